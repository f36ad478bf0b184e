/*
 * Each broadcast asks WeatherManager for a location update, passing true. It then calls
 * AlarmUtils.scheduleWeatherAlarm, so the weather alarm is scheduled again on every run.
 */
package a24me.veltaza.receivers

import app.veltaza.managers.WeatherManager
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.SpInteractor
import android.content.Context
import android.content.Intent
import javax.inject.Inject

class WeatherReceiver : WeatherReceiverBase() {
    @Inject
    lateinit var weatherPrefs: SpInteractor
    @Inject
    lateinit var weatherManager: WeatherManager
    
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        weatherManager.requestLocation(true)
        AlarmUtils.scheduleWeatherAlarm(context)
    }
}
