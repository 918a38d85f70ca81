/*
 * Gson target for a legal-notice payload: the JSON keys privacy_statement and terms_of_services
 * fill two nested objects, which are only read back through getters.
 */
package gardatia.gardatia.com.drsoncalls.Model;

import com.google.gson.annotations.SerializedName;

import gardatia.gardatia.com.drsoncalls.Apis.PrivacyPolicy.PrivacyPolicyDetails;

public class LegalNoticeModelDetail {

    @SerializedName("privacy_statement")
    private PrivacyPolicyDetails privacy_statement;

    public PrivacyPolicyDetails getPrivacy_statement() {
        return privacy_statement;
    }

    public LegalNoticeTerms getTerms_of_services() {
        return terms_of_services;
    }

    /**
     * Declared after its getter; field order has no effect on how Gson maps the key.
     */
    @SerializedName("terms_of_services")
    private LegalNoticeTerms terms_of_services;
}
