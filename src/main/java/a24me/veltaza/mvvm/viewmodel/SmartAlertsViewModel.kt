/*
 * Exposes the smart alert settings stored in SpInteractor to the settings screen: getters read
 * stored values, setters write them, and toggles read a flag and write back its inverse. The start
 * time is kept under the today hour and minute keys and the end time under the tomorrow keys,
 * which BootReceiver later passes to AlarmUtils.scheduleAgendaAlarms. The only call that leaves
 * SpInteractor goes to WeatherManager.requestLocation with false.
 */
package a24me.veltaza.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.veltaza.managers.WeatherManager
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.SpInteractor

class SmartAlertsViewModel(
    application: Application,
    private val spInteractor: SpInteractor,
    private val weatherManager: WeatherManager
) : AndroidViewModel(application) {
    private val TAG = SmartAlertsViewModel::class.java.name

    private var procrastinationLD: MutableLiveData<Boolean>? = null

    fun isProcrastinationEnabled(): Boolean {
        return spInteractor.isProcrastinationAlerts
    }

    fun getMorningAlertsEnabled(): Boolean? {
        return spInteractor.isEnabledSmartAlerts
    }

    fun getEveningAlertsEnabled(): Boolean? {
        return spInteractor.isWeather
    }

    fun getStartHour(): Int {
        return spInteractor.todaysSmartHour
    }

    fun getStartMinute(): Int {
        return spInteractor.todaysMinute
    }

    fun getEndHour(): Int {
        return spInteractor.smartHourTomorrow
    }

    fun getEndMinute(): Int {
        return spInteractor.smartMinuteTomorrow
    }

    fun disableWeatherAlerts() {
        weatherManager.requestLocation(false)
    }

    fun setStartHour(hour: Int) {
        spInteractor.setTodaysSmartHour(hour)
    }

    fun setStartMinute(minute: Int) {
        spInteractor.setTodaysMinute(minute)
    }

    fun setEndHour(hourOfDay: Int) {
        spInteractor.setSmartHourTomorrow(hourOfDay)
    }

    fun setEndMinute(minute: Int) {
        spInteractor.setSmartMinuteTomorrow(minute)
    }

    fun disableProcrastinationAlerts() {
        spInteractor.setWeather(false)
    }

    fun enableProcrastinationAlerts() {
        spInteractor.setWeather(true)
    }

    /**
     * Reads the flag, stores its inverse, then reads the stored value again, so the log line
     * reports what was written rather than the value before the toggle.
     */
    fun toggleProcrastinationAlerts() {
        spInteractor.setProcrastinationAlerts(!isProcrastinationEnabled())
        procrastinationLD?.postValue(spInteractor.isProcrastinationAlerts)

        if (spInteractor.isProcrastinationAlerts) {
            AppLogger.instance.logMessage(
                TAG,
                "toggleProcrastionationAlerts: enabled"
            )
        } else {
            AppLogger.instance.logMessage(
                TAG,
                "toggleProcrastionationAlerts: disabled"
            )
        }
    }

    /**
     * The stored flag must be non-null before this is called: a null value makes the !! throw
     * NullPointerException instead of toggling.
     */
    fun toggleMorningAlerts() {
        spInteractor.setEnabledSmartAlerts(!spInteractor.isEnabledSmartAlerts!!)
    }

    /**
     * Same precondition as the morning toggle: a null stored weather flag throws here.
     */
    fun toggleEveningAlerts() {
        spInteractor.setWeather(!spInteractor.isWeather!!)
    }
}
