/*
 * Gson model for the terms-of-service part of the legal-notice payload, holding a page name, its
 * content and a status, each read through a getter.
 */
package gardatia.gardatia.com.drsoncalls.Model;

import com.google.gson.annotations.SerializedName;

public class LegalNoticeTerms {

    /**
     * Kept as a float, so a JSON integer status such as 1 comes back as 1.0f.
     */
    @SerializedName("page_status")
    private float page_status;

    public float getPage_status() {
        return page_status;
    }

    public String getPage_content_terms_of_services() {
        return page_content_terms_of_services;
    }

    public String getPage_name() {
        return page_name;
    }

    @SerializedName("page_content_terms_of_services")
    private String page_content_terms_of_services;

    @SerializedName("page_name")
    private String page_name;
}
