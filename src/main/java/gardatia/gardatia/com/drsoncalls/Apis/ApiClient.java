package gardatia.gardatia.com.drsoncalls.Apis;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's API server. Its address is the system property {@value #BASE_URL_PROPERTY},
 * by default the API stand-in on this machine. Callbacks run on the main looper.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "drsoncalls.api.url";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
