package com.zalbeto.forge.data.token;

import com.google.gson.annotations.SerializedName;

public class TokenPayload {

    @SerializedName(value = "sub")
    private long userId;

    @SerializedName(value = "actor")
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
