/*
 * Request body for signing in through a third-party service: an email, the service as a
 * ThirdPartyAccount.ThirdParty, and that service's token. Its key constants are private copies,
 * and "third_party_name" repeats ThirdPartyAccount.THIRD_PARTY_NAME as a separate literal, so
 * renaming the key means changing both.
 */
package com.zalbeto.forge.data.thirdparty;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

public class ThirdPartyAuthenticationRequestBody extends BaseModelRequestBody {

    private static final String EMAIL = "email";
    private static final String THIRD_PARTY_NAME = "third_party_name";
    private static final String THIRD_PARTY_TOKEN = "third_party_token";

    @SerializedName(value = EMAIL)
    private String email;

    @SerializedName(value = THIRD_PARTY_NAME)
    private ThirdPartyAccount.ThirdParty thirdPartyName;

    @SerializedName(value = THIRD_PARTY_TOKEN)
    private String thirdPartyToken;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }

    public ThirdPartyAccount.ThirdParty getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(ThirdPartyAccount.ThirdParty thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }
}
