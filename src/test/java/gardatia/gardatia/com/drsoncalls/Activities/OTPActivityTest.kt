package gardatia.gardatia.com.drsoncalls.Activities

import android.view.View
import android.widget.EditText
import gardatia.gardatia.com.drsoncalls.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OTPActivityTest {

    private val activity = Robolectric.buildActivity(OTPActivity::class.java).setup().get()

    private fun prompt() = activity.findViewById<EditText>(R.id.editTextMobileNumber).text.toString()

    @Test
    fun startsWithTitlePromptAndHiddenPopUp() {
        assertEquals("Verify Mobile Number", activity.supportActionBar!!.title)
        assertEquals("Enter the Verification code", prompt())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.popUpBackgroundView).visibility)
    }
}
