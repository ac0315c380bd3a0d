/*
 * Holds a list of Brand plus a total item count and PageLinks through PagedApiEvent; the resource
 * id is always -1 because the paged constructor takes none.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

public class BrandsEvent extends PagedApiEvent<List<Brand>> {
    public BrandsEvent(List<Brand> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
