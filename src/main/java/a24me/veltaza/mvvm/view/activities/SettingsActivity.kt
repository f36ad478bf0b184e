/*
 * Hosts the settings navigation graph in the settings_fragment NavHostFragment and keeps the
 * toolbar title equal to the current destination's label. The toolbar back button steps up through
 * the graph and closes the activity only at its start. While started, the activity listens for
 * "CALENDAR_UPDATE" broadcasts and asks settingsViewModel to refresh calendars.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import a24me.veltaza.R
import app.databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity() {

    private val TAG = javaClass.simpleName

    lateinit var binding: ActivitySettingsBinding

    override fun finish() {
        super.finish()
        // This slide-out animation runs on every finish, including the one from the toolbar back
        // button.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppLogger.instance.logMessage(TAG, "onCreate: ")
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationContentDescription = "Back"
        binding.toolbar.setNavigationOnClickListener { view: View? ->
            val navController = Navigation.findNavController(
                this@SettingsActivity,
                R.id.settings_fragment
            )
            val handled = navController.navigateUp()
            // navigateUp returns false at the graph's start destination, so only then does the
            // back button close the activity.
            if (!handled) finish()
        }
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.settings_fragment) as NavHostFragment
        val navController: NavController = navHostFragment.navController
        // The listener is also called for the destination already shown, so the title is set when
        // the activity first appears.
        navController.addOnDestinationChangedListener { _: NavController?, destination: NavDestination, _: Bundle? ->
            AppLogger.instance.logMessage(
                TAG,
                "destination " + destination.label + " "
            )
            binding.toolbar.title = destination.label
        }


    }

    private val calendarUpdates: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            settingsViewModel.refreshCalendars()
        }
    }

    override fun onStart() {
        super.onStart()
        // From Android 13 a runtime receiver must state whether it is exported; RECEIVER_EXPORTED
        // also lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(calendarUpdates, IntentFilter("CALENDAR_UPDATE"), RECEIVER_EXPORTED)
        } else {
            registerReceiver(calendarUpdates, IntentFilter("CALENDAR_UPDATE"))
        }
    }

    override fun onStop() {
        // This matches the registration in onStart, so calendar refreshes happen only while the
        // activity is started.
        unregisterReceiver(calendarUpdates)
        super.onStop()
    }
}
