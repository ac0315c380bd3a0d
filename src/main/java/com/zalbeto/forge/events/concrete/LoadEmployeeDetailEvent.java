package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.interview.EmployeeDetail;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class LoadEmployeeDetailEvent extends PagelessApiEvent<EmployeeDetail> {
    /**
     * Carries one employee detail. No resource id is passed, so it reads -1.
     */
    public LoadEmployeeDetailEvent(EmployeeDetail data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
