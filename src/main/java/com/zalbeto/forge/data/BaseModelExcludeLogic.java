package com.zalbeto.forge.data;

import io.gsonfire.gson.ExclusionByValueStrategy;

/**
 * Implements ExclusionByValueStrategy for request bodies.
 */
public class BaseModelExcludeLogic implements ExclusionByValueStrategy<BaseModelRequestBody> {

    /**
     * Returns true for null values, so null request-body fields are left out of the JSON.
     */
    @Override
    public boolean shouldSkipField(BaseModelRequestBody f) {
        return f == null;
    }
}
