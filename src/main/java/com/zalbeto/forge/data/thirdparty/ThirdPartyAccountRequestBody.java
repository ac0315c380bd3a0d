/*
 * Request body for linking a third-party account, built with setters. It references
 * ThirdPartyAccount's key constants, so both classes keep the same JSON names. Unlike the response
 * model, the id here is a String.
 */
package com.zalbeto.forge.data.thirdparty;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

public class ThirdPartyAccountRequestBody extends BaseModelRequestBody {

    @SerializedName(value = ThirdPartyAccount.THIRD_PARTY_ID)
    private String thirdPartyId;

    @SerializedName(value = ThirdPartyAccount.THIRD_PARTY_NAME)
    private ThirdPartyAccount.ThirdParty thirdParty;

    @SerializedName(value = ThirdPartyAccount.THIRD_PARTY_ALIAS)
    private String thirdPartyAlias;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public ThirdPartyAccount.ThirdParty getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(ThirdPartyAccount.ThirdParty thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getThirdPartyAlias() {
        return thirdPartyAlias;
    }

    public void setThirdPartyAlias(String thirdPartyAlias) {
        this.thirdPartyAlias = thirdPartyAlias;
    }
}
