/*
 * Drives OTPActivity under Robolectric against a local ApiServer, checking the resend countdown,
 * code checking, and which screen opens after a code is accepted. Each test starts a fresh server,
 * points ApiClient at it through the system property before the activity is built, and saves the
 * user id, country code and mobile number the requests send. ApiClient posts Retrofit callbacks to
 * the main looper, so waitFor keeps idling that looper until the expected effect appears or five
 * seconds pass.
 */
package gardatia.gardatia.com.drsoncalls.Activities

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import apistub.ApiServer
import gardatia.gardatia.com.drsoncalls.Apis.ApiClient
import gardatia.gardatia.com.drsoncalls.Helper.SharedPreferencesHandler
import gardatia.gardatia.com.drsoncalls.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OTPActivityTest {

    private lateinit var server: ApiServer
    private lateinit var activity: OTPActivity

    @Before
    fun startServerAndScreen() {
        // Port 0 lets the system pick a free port, read back through server.port().
        server = ApiServer(0)
        // Must come before the activity is built, since ApiClient reads the property when
        // getClient() builds a client.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:${server.port()}/")
        activity = Robolectric.buildActivity(OTPActivity::class.java).setup().get()
        // The server keeps each code under user id "42", which is why resend() reads
        // sentCode("42").
        save(SharedPreferencesHandler.KEY_USER_ID to "42", SharedPreferencesHandler.KEY_COUNTRY_CODE to "+91",
            SharedPreferencesHandler.KEY_MOBILE_NUMBER to "9876543210")
    }

    @After
    fun stopServer() = server.stop()

    private fun save(vararg values: Pair<String, String>) =
        values.forEach { SharedPreferencesHandler.saveString(activity, it.first, it.second) }

    private fun prompt() = activity.findViewById<EditText>(R.id.editTextMobileNumber).text.toString()

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun waitFor(condition: () -> Boolean) {
        // After five seconds the loop stops and the final assertTrue fails the test with the
        // condition still false.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Runs the callbacks posted to the main looper while sleeping; without it an answer
            // would never be handled.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun nextStarted() = shadowOf(activity).peekNextStartedActivity()

    /** Asks for a code and gives back the one the server texted. */
    private fun resend(): String {
        click(R.id.buttonResendOTP)
        // The server's code is read only once pd no longer shows, taken as the sign the request
        // was answered.
        waitFor { !activity.pd!!.isShowing }
        return server.sentCode("42")
    }

    /** Resends the code, types the one the server sent and continues, as a user does. */
    private fun verify() {
        activity.findViewById<EditText>(R.id.squareField).setText(resend())
        click(R.id.continueOTP)
    }

    @Test
    fun startsWithTitlePromptAndHiddenPopUp() {
        assertEquals("Verify Mobile Number", activity.supportActionBar!!.title)
        assertEquals("Enter the Verification code", prompt())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.popUpBackgroundView).visibility)
    }

    @Test
    fun resendCountsDownAndKeepsTheCodeOffThePhone() {
        val code = resend()
        assertTrue(Regex("\\d{6}").matches(code))
        // Mode 0 is Context.MODE_PRIVATE, the same drsoncalls file SharedPreferencesHandler
        // writes.
        assertFalse(activity.getSharedPreferences("drsoncalls", 0).all.containsValue(code))
        assertTrue(Regex("Resend OTP in: \\d+ seconds").matches(prompt()))
        assertFalse(activity.findViewById<View>(R.id.buttonResendOTP).isEnabled)

        // Advances the main looper's clock by 60 seconds, running the countdown's delayed tasks
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("Enter the Verification code", prompt())
        assertTrue(activity.findViewById<View>(R.id.buttonResendOTP).isEnabled)
    }

    @Test
    fun resendReportsRefusalsAndNetworkFailures() {
        // An empty mobile number makes the server answer status 400, expected to show as the
        // generic failure toast.
        save(SharedPreferencesHandler.KEY_MOBILE_NUMBER to "")
        click(R.id.buttonResendOTP)
        waitForToast("Something went wrong")

        // With the server stopped the request fails before any answer, the other toast path.
        server.stop()
        click(R.id.buttonResendOTP)
        waitForToast("Error occured")
    }

    @Test
    fun continueRefusesEmptyAndWrongCodes() {
        // No wait here: an empty code is expected to be refused at once, without a request.
        click(R.id.continueOTP)
        assertEquals("Invalid otp.", ShadowToast.getTextOfLatestToast())

        // Picks a code sure to differ from the one sent, whichever it was.
        activity.findViewById<EditText>(R.id.squareField).setText(if (resend() == "111111") "222222" else "111111")
        // Clears the earlier toast so waitForToast cannot match it before the server answers.
        ShadowToast.reset()
        click(R.id.continueOTP)
        waitForToast("Invalid otp.")
        assertNull(nextStarted())
    }

    @Test
    fun verifiedWithoutBookingOpensHome() {
        verify()
        waitFor { nextStarted() != null }
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(SharedPreferencesHandler.getBoolean(activity, SharedPreferencesHandler.KEY_SIGN_UP_COMPLETED))
        assertTrue(activity.isFinishing)
    }

    private fun verifyWithBooking(doctorId: String) {
        // Marks a booking as pending, which the activity is expected to place after verification
        // from the values saved below.
        SharedPreferencesHandler.saveBoolean(activity, "shouldBookApt", true)
        save("appTime" to "10:30", "service" to "General consultation", "editTextWeight" to "70", "editTextDrug" to "",
            "editTextFoodAllergy" to "", "editTextDescribeCondition" to "Fever", "reasonForCall" to "Fever",
            "appointmentDate" to "2026-12-20", "location_id" to "1", "doctor_id" to doctorId)
        verify()
    }

    @Test
    fun bookingWithInrDoctorOpensPayuPayment() {
        verifyWithBooking("1")
        waitFor { nextStarted() != null }
        val intent = nextStarted()
        assertEquals(PayuPaymentActivity::class.java.name, intent.component!!.className)
        assertEquals("500", intent.getStringExtra("service_fees"))
        assertEquals("Dr. Asha Rao", intent.getStringExtra("name"))
        assertEquals("INR", intent.getStringExtra("currency_code"))
        assertEquals("1", intent.getStringExtra("doc_id"))
        // The server returns this doctor id as the string "1001"; the test expects it passed on as
        // an int.
        assertEquals(1001, intent.getIntExtra("opponentId", 0))
    }

    @Test
    fun bookingWithOtherCurrencyOpensPayment() {
        verifyWithBooking("2")
        waitFor { nextStarted() != null }
        val intent = nextStarted()
        assertEquals(PaymentActivity::class.java.name, intent.component!!.className)
        assertEquals("40", intent.getStringExtra("service_fees"))
        assertEquals("+1", intent.getStringExtra("country_code"))
        assertEquals(1002, intent.getIntExtra("opponentId", 0))
    }

    @Test
    fun failedBookingShowsPopUpOnce() {
        // Doctor 99 is not in the server's table, so the booking answers 404 with no data.
        verifyWithBooking("99")
        waitFor { activity.findViewById<View>(R.id.popUpBackgroundView).visibility == View.VISIBLE }
        assertFalse(SharedPreferencesHandler.getBoolean(activity, "shouldBookApt"))
        assertNull(nextStarted())
    }

    @Test
    fun popUpButtonsOpenHome() {
        // Both buttons are clicked on the same activity; nextStartedActivity removes each intent
        // it returns, so each check sees only its own.
        for (button in listOf(R.id.buttonDashboardBookApp, R.id.buttonDimissBookAppt)) {
            click(button)
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun digitBoxesMoveFocusForwardAndBackOnDelete() {
        val boxes = listOf(R.id.editText1OTP, R.id.editText2OTP, R.id.editText3OTP,
            R.id.editText4OTP, R.id.editText5OTP, R.id.editText6OTP).map { activity.findViewById<EditText>(it) }
        assertTrue(boxes[0].isFocused)
        for (i in 0..4) {
            boxes[i].setText("${i + 1}")
            assertTrue(boxes[i + 1].isFocused)
        }
        // Only the key-down of delete is sent; focus is expected to step back from the sixth box
        // on it.
        boxes[5].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertTrue(boxes[4].isFocused)
        // Clearing a box must leave focus where it is, unlike typing a digit, which moves it
        // forward.
        boxes[4].setText("")
        assertTrue(boxes[4].isFocused)
    }
}
