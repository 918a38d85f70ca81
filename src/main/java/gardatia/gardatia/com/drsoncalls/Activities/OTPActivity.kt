/*
 * Verifies a mobile number with a one-time code, then either books an appointment saved earlier in
 * SharedPreferences or opens the home screen. The square pin field's completion listener stores
 * the entered code in otpString, and the continue button sends it to verifyOTP. A 200 status from
 * that call runs bookAppointment, which, when the "shouldBookApt" flag is set, posts the saved
 * form through callAppApi and opens a payment screen chosen by the doctor's currency. A failed
 * booking clears the flag and shows a pop-up whose buttons lead to HomeActivity. Resend requests a
 * new code and starts a 60-second countdown that disables the resend button.
 */
package gardatia.gardatia.com.drsoncalls.Activities

import am.appwise.components.ni.NoInternetDialog
import android.app.ProgressDialog
import android.content.ContentValues.TAG
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.poovam.pinedittextfield.PinField
import com.poovam.pinedittextfield.SquarePinField
import gardatia.gardatia.com.drsoncalls.Apis.ApiClient
import gardatia.gardatia.com.drsoncalls.Apis.ApiInterface
import gardatia.gardatia.com.drsoncalls.Apis.Appointments.BookAppointment.BookAppointmentApi
import gardatia.gardatia.com.drsoncalls.Apis.OtpApi.SendOtp
import gardatia.gardatia.com.drsoncalls.Helper.SharedPreferencesHandler
import gardatia.gardatia.com.drsoncalls.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OTPActivity : AppCompatActivity() {

    var otpETs = arrayOfNulls<EditText>(6)

    var noInternetDialog: NoInternetDialog? = null

    /**
     * Shared progress dialog created in manageProgressDialog. callAppApi and sendOTP show it and
     * dismiss it in both of their callbacks; verifyOTP never shows it.
     */
    var pd: ProgressDialog? = null
    /**
     * The six per-digit fields, in order. afterTextChanged on otp1 to otp5 moves focus forward,
     * and the delete key on otp2 to otp6 moves focus back.
     */
    var otp1:TextView?=null
    var otp2:TextView?=null
    var otp3:TextView?=null
    var otp4:TextView?=null
    var otp5:TextView?=null
    var otp6:TextView?=null

    /**
     * Disabled on every countdown tick and enabled again when the countdown finishes.
     */
    var resendOTP:Button?=null
    /**
     * Hidden until showPopUp makes it visible after a booking attempt fails.
     */
    var popUpBackgroundView:ConstraintLayout?=null
    /**
     * The view whose completion listener fills otpString and whose current text the continue
     * button compares against it.
     */
    var squarePinField: SquarePinField? = null
    /**
     * The call order matters. The progress dialog and the pop-up view must exist before any click
     * handler can use them. configureTextViews must assign otp1 to otp6 before handleDeleteButton
     * runs; otherwise every safe call there skips quietly and no delete-key listener is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        supportActionBar?.setTitle("Verify Mobile Number")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        internetHandler()
        manageProgressDialog()
        configurePopUp()
        editTextMobileNumber = findViewById(R.id.editTextMobileNumber)
        // This EditText serves as a status label: it shows this prompt and, while the resend
        // countdown runs, the seconds left.
        editTextMobileNumber?.setText("Enter the Verification code")
        // When the extra is absent, registering keeps its default of false.
        if (intent.hasExtra("registering")) {
            registering = intent.getBooleanExtra("registering", false)
            println("registering = registering $registering")
        }
        configureTextViews()
        
        continueOTPAction()
        resendOTPButton()
        handleDeleteButton()

    }

    /**
     * Both pop-up buttons open HomeActivity and finish this activity. The dismiss button also
     * hides the pop-up, but that only runs after finish has been requested.
     */
    fun configurePopUp() {
        popUpBackgroundView = findViewById(R.id.popUpBackgroundView)
        val buttonBookApp = findViewById<Button>(R.id.buttonDashboardBookApp)
        buttonBookApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@OTPActivity, HomeActivity::class.java))
                finish()
            }
        })
        val buttonDimissBookAppt = findViewById<Button>(R.id.buttonDimissBookAppt)
        buttonDimissBookAppt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@OTPActivity, HomeActivity::class.java))
                finish()
                popUpBackgroundView?.visibility = View.GONE

            }
        })
    }

    /**
     * Runs only after the server accepts the code. With "shouldBookApt" set, it marks sign-up
     * complete, reloads the booking form fields saved earlier in preferences, and posts them.
     * Without the flag, it marks sign-up complete, opens HomeActivity and finishes.
     */
    fun bookAppointment() {
        if (SharedPreferencesHandler.getBoolean(this, "shouldBookApt")) {
            SharedPreferencesHandler.saveBoolean(applicationContext, SharedPreferencesHandler.KEY_SIGN_UP_COMPLETED, true)

            val appTime = SharedPreferencesHandler.getString(this, "appTime")
            val service = SharedPreferencesHandler.getString(this, "service")
            val editTextWeight = SharedPreferencesHandler.getString(this, "editTextWeight")
            val editTextDrug = SharedPreferencesHandler.getString(this, "editTextDrug")
            val editTextFoodAllergy = SharedPreferencesHandler.getString(this, "editTextFoodAllergy")
            val editTextDescribeCondition = SharedPreferencesHandler.getString(this, "editTextDescribeCondition")
            val reasonForCall = SharedPreferencesHandler.getString(this, "reasonForCall")


            // These seven request fields are not read from preferences, so they are always sent as
            // empty strings.
            val editTextComplaint = ""
            val editTextHeight = ""
            val editTextBloodGlucose = ""
            val editTextPulseOximeter = ""
            val editTextAddMedication = ""
            val smoke = ""
            val drink = ""

            callAppApi(appTime, service, reasonForCall, editTextDescribeCondition,
                editTextFoodAllergy, editTextDrug, editTextComplaint, editTextHeight,
                editTextWeight, editTextBloodGlucose, editTextPulseOximeter, editTextAddMedication, smoke, drink)

        } else {
            // Both branches perform the same three steps, so the registering flag does not change
            // the outcome here.
            if (registering) {
                SharedPreferencesHandler.saveBoolean(applicationContext, SharedPreferencesHandler.KEY_SIGN_UP_COMPLETED, true)
                startActivity(Intent(this@OTPActivity, HomeActivity::class.java))
                finish()
            } else {
                SharedPreferencesHandler.saveBoolean(applicationContext, SharedPreferencesHandler.KEY_SIGN_UP_COMPLETED, true)
                startActivity(Intent(this@OTPActivity, HomeActivity::class.java))
                finish()
            }
        }


    }




    /**
     * Set from the "registering" intent extra in onCreate and read only in bookAppointment.
     */
    var registering: Boolean = false
    /**
     * Posts the booking. The appointment date, location_id and doctor_id are read from preferences
     * here rather than passed in. A 200 response opens a payment screen and returns. A null body,
     * any other status, or a network failure falls through to clearing "shouldBookApt" and showing
     * the pop-up, so the pop-up appears at most once until the flag is saved as true again.
     */
    fun callAppApi(app_time: String, service: String, reasonForCall: String, editTextDescribeCondition: String,
                   editTextFoodAllergy: String, editTextDrug: String, editTextComplaint: String,
                   editTextHeight: String, editTextWeight: String, editTextBloodGlucose: String, editTextPulseOximeter: String,
                   editTextAddMedication: String, smoke: String, drink: String) {


        pd?.show()
        val appointmentdate = SharedPreferencesHandler.getString(this, "appointmentDate")
        val location_id = SharedPreferencesHandler.getString(this, "location_id")
        val doctor_id = SharedPreferencesHandler.getString(this, "doctor_id")
        println("app_time =  " + app_time)
        println("service =  " + service)
        println("reasonForCall =  " + reasonForCall)
        println("editTextDescribeCondition =  " + editTextDescribeCondition)
        println("editTextFoodAllergy =  " + editTextFoodAllergy)
        println("editTextDrug =  " + editTextDrug)
        println("editTextComplaint =  " + editTextComplaint)
        println("editTextHeight =  " + editTextHeight)
        println("editTextWeight =  " + editTextWeight)
        println("editTextBloodGlucose =  " + editTextBloodGlucose)
        println("editTextPulseOximeter =  " + editTextPulseOximeter)
        println("editTextAddMedication =  " + editTextAddMedication)
        println("smoke =  " + smoke)
        println("drink =  " + drink)
        println("date = " + appointmentdate)
        println("location id " + location_id)
        println("doctor id " + doctor_id)


        val dob: String
        // When no date of birth is stored, the fixed fallback "0000-00-00" is sent instead. The
        // stored value is read twice: once for the check and once for the assignment.
        if (SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_DOB) != null) {
            dob = SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_DOB)
        } else {
            dob = "0000-00-00"
        }
        // The arguments are positional and must follow the parameter order of
        // ApiInterface.book_appointment. Swapping two String arguments still compiles but sends
        // values under the wrong fields. The literal "normal" fills two separate positions.
        ApiClient.getClient().create(ApiInterface::class.java)
                .book_appointment(dob,
                        editTextComplaint,
                        editTextDescribeCondition,
                        reasonForCall,
                        service,
                        editTextDrug,
                        app_time,
                        "normal",
                        location_id,
                        editTextFoodAllergy,
                        appointmentdate,
                        doctor_id,
                        SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_USER_ID),
                        editTextAddMedication,
                        "normal",
                        smoke,
                        drink,
                        editTextWeight,
                        editTextBloodGlucose,
                        editTextPulseOximeter,
                        editTextHeight
                )
                .enqueue(object : Callback<BookAppointmentApi> {
                    // Network or conversion failure. The dialog is dismissed first so it cannot
                    // stay on screen behind the toast and the pop-up.
                    override fun onFailure(call: Call<BookAppointmentApi>, t: Throwable) {
                        pd?.dismiss()
                        Toast.makeText(this@OTPActivity, "Error occured", Toast.LENGTH_SHORT).show()
                        if (SharedPreferencesHandler.getBoolean(this@OTPActivity, "shouldBookApt")) {
                            SharedPreferencesHandler.saveBoolean(this@OTPActivity, "shouldBookApt", false)
                            showPopUp()
                        }
                    }

                    // A response with a non-null body and status 200 counts as a booked
                    // appointment. Anything else falls through to the pop-up fallback at the end
                    // of this method.
                    override fun onResponse(call: Call<BookAppointmentApi>, response: Response<BookAppointmentApi>) {
                        pd?.dismiss()
                        println("Success here BookAppointmentApi ")
                        if (response.body() != null) {
                            if (response.body()!!.status == 200) {
                                println("this data here BookAppointmentApi ")

                                val appApi = response.body()!!


                                // Case-insensitive match: "INR" or "inr" opens
                                // PayuPaymentActivity. Any other code, including a null one, opens
                                // PaymentActivity.
                                if ("INR".equals(
                                                response.body()!!.data.doc_currency_code,
                                                true
                                        )
                                ) {
                                    println(" in if ")

                                    // Both payment intents carry the same extras, except that
                                    // currency_code is added only in this branch. toInt on the
                                    // quickblox id throws if the id is null or not a decimal
                                    // integer, and that exception is raised inside this callback.
                                    var intentCall = Intent(this@OTPActivity, PayuPaymentActivity::class.java)
                                    intentCall.putExtra("service_type", appApi.data!!.service_type)
                                    intentCall.putExtra("service_name", appApi.data!!.service_name)
                                    intentCall.putExtra("service_fees", appApi.data!!.service_fees)
                                    intentCall.putExtra("doc_id", doctor_id)
                                    intentCall.putExtra("name", appApi.data!!.doctorName)
                                    intentCall.putExtra("country_code", appApi.data!!.doc_country_code)
                                    intentCall.putExtra("phone", appApi.data!!.doc_phone)
                                    intentCall.putExtra("app_id", appApi.data!!.app_id)
                                    intentCall.putExtra("incmoing_call", false)
                                    intentCall.putExtra("currency_code", appApi.data!!.doc_currency_code)
                                    intentCall.putExtra("newPaymentFlow", true)
                                    intentCall.putExtra("opponentId", appApi.data!!.doc_quickblox_id!!.toInt())
                                    // Started with request code 2; this activity stays on the back
                                    // stack beneath the payment screen.
                                    startActivityForResult(intentCall, 2)

                                } else {
                                    println(" in else ")

                                    var intentCall = Intent(this@OTPActivity, PaymentActivity::class.java)
                                    intentCall.putExtra("service_type", appApi.data!!.service_type)
                                    intentCall.putExtra("service_name", appApi.data!!.service_name)
                                    intentCall.putExtra("service_fees", appApi.data!!.service_fees)
                                    intentCall.putExtra("doc_id", doctor_id)
                                    intentCall.putExtra("name", appApi.data!!.doctorName)
                                    intentCall.putExtra("country_code", appApi.data!!.doc_country_code)
                                    intentCall.putExtra("phone", appApi.data!!.doc_phone)
                                    intentCall.putExtra("app_id", appApi.data!!.app_id)
                                    intentCall.putExtra("incmoing_call", false)
                                    intentCall.putExtra("newPaymentFlow", true)
                                    intentCall.putExtra("opponentId", appApi.data!!.doc_quickblox_id!!.toInt())
                                    startActivityForResult(intentCall, 2)


                                }
                                // Returning here skips the fallback below, so a successful booking
                                // never shows the pop-up.
                                return
                            }
                        }
                        // Booking did not succeed: show the pop-up once and clear the pending booking flag
                        if (SharedPreferencesHandler.getBoolean(this@OTPActivity, "shouldBookApt")) {
                            SharedPreferencesHandler.saveBoolean(this@OTPActivity, "shouldBookApt", false)
                            showPopUp()
                        }

                    }


                })

    }

    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    var resendCountDown: CountDownTimer? = null
    /**
     * Counts 60,000 ms in 1,000 ms ticks. The label shows whole seconds through integer division:
     * with 42,300 ms left it reads "Resend OTP in: 42 seconds". Each call replaces resendCountDown
     * with a new timer.
     */
    fun resendTimer() {
        resendCountDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                editTextMobileNumber?.setText("Resend OTP in: " + millisUntilFinished / 1000 + " seconds")
                resendOTP?.setEnabled(false)
            }

            override fun onFinish() {
                editTextMobileNumber?.setText("Enter the Verification code")
                resendOTP?.setEnabled(true)
            }
        }.start()
    }

    /**
     * Creates the single dialog reused by every request in this activity; it must run before any
     * handler calls pd.
     */
    fun manageProgressDialog() {
        pd = ProgressDialog(this)
        pd?.setMessage("Please wait...")

    }

    /**
     * Builds the no-internet dialog and keeps it in a field so onDestroy can release it.
     */
    fun internetHandler() {

        noInternetDialog = NoInternetDialog.Builder(this).build()

    }

    /**
     * Cancelling the countdown stops onTick and onFinish from writing to the views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        resendCountDown?.cancel()
        if (noInternetDialog != null) {
            noInternetDialog!!.onDestroy()
        }
    }

    var editTextMobileNumber: EditText? = null
    /**
     * Wires the pin field, puts the initial focus on the first digit, and adds forward-focus
     * watchers to digits one to five. The sixth digit gets no watcher because no field follows it.
     */
    fun configureTextViews() {


        squarePinField = findViewById(R.id.squareField)
        val textListener= object : PinField.OnTextCompleteListener {
            // Stores the whole code only when the pin field reports completion, so otpString stays
            // empty until every digit has been entered.
            override fun onTextComplete(enteredText: String): Boolean {
                otpString = enteredText
                return true
            }
        }
        squarePinField?.setOnTextCompleteListener(textListener)

        // This is the same view later stored in otp1; it receives focus first so typing starts at
        // the first digit.
        val textView1 = findViewById<TextView>(R.id.editText1OTP)
        textView1.isFocusable = true
        textView1.requestFocus()

        otp1 = findViewById<TextView>(R.id.editText1OTP)
        otp2 = findViewById<TextView>(R.id.editText2OTP)
        otp3 = findViewById<TextView>(R.id.editText3OTP)
        otp4 = findViewById<TextView>(R.id.editText4OTP)
        otp5 = findViewById<TextView>(R.id.editText5OTP)
        otp6 = findViewById<TextView>(R.id.editText6OTP)

        // An empty value after a change means the digit was deleted, so focus stays put. Any
        // entered character moves focus to the next field.
        otp1?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    return;
                }
                otp2?.isFocusable = true
                otp2?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                println("listen to that text " + s + " " + s?.length)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        otp2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    return;
                }
                otp3?.isFocusable = true
                otp3?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        otp3?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    return;
                }
                otp4?.isFocusable = true
                otp4?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        otp4?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    return;
                }
                otp5?.isFocusable = true
                otp5?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        otp5?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    return;
                }
                otp6?.isFocusable = true
                otp6?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * On a delete key-down in an empty field, focus moves to the previous field; for example,
     * pressing delete in an empty otp4 focuses otp3. Every path returns false, so the event is
     * never consumed and the field still performs its own deletion.
     */
    fun handleDeleteButton() {

        otp2?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            // The listener is attached to a TextView, so v is that same digit
                            // field.
                            val textView: TextView = v as TextView
                            println("v = v = v " + textView.text)
                            if (textView.text.length == 0) {
                                otp1?.isFocusable = true
                                otp1?.requestFocus()
                            }
                            Log.e("IME_TEST", "DEL KEY")
                            // Returning false passes the delete key on to the field's own
                            // handling.
                            return false
                        } else
                            false
                    else -> false
                }
            }
        })

        otp3?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            val textView: TextView = v as TextView
                            println("v = v = v " + textView.text)
                            if (textView.text.length == 0) {
                                otp2?.isFocusable = true
                                otp2?.requestFocus()
                            }
                            Log.e("IME_TEST", "DEL KEY")
                            return false
                        } else
                            false
                    else -> false
                }
            }
        })

        otp4?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            val textView: TextView = v as TextView
                            println("v = v = v " + textView.text)
                            if (textView.text.length == 0) {
                                otp3?.isFocusable = true
                                otp3?.requestFocus()
                            }
                            Log.e("IME_TEST", "DEL KEY")
                            return false
                        } else
                            false
                    else -> false
                }
            }
        })

        otp5?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            val textView: TextView = v as TextView
                            println("v = v = v " + textView.text)
                            if (textView.text.length == 0) {
                                otp4?.isFocusable = true
                                otp4?.requestFocus()
                            }
                            Log.e("IME_TEST", "DEL KEY")
                            return false
                        } else
                            false
                    else -> false
                }
            }
        })
        otp6?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            val textView: TextView = v as TextView
                            println("v = v = v " + textView.text)
                            if (textView.text.length == 0) {
                                otp5?.isFocusable = true
                                otp5?.requestFocus()
                            }
                            Log.e("IME_TEST", "DEL KEY")
                            return false
                        } else
                            false
                    else -> false
                }
            }
        })
    }

    /**
     * Filled by the pin field's completion listener. It keeps its last value even if the pin field
     * is edited afterward.
     */
    var otpString=""
    /**
     * Rejects the code when no complete code has been stored, or when the pin field no longer
     * matches it. For example, if "123456" completed and one digit was then deleted, the field
     * text "12345" differs from otpString and the user sees "Invalid otp.". The dialog is shown
     * and dismissed within the same click, and verifyOTP runs without it.
     */
    fun continueOTPAction() {
        val buttonContinue = findViewById<Button>(R.id.continueOTP)
        buttonContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                pd?.show()
                if (otpString.equals("") || !otpString.equals(squarePinField?.text.toString())) {
                    Toast.makeText(this@OTPActivity, "Invalid otp.", Toast.LENGTH_SHORT).show()
                    pd?.dismiss()
                    return
                }



                pd?.dismiss()
               verifyOTP(SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_USER_ID), otpString)
            }

        })
    }

    /**
     * Reveals the booking pop-up; its buttons are wired in configurePopUp.
     */
    fun showPopUp() {
        popUpBackgroundView?.visibility = View.VISIBLE

    }

    /**
     * The countdown starts before the request is sent, so the button is disabled again however the
     * request ends. The user id, country code and mobile number all come from preferences.
     */
    fun resendOTPButton() {
        resendOTP = findViewById<Button>(R.id.buttonResendOTP)
        resendOTP?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                resendTimer()
                sendOTP(SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_USER_ID),
                        SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_COUNTRY_CODE),
                        SharedPreferencesHandler.getString(applicationContext, SharedPreferencesHandler.KEY_MOBILE_NUMBER))
            }

        })
    }

    /**
     * Asks the server to send a new code. A 200 status changes nothing on screen; a null body or
     * any other status shows "Something went wrong". The dialog is dismissed on every path.
     */
    fun sendOTP(user_id: String, country_code: String, mobile_number: String) {

        pd?.show()
        ApiClient.getClient().create(ApiInterface::class.java)
            .send_otp_api(country_code, mobile_number, user_id)
            .enqueue(object : Callback<SendOtp> {
                override fun onFailure(call: Call<SendOtp>, t: Throwable) {
                    pd?.dismiss()
                    println("Error occureed")
                    Toast.makeText(this@OTPActivity, "Error occured", Toast.LENGTH_SHORT).show()
                    Log.e(TAG, t.toString())
                }

                override fun onResponse(call: Call<SendOtp>, response: Response<SendOtp>) {
                    println("Success here")
                    pd?.dismiss()
                    if (response.body() != null) {
                        if (response.body()!!.status == 200) {
                            println("this data here otp ")
                        }
                        else
                            Toast.makeText(this@OTPActivity, "Something went wrong", Toast.LENGTH_SHORT).show()

                    } else
                        Toast.makeText(this@OTPActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
                }

            })
    }

    /**
     * The server decides whether the code is valid. A 200 status continues to bookAppointment; a
     * null body or any other status shows "Invalid otp."; a network failure shows "Error occured".
     */
    fun verifyOTP(user_id: String, otp: String) {

        ApiClient.getClient().create(ApiInterface::class.java)
            .verifyotp(user_id, otp)
            .enqueue(object : Callback<SendOtp> {
                override fun onFailure(call: Call<SendOtp>, t: Throwable) {

                    println("Error occureed")
                    Log.e(TAG, t.toString())
                    Toast.makeText(this@OTPActivity, "Error occured", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<SendOtp>, response: Response<SendOtp>) {
                    println("Success here")

                    if (response.body() != null) {
                        if (response.body()!!.status == 200) {
                            println("this data here")
                            // Returning here keeps the invalid-code toast below from showing after
                            // a successful verification.
                            bookAppointment()
                            return
                        }
                    }
                    Toast.makeText(this@OTPActivity, "Invalid otp.", Toast.LENGTH_SHORT).show()


                }

            })
    }
}
