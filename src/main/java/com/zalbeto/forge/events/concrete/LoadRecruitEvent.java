package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.recruit.RecruitList;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

public class LoadRecruitEvent extends PagedApiEvent<List<RecruitList>> {
    /**
     * Each element is a RecruitList. The count and links are stored without checks, and the
     * resource id is -1.
     */
    public LoadRecruitEvent(List<RecruitList> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
