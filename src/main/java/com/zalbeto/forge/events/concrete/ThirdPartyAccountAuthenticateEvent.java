/*
 * Wraps the outcome of authenticating through a third-party account as an event typed on User.
 * Beyond the user payload it also holds the email, third-party id and ThirdParty value given to
 * its constructor, so listeners can read them back through the getters.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccount;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ThirdPartyAccountAuthenticateEvent extends PagelessApiEvent<User> {

    /**
     * All three fields are final and set once in the constructor; each getter returns its field as
     * stored.
     */
    private final String email;
    private final ThirdPartyAccount.ThirdParty thirdParty;
    private final String thirdPartyId;

    /**
     * email and thirdPartyId are adjacent String parameters, so a call site that swaps them still
     * compiles; the assignments below match by name, not by position.
     */
    public ThirdPartyAccountAuthenticateEvent(final String email,
                                              final String thirdPartyId,
                                              final ThirdPartyAccount.ThirdParty thirdParty,
                                              final User data,
                                              final boolean success,
                                              final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
        this.email = email;
        this.thirdParty = thirdParty;
        this.thirdPartyId = thirdPartyId;
    }

    public String getEmail() {
        return email;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public ThirdPartyAccount.ThirdParty getThirdParty() {
        return thirdParty;
    }
}
