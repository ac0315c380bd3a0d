/*
 * Gson model of a user's linked third-party account: an alias, a numeric id, and which service it
 * is, held as the ThirdParty enum. The package-private key constants are reused by
 * ThirdPartyAccountRequestBody, so requests and responses share the same JSON names. This class
 * itself offers only getters.
 */
package com.zalbeto.forge.data.thirdparty;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;

public class ThirdPartyAccount extends BaseModel {

    static final String THIRD_PARTY_ALIAS = "third_party_alias";

    static final String THIRD_PARTY_ID = "third_party_id";

    static final String THIRD_PARTY_NAME = "third_party_name";

    @SerializedName(value = THIRD_PARTY_ALIAS)
    private String thirdPartyAlias;

    @SerializedName(value = THIRD_PARTY_ID)
    private long thirdPartyId;

    @SerializedName(value = THIRD_PARTY_NAME)
    private ThirdParty thirdPartyName;

    ThirdPartyAccount() {
    }

    public long getThirdPartyId() {
        return thirdPartyId;
    }

    public ThirdParty getThirdParty() {
        return thirdPartyName;
    }

    public String getThirdPartyAlias() {
        return thirdPartyAlias;
    }

    public enum ThirdParty {
        @SerializedName(value = "FACEBOOK") FACEBOOK("FACEBOOK", "Facebook", "facebook");

        private transient String value;

        private transient String displayName;

        private transient String analyticsValue;

        ThirdParty() {
        }

        ThirdParty(String value, String displayName, String analyticsValue) {
            this.value = value;
            this.displayName = displayName;
            this.analyticsValue = analyticsValue;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public String displayName() {
            return this.displayName;
        }

        public String analyticsValue() {
            return this.analyticsValue;
        }
    }
}
