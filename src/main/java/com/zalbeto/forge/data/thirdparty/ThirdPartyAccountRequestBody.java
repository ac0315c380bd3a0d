package com.zalbeto.forge.data.thirdparty;

import com.google.gson.a.c_2;
import com.zalbeto.forge.data.BaseModelRequestBody;

/**
 * Reuses ThirdPartyAccount's key constants, so renaming a key there renames it here too.
 */
public class ThirdPartyAccountRequestBody extends BaseModelRequestBody {

    @c_2(a = ThirdPartyAccount.THIRD_PARTY_ID)
    private String thirdPartyId;

    @c_2(a = ThirdPartyAccount.THIRD_PARTY_NAME)
    private ThirdPartyAccount.ThirdParty thirdParty;

    @c_2(a = ThirdPartyAccount.THIRD_PARTY_ALIAS)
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
