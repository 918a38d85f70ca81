package gardatia.gardatia.com.drsoncalls.Activities

import androidx.appcompat.app.AppCompatActivity

/** The screen the app goes to once the mobile number is verified. */
class HomeActivity : AppCompatActivity()
