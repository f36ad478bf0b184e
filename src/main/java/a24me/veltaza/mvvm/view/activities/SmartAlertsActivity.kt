/*
 * Shows and edits the smart-alert settings: morning agenda alerts with a start and an end time,
 * evening weather alerts that need location permission, and a procrastination toggle. Clicks and
 * time-picker changes write to SmartAlertsViewModel, then refreshAlertState reads the values back
 * into observable fields bound to the layout and schedules or cancels the matching AlarmUtils
 * alarms. onCreate must inflate the binding before the other setup steps, since they all use it.
 * Turning on weather alerts runs a permission flow: a rationale dialog, the system request or app
 * settings, onRequestPermissionsResult, and onResume checking the permission again on return.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.openAppSettings
import android.widget.TimePicker
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import a24me.veltaza.databinding.ActivitySmartAlertsBinding
import java.util.Arrays
import java.util.TimeZone
import org.joda.time.DateTime

class SmartAlertsActivity : BaseActivity() {

    private val TAG: String = javaClass.simpleName
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val LOCATION_PERMISSION_REQ = 999
    /**
     * Set once the system request has been made; after that the dialog opens app settings unless
     * Android says a rationale may be shown. It is not saved, so it starts false again when the
     * activity is recreated.
     */
    private var locationPermissionRequested = false
    /**
     * refreshAlertState runs after every change, so this flag keeps it from adding a new callback
     * on each call.
     */
    private var alertStateCallbackAdded = false
    private val smartAlertsViewModel: SmartAlertsViewModel by viewModels()
    /**
     * Default time zone id, given to both time-picker dialogs.
     */
    private val tz = ObservableField<String>()
    private val tomorrows = ObservableField<String>()
    private val todays = ObservableField<String>()
    private val enabledSmartAlertsObs = ObservableField<Boolean>()
    private val enabledWeatherAlertsObs = ObservableField<Boolean>()
    lateinit var binding: ActivitySmartAlertsBinding

    private fun setButtonListeners() {
        binding.enabledSmartAlerts.setOnClickListener { onMorningAlertsClick() }
        binding.enabledWeatherAlerts.setOnClickListener { onEveningAlertsClick() }
        binding.enabledProcastination.setOnClickListener { onActionAlertsClick() }
    }

    private fun refreshAlertState() {
        if (!alertStateCallbackAdded) {
        alertStateCallbackAdded = true
        // ObservableField notifies only when the value changes. This callback is added before the
        // first set, so the null-to-value change on the first refresh already sets the time rows'
        // enabled state and alpha.
        enabledSmartAlertsObs.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding.todaysLayout.isEnabled = enabledSmartAlertsObs.get()!!
                binding.tomorrowsLayout.isEnabled = enabledSmartAlertsObs.get()!!
                if (enabledSmartAlertsObs.get()!!) {
                    binding.todaysLayout.alpha = 1f
                    binding.tomorrowsLayout.alpha = 1f
                } else {
                    binding.todaysLayout.alpha = 0.3f
                    binding.tomorrowsLayout.alpha = 0.3f
                }
            }
        })
        }

        // Hour is not padded and minute is: end 7 and 5 gives "7:05" in tomorrows, and the start
        // time fills todays.
        tomorrows.set("${smartAlertsViewModel.getEndHour()}:${formatMinute(smartAlertsViewModel.getEndMinute())}")
        todays.set("${smartAlertsViewModel.getStartHour()}:${formatMinute(smartAlertsViewModel.getStartMinute())}")
        enabledSmartAlertsObs.set(smartAlertsViewModel.getMorningAlertsEnabled())
        enabledWeatherAlertsObs.set(smartAlertsViewModel.getEveningAlertsEnabled())
        // Alarms are scheduled again from the view model's current values on every refresh, so a
        // new time applies at once. The end time is passed before the start time.
        if (enabledSmartAlertsObs.get()!!) {
            AlarmUtils.scheduleAgendaAlarms(
                this,
                smartAlertsViewModel.getEndHour(),
                smartAlertsViewModel.getEndMinute(),
                smartAlertsViewModel.getStartHour(),
                smartAlertsViewModel.getStartMinute()
            )
        } else {
            AlarmUtils.cancelAgendaAlarms(this)
        }
        if (enabledWeatherAlertsObs.get()!!) {
            AlarmUtils.scheduleWeatherAlarm(this)
        } else {
            AlarmUtils.cancelWeatherAlarm(this)
        }
    }

    private fun hideStatusView() {
       binding.statusView.visibility = View.GONE
    }

    private fun bindViewModel() {
        tz.set(TimeZone.getDefault().id)
        binding.setTodaysTime(todays)
        binding.setTomorrowsTime(tomorrows)
        binding.setEnabledSmartAlerts(enabledSmartAlertsObs)
        binding.setEnabledWeatherAlerts(enabledWeatherAlertsObs)
    }

    private fun onMorningAlertsClick() {
        smartAlertsViewModel.toggleMorningAlerts()
        // Refresh so the rows' dimming and the agenda alarms follow the new value.
        refreshAlertState()
    }

    private fun onActionAlertsClick() {
        // Only the view model changes here; no refresh or alarm call follows.
        smartAlertsViewModel.toggleProcrastinationAlerts()
    }

    private fun onEveningAlertsClick() {
        // Both coarse and fine location must be granted; if either one is missing, the rationale
        // dialog opens instead.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableWeatherAlerts()
        } else {
            showLocationRationale()
        }
    }

    /**
     * Pads to two digits: 5 gives "05", 30 stays "30".
     */
    private fun formatMinute(minute: Int): String {
        val sb = StringBuilder()
        if (minute < 10) {
            sb.append("0")
        }
        sb.append(minute)
        return sb.toString()
    }

    private fun showLocationRationale() {
        val title = getString(
            R.string.permission_request,
            getString(R.string.location),
            getString(R.string.location_permission)
        )
        // Allow asks for the permission or opens settings, Disable turns the weather switch off,
        // and Cancel does nothing.
        ReminderDialogs.showApprovalDialog(
            this,
            title,
            DialogInterface.OnClickListener { _, _ ->
                if (!locationPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    locationPermissionRequested = true
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        LOCATION_PERMISSION_REQ
                    )
                } else {
                    // the permission can't be requested here, so send the user to the app settings
                    openAppSettings()
                }
            },
            getString(R.string.allow),
            getString(R.string.disable),
            DialogInterface.OnClickListener { _, _ ->
                enabledWeatherAlertsObs.set(false)
                // notifyChange fires even when the value was already false, so the bound switch is
                // set back to off after the tap has flipped it.
                enabledWeatherAlertsObs.notifyChange()
            },
            getString(R.string.cancel),
            null,
            ObservableBoolean(true),
            false
        )
    }

    private fun enableWeatherAlerts() {
        smartAlertsViewModel.toggleEveningAlerts()
        refreshAlertState()
    }

    private fun initViews() {
        setSupportActionBar(binding.smartAlertsToolbar)
        binding.smartAlertsToolbar.setNavigationOnClickListener { finish() }
        setButtonListeners()
    }

    /**
     * The binding must exist before initViews, bindViewModel and refreshAlertState, since each one
     * uses it. bindViewModel runs before the first refresh so the fields are bound when they are
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        bindViewModel()
        refreshAlertState()
        hideStatusView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val res = Arrays.toString(grantResults)
        CrashReporter.logMessage(TAG, "onRequestPermissionsResult: $requestCode res $res")
        when (requestCode) {
            // grantResults[0] is coarse location, the first permission requested. An empty result
            // from a cancelled request, or a denial with no rationale, matches no branch, and
            // nothing changes.
            LOCATION_PERMISSION_REQ -> when {
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    // Clears the stored weather setting and schedules the weather alarm, then
                    // enableWeatherAlerts toggles the setting through the view model and refreshes
                    // state and alarms.
                    smartAlertsViewModel.disableWeatherAlerts()
                    AlarmUtils.scheduleWeatherAlarm(this)
                    enableWeatherAlerts()
                }
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) -> {
                    // user selected deny, disable weather alerts & reload view
                    enabledWeatherAlertsObs.set(false)
                    // force view update
                    enabledWeatherAlertsObs.notifyChange()
                }
            }
        }
    }

    /**
     * When app resumes check to see if permissions have changed in Settings
     */
    override fun onResume() {
        super.onResume()
        // Permissions may have changed in Settings. Without location the weather setting is
        // turned off; with it, it is turned on only while its switch shows on (the user's choice,
        // or the tap that sent them to Settings for the permission), so a user's "off" is kept.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            smartAlertsViewModel.disableProcrastinationAlerts()
            enabledWeatherAlertsObs.set(false)
            enabledWeatherAlertsObs.notifyChange()
        } else {
            if (binding.enabledWeatherAlerts.isChecked) smartAlertsViewModel.enableProcrastinationAlerts()
            enabledWeatherAlertsObs.set(smartAlertsViewModel.getEveningAlertsEnabled())
            enabledWeatherAlertsObs.notifyChange()
        }
    }

    fun onTodaysClick(v: View) {
        // Today's date with the stored start hour and minute (seconds carry over from now), used
        // as the picker's starting time.
        val time = DateTime().withHourOfDay(smartAlertsViewModel.getStartHour()).withMinuteOfHour(smartAlertsViewModel.getStartMinute())

        ReminderDialogs.showTimePickDialog(
            this,
            tz,
            DateTime(time.millis),
            null,
            TimePicker.OnTimeChangedListener { _, hour, minute ->
                // only hours from 3 to 11 are accepted
                if (3 <= hour && hour < 12) {
                    smartAlertsViewModel.setStartHour(hour)
                    smartAlertsViewModel.setStartMinute(minute)
                    refreshAlertState()
                } else {
                    Toast.makeText(this, R.string.t_out_of_range, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    fun onTomorrowsClick(v: View) {
        val time = DateTime().withHourOfDay(smartAlertsViewModel.getEndHour()).withMinuteOfHour(smartAlertsViewModel.getEndMinute())
        ReminderDialogs.showTimePickDialog(
            this,
            tz,
            DateTime(time.millis),
            null,
            TimePicker.OnTimeChangedListener { _, hour, minute ->
                smartAlertsViewModel.setEndHour(hour)
                smartAlertsViewModel.setEndMinute(minute)
                refreshAlertState()
            }
        )
    }
}
