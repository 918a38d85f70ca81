/*
 * Wraps one private SharedPreferences file named drsoncalls behind static string and boolean
 * accessors, keyed by the constants below or by any other string a caller passes. Writes use
 * apply(), so the in-memory value changes at once and a read right after a save sees it, while the
 * disk write happens later.
 */
package gardatia.gardatia.com.drsoncalls.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. A key never saved reads as null (strings)
 * or false (booleans).
 */
public class SharedPreferencesHandler {

    public static final String KEY_SIGN_UP_COMPLETED = "sign_up_completed";
    public static final String KEY_DOB = "dob";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_MOBILE_NUMBER = "mobile_number";

    /**
     * Looked up on every call; Android hands back the same instance for the same file name, so
     * edits through one call show in the next.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("drsoncalls", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }
}
