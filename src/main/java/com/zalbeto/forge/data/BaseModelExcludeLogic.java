package com.zalbeto.forge.data;

import c.b.b.g;

/**
 * Implements g for request bodies.
 */
public class BaseModelExcludeLogic implements g<BaseModelRequestBody> {

    @Override
    public boolean shouldSkipField(BaseModelRequestBody f) {
        return f == null;
    }
}
