package com.zalbeto.forge.data.token;

import com.google.gson.a.c_2;

public class TokenPayload {

    @c_2(a = "sub")
    private long userId;

    @c_2(a = "actor")
    private long actorId;

    public TokenPayload() {
        this.userId = -1;    // Initialized to an invalid value for sanity checking
        this.actorId = -1;   // Initialized to an invalid value for sanity checking
    }

    /**
     * Returns -1 while userId has never been assigned, so check for -1 before use.
     */
    public long getUserId() {
        return userId;
    }

    public long getActorId() {
        return actorId;
    }
}
