/*
 * Holds a single Brand with its error flag and error container as given; no resource id is passed,
 * so getResourceId returns -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class BrandEvent extends PagelessApiEvent<Brand> {
    public BrandEvent(Brand data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
