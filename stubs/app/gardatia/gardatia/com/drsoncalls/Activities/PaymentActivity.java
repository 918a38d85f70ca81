/*
 * Stand-in for the app's payment screen: payment is a billing service, not rebuilt here.
 * It answers unpaid (result cancelled) and finishes.
 */
package gardatia.gardatia.com.drsoncalls.Activities;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
