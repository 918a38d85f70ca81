/*
 * Status-only answer to both OTP calls; 200 means accepted.
 */
package gardatia.gardatia.com.drsoncalls.Apis.OtpApi;

import com.google.gson.annotations.SerializedName;

public class SendOtp {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
