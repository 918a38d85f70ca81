package gardatia.gardatia.com.drsoncalls.Apis.OtpApi;

import com.google.gson.annotations.SerializedName;

public class SendOtp {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("otp")
        private String otp;

        public String getOtp() {
            return otp;
        }
    }
}
