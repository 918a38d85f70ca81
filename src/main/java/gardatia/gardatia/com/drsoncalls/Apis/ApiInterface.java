/*
 * Declares the three form-encoded POST calls the app makes to its API server: asking for a
 * one-time code, checking it, and booking an appointment. Each method returns an unstarted
 * Retrofit Call whose JSON answer Gson maps onto the class in its type, and each relative path
 * resolves against the base URL that ApiClient sets. Both OTP calls share SendOtp, which holds
 * only a status, so callers tell success from refusal by that number; the server shown answers
 * HTTP 200 even when it refuses.
 */
package gardatia.gardatia.com.drsoncalls.Apis;

import gardatia.gardatia.com.drsoncalls.Apis.Appointments.BookAppointment.BookAppointmentApi;
import gardatia.gardatia.com.drsoncalls.Apis.OtpApi.SendOtp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The server keeps the new code under user_id, so a later verifyotp must send the same user_id
     * to match it.
     */
    @FormUrlEncoded
    @POST("send_otp_api")
    Call<SendOtp> send_otp_api(@Field("country_code") String country_code,
                               @Field("mobile_number") String mobile_number,
                               @Field("user_id") String user_id);

    /**
     * Answers status 200 only when otp equals the last code sent to this user_id; each
     * send_otp_api replaces the earlier code, so an older code then gets 401.
     */
    @FormUrlEncoded
    @POST("verifyotp")
    Call<SendOtp> verifyotp(@Field("user_id") String user_id, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("book_appointment")
    Call<BookAppointmentApi> book_appointment(@Field("dob") String dob,
                                              @Field("complaint") String complaint,
                                              @Field("describe_condition") String describe_condition,
                                              @Field("reason_for_call") String reason_for_call,
                                              @Field("service") String service,
                                              @Field("drug") String drug,
                                              @Field("app_time") String app_time,
                                              @Field("app_type") String app_type,
                                              @Field("location_id") String location_id,
                                              @Field("food_allergy") String food_allergy,
                                              @Field("appointment_date") String appointment_date,
                                              @Field("doctor_id") String doctor_id,
                                              @Field("user_id") String user_id,
                                              @Field("add_medication") String add_medication,
                                              @Field("call_type") String call_type,
                                              @Field("smoke") String smoke,
                                              @Field("drink") String drink,
                                              @Field("weight") String weight,
                                              @Field("blood_glucose") String blood_glucose,
                                              @Field("pulse_oximeter") String pulse_oximeter,
                                              @Field("height") String height);
}
