/*
 * Holds the JSON answer to book_appointment as Gson fills it by the @SerializedName keys: a
 * numeric status and, on success, a data object describing the new appointment, its service and
 * its doctor. Every value inside data is read as a string, fees and ids included, so callers
 * convert numbers themselves. A refused booking carries only status, so getData() then returns
 * null.
 */
package gardatia.gardatia.com.drsoncalls.Apis.Appointments.BookAppointment;

import com.google.gson.annotations.SerializedName;

public class BookAppointmentApi {

    @SerializedName("status")
    private int status;

    /**
     * Null whenever the answer has no data key, as with every non-200 status; check getStatus()
     * before reading it.
     */
    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("app_id")
        private String app_id;

        @SerializedName("service_type")
        private String service_type;

        @SerializedName("service_name")
        private String service_name;

        /**
         * A plain amount string such as "500" or "40"; its currency is given separately in
         * doc_currency_code.
         */
        @SerializedName("service_fees")
        private String service_fees;

        @SerializedName("doctorName")
        private String doctorName;

        @SerializedName("doc_country_code")
        private String doc_country_code;

        @SerializedName("doc_phone")
        private String doc_phone;

        @SerializedName("doc_currency_code")
        private String doc_currency_code;

        @SerializedName("doc_quickblox_id")
        private String doc_quickblox_id;

        public String getApp_id() {
            return app_id;
        }

        public String getService_type() {
            return service_type;
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_fees() {
            return service_fees;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoc_country_code() {
            return doc_country_code;
        }

        public String getDoc_phone() {
            return doc_phone;
        }

        public String getDoc_currency_code() {
            return doc_currency_code;
        }

        public String getDoc_quickblox_id() {
            return doc_quickblox_id;
        }
    }
}
