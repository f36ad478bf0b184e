/*
 * Keeps a weather forecast for the device's location and serves it by date, along with weather
 * icons and a next-day weather notification. checkForWeather finds a location, and queryForecast
 * asks the REST service for a forecast no more often than every 30 minutes. The reply is saved as
 * a JSON digest in SPInteractor, parsed into currentWeather, and indexed lazily into a date-keyed
 * map that getCurrentWeatherAsMap builds and caches. A null cache means stale, so writers set it
 * to null and the next read rebuilds it under the instance lock. Icon bitmaps and drawable ids are
 * picked by weather code, using night icons only for today between 01:00 and 06:59.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.eventbus.SettingForUIChanged
import a24me.veltaza.mvvm.model.body.GetForecastBody
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.SPInteractor

import android.Manifest
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson

import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime

/**
 * Forecast state belongs to each instance, but the icon pools and the reused DateTime objects live
 * in the companion and are shared by every instance.
 */
class WeatherManager(private val restService: RestService,
                     private val spInteractor: SPInteractor,
                     private val application: Application) {

    /**
     * Parsed from spInteractor.forecastDigest; null until parseWeatherToArray runs, and set back
     * to null by processLogout.
     */
    private var currentWeather: ArrayList<ForecastResponse>? = null
    /**
     * Cached date-string to forecast index; null means it must be rebuilt by
     * getCurrentWeatherAsMap, and an empty map stays cached as empty until something sets this
     * back to null.
     */
    @Volatile
    private var stringForecastResponseHashMap: HashMap<String, ForecastResponse>? = null
    /**
     * Kept so that a new request first unregisters the previous listener, leaving at most one
     * listener from checkForWeather registered at a time.
     */
    private var pendingLocListener: LocationListener? = null
    private val TAG = this::class.java.simpleName

    /**
     * Both steps run off the calling thread, so icon lookups made before the pools are filled fall
     * into their catch blocks and return null.
     */
    init {
        doAsync {
            fillIconsPool(application)
            getCurrentWeatherAsMap()
        }
        Log.d("APP_STARTUP", "created $TAG")
    }


    companion object {
        /**
         * Minimum gap, in minutes, between forecast requests, compared with
         * spInteractor.lastCheckTime in both checkForWeather and queryForecast.
         */
        private const val DUR = 30L

        /**
         * Reassigned with withMillis on every icon lookup rather than created fresh each time.
         */
        private var now = DateTime()
        private var current = DateTime()
        /**
         * Indexed by weather code minus one; fillIconsPool appends 14 bitmaps to each list, so the
         * order of its add calls defines the code mapping.
         */
        private val iconsPoolDay = Collections.synchronizedList(arrayListOf<Bitmap>())
        private val iconsPoolNight = Collections.synchronizedList(arrayListOf<Bitmap>())

        /**
         * Rasterizes the vector into a size by size ARGB_8888 bitmap by stretching the drawable's
         * bounds over the whole canvas.
         */
        private fun getBitmap(vectorDrawable: VectorDrawable, size: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        }

        /**
         * Night icons are used only when dateInMs falls today and the current hour is 1 to 6; hour
         * 0 uses day icons. Example: code 3 for today at 03:00 reads iconsPoolNight[2]. A code
         * outside 1..14, or a pool not filled yet, throws inside the try and yields null.
         */
        fun getIconByCode(code: Int, dateInMs: Long): Bitmap? {
            val poolCode = code - 1
            current = current.withMillis(dateInMs)
            now = now.withMillis(System.currentTimeMillis())
            var ret: Bitmap? = null
            try {
                ret = if (DateTimeUtils.isToday(current) && now.hourOfDay > 0 && now.hourOfDay < 7) {
                    iconsPoolNight[poolCode]
                } else iconsPoolDay[poolCode]
            } catch (ignored: Exception) {
            }
            return ret
        }

        /**
         * Twelve ids for codes 1 to 12, in the same order as the first twelve pool bitmaps; there
         * are no entries for codes 13 and 14.
         */
        private val dayIcons = arrayListOf(R.drawable.ic_weatherday_cloudy, R.drawable.ic_weatherday_cold,
                R.drawable.ic_weatherday_rain, R.drawable.ic_weatherday_snow, R.drawable.ic_weatherday_suncloudy, R.drawable.ic_weatherday_sunny,
                R.drawable.ic_weatherday_windy, R.drawable.ic_weatherday_thundersnow, R.drawable.ic_weatherday_thunderrain, R.drawable.ic_weatherday_fog,
                R.drawable.ic_weatherday_windyrain, R.drawable.ic_weatherday_windysnow).toIntArray()
        private val nightIcons = arrayListOf(R.drawable.ic_weathernight_cloudy, R.drawable.ic_weathernight_cold,
                R.drawable.ic_weathernight_rain, R.drawable.ic_weathernight_snow, R.drawable.ic_weathernight_suncloudy, R.drawable.ic_weathernight_sunny,
                R.drawable.ic_weathernight_windy, R.drawable.ic_weathernight_thundersnow, R.drawable.ic_weathernight_thunderrain, R.drawable.ic_weathernight_fog,
                R.drawable.ic_weathernight_windyrain, R.drawable.ic_weathernight_windysnow).toIntArray()

        /**
         * Same day and night rule as getIconByCode, but returns a drawable id. An index outside
         * the array is caught and 0 is returned: code 13 gives index 12 and code 0 gives index -1,
         * and both return 0.
         */
        fun getResourceIdByCode(code: Int, dateInMs: Long): Int {
            val poolCode = code - 1
            current = current.withMillis(dateInMs)
            now = now.withMillis(System.currentTimeMillis())
            var ret = 0
            try {
                ret = if (DateTimeUtils.isToday(current) && now.hourOfDay > 0 && now.hourOfDay < 7) {
                    nightIcons[poolCode]
                } else
                    dayIcons[poolCode]
            } catch (ignored: Exception) {
            }
            return ret
        }
    }

    /**
     * Shares the instance lock with the refresh in queryForecast. It returns the cached map when
     * there is one; otherwise it builds a new map from the first five parsed entries. When the
     * digest is missing or empty and nothing was parsed, it caches and returns an empty map.
     * Entries with the same date overwrite earlier ones.
     */
    @Synchronized
    fun getCurrentWeatherAsMap(): HashMap<String, ForecastResponse> {
        var result = stringForecastResponseHashMap
        if (null == result) {
            val map = hashMapOf<String, ForecastResponse>()
            // Parses only when a digest exists and no list is loaded yet, so a rebuild after
            // flushWeatherMap reuses the list already in memory.
            if (!spInteractor.forecastDigest.isNullOrEmpty() && currentWeather == null) parseWeatherToArray()
            currentWeather?.take(5)?.forEach { fr ->
                if (fr.date?.length != 10)
                    fixCorruptedDate(fr)
                // Computed at build time from the current degree setting, so a change of setting
                // shows only after the map is rebuilt.
                fr.forecastString = getForecastString(fr)
                fr.date?.let { map.put(it, fr) }
            }
            // Published only after the whole map is built, so readers of the volatile field never
            // see a partly filled map.
            stringForecastResponseHashMap = map
            result = map
        }
        return result
    }

    /**
     * Appends on every call without clearing, so the pools must be cleared first (see flushIcons).
     * A missing drawable fails on !!, and a non-vector drawable fails the cast; either throws and
     * leaves the pools partly filled.
     */
    private fun fillIconsPool(context: Context) {
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_cloudy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_cold)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_rain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_snow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_suncloudy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_sunny)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_windy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_thundersnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_thunderrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_fog)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_windyrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_windysnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        //codes 13 and 14 reuse the windy rain and windy snow icons
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_windyrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolDay.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weatherday_windysnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))

        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_cloudy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_cold)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_rain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_snow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_suncloudy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_sunny)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_windy)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_thundersnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_thunderrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_fog)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_windyrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_windysnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        //codes 13 and 14 reuse the windy rain and windy snow icons
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_windyrain)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
        iconsPoolNight.add(getBitmap(ContextCompat.getDrawable(context, R.drawable.ic_weathernight_windysnow)!! as VectorDrawable,
                context.resources.getDimensionPixelSize(R.dimen.weather_icon_size)))
    }

    fun checkForWeather(withNotif: Boolean) {
        // Does nothing unless both coarse and fine location permissions are granted.
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val lm = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The network provider's last fix is preferred; the GPS fix is used only when there is
            // no network fix.
            val loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val loc1 = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            if (loc != null) {
                queryForecast(loc, withNotif)
            } else
                if (loc1 != null) {
                    queryForecast(loc1, withNotif)
                } else {
                    // One-shot listener used when neither provider has a cached fix.
                    val locListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            LoggingUtils.logDebug(TAG, "onLocationChanged: loc $location")
                            // Unregisters itself before querying, so only the first fix after
                            // registration triggers a forecast request.
                            lm.removeUpdates(this)
                            queryForecast(location, withNotif)
                        }

                        // The remaining callbacks only log; they do not query or unregister.
                        override fun onStatusChanged(provider: String, p1: Int, p2: Bundle) {
                            LoggingUtils.logDebug(TAG, "onStatusChanged: $provider s $p1 ex $p2")
                        }

                        override fun onProviderEnabled(provider: String) {
                            LoggingUtils.logDebug(TAG, "onProviderEnabled: enabled $provider")
                        }

                        override fun onProviderDisabled(provider: String) {
                            LoggingUtils.logDebug(TAG, "onProviderDisabled: disabled $provider")
                        }
                    }
                    // No listener is registered within 30 minutes of the last check, so a
                    // throttled call without a cached fix has no effect.
                    if (System.currentTimeMillis() - spInteractor.lastCheckTime >= TimeUnit.MINUTES.toMillis(DUR)) {
                        try {
                            // Replaces any earlier pending listener, so repeated calls do not
                            // stack up listeners.
                            pendingLocListener?.let { lm.removeUpdates(it) }
                            pendingLocListener = locListener
                            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locListener)
                        } catch (e: Exception) {
                            LoggingUtils.logError(e, TAG)
                        }
                    }
                }
        }
    }


    /**
     * When diff is within [0, dur), data fetched recently is reused and only the notification may
     * be shown. Example: with dur = 1,800,000 ms, a diff of 600,000 shows the cached alert, while
     * 1,800,000 or more fetches again. A negative diff, from a lastCheckTime later than the clock,
     * also fetches.
     */
    private fun queryForecast(location: Location, alert: Boolean) {
        val diff = System.currentTimeMillis() - spInteractor.lastCheckTime
        val dur = TimeUnit.MINUTES.toMillis(DUR)
        LoggingUtils.logDebug(TAG, "queryForecast: diff $diff dur $dur")
        if (diff in 0..(dur-1)) {
            if (alert) showWeatherNotif()
        } else {
            // Stamped before the request, so a failed request also blocks new requests for the
            // next 30 minutes.
            spInteractor.lastCheckTime = System.currentTimeMillis()
            restService.getForecast(GetForecastBody(location.latitude.toString(), location.longitude.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        LoggingUtils.logDebug(TAG, "checkForWeather: $it")
                        // The saved digest is what parseWeatherToArray reads back right away and
                        // on later rebuilds.
                        spInteractor.saveForecastDigest(Gson().toJson(it))
                        // Replaces the list and clears the cache under the same lock as
                        // getCurrentWeatherAsMap, so the next read builds its map from the new
                        // list.
                        synchronized(this@WeatherManager) {
                            parseWeatherToArray()
                            stringForecastResponseHashMap = null
                        }
                        // Listeners are told through a broadcast with action "WeatherFetched" and
                        // a sticky SettingForUIChanged event, posted after the notification step.
                        application.sendBroadcast(Intent("WeatherFetched"))
                        if (alert)
                            showWeatherNotif()
                        EventBus.getDefault().postSticky(SettingForUIChanged())
                    }, {
                        // Errors are only logged; nothing is retried, and the cached data stays as
                        // it was.
                        Log.e(TAG, "checkForWeather: " + Log.getStackTraceString(it))
                    })
        }
    }

    private fun showWeatherNotif() {
        // Notification channels exist only from API 26; a channel id "weather" is created here and
        // used by the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "weather"
            val description = "weather"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("weather", name, importance)
            channel.description = description
            application.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        val intent = Intent(application, SelectGroupActivity::class.java)
        intent.run {
            // Tapping the notification starts SelectGroupActivity in a fresh task, clearing any
            // existing one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pending = PendingIntent.getActivity(application, 0, intent, 0)

        try {
            //alert for tomorrow's weather
            val weatherMap = getCurrentWeatherAsMap()
            // Looks up tomorrow's entry by its yyyy-MM-dd key. A missing entry or a null
            // weatherCode throws on !!, and the catch below swallows it, so no notification
            // appears.
            val forcastResponse = weatherMap[DateTimeUtils.timeFormatYYYYMMDD.format(Date(DateTime().plusDays(1).millis))]!!
            // A null string, meaning a code with no alert, means no notification is posted.
            getWeatherString(forcastResponse.weatherCode!!)?.also {
                val notification = NotificationCompat.Builder(application, "weather")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(application.getString(R.string.weather_alert))
                        .setContentText(it)
                        .setAutoCancel(true)
                        .setContentIntent(pending)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                val notificationManager = NotificationManagerCompat.from(application)
                // A fixed tag and id are used, so a newer alert replaces the one already shown.
                notificationManager.notify("weather", 1, notification.build())
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Returns a symbol, a space and the weather_message text for codes 3, 4, 8, 9, 12, 13 and 14.
     * Every other code returns null. Example: code 13 gives the rain symbol followed by
     * weather_message formatted with chance_of_rain, the same as code 3.
     */
    private fun getWeatherString(weatherCode: Int): String? {
        var result: String? = ""
        var weatherText: String? = null
        when (weatherCode) {
            1 -> return null
            2 -> return null
            3 -> {
                result += "☔️"
                weatherText = application.getString(R.string.chance_of_rain)
            }
            4 -> {
                result += "❄"
                weatherText = application.getString(R.string.chance_of_snow)
            }
            5 -> return null
            6 -> return null
            7 -> return null
            8 -> {
                result += "⛄"
                weatherText = application.getString(R.string.chance_of_severe_snow)
            }
            9 -> {
                result += "☔️"
                weatherText = application.getString(R.string.chance_of_thunderstorms)
            }
            12 -> {
                result += "\uD83C\uDF01"
                weatherText = application.getString(R.string.chance_of_fog)
            }
            13 -> {
                result += "☔️"
                weatherText = application.getString(R.string.chance_of_rain)
            }
            14 -> {
                result += "❄"
                weatherText = application.getString(R.string.chance_of_snow)
            }
            else -> return null
        }
        // Every branch that reaches this point has set weatherText, so the message is always
        // appended.
        if (weatherText != null) {
            result += " ${application.getString(R.string.weather_message, weatherText)}"
        }

        return result
    }

    private fun parseWeatherToArray() {
        // Throws through !! when no digest is saved. The callers in this class call it only after
        // checking for a digest or saving one.
        LoggingUtils.logDebug(TAG, "getCurrentWeatherAsMap: forecast ${spInteractor.forecastDigest!!}")
        // Replaces the whole list; the map built from it is not refreshed until the cache is set
        // to null.
        currentWeather = Gson().fromJson(spInteractor.forecastDigest, object : com.google.gson.reflect.TypeToken<ArrayList<ForecastResponse>>() {}.type)
    }

    private fun fixCorruptedDate(fr: ForecastResponse) {
        // Splits on '-' and drops trailing empty parts. With exactly three parts, a one-digit
        // month or day is padded with a leading zero, so parts of lengths 4, 1 and 1 become 4, 2
        // and 2, which is 10 characters. Any other shape is left unchanged and is still used as
        // the key.
        fr.date?.split("-")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let { splittedDate ->
            if (splittedDate.size == 3) fr.date = splittedDate[0] + "-" + (if (splittedDate[1].length == 1) "0" + splittedDate[1] else splittedDate[1]) + "-" + (if (splittedDate[2].length == 1) "0" + splittedDate[2] else splittedDate[2])
        }
    }

    /**
     * Reads the cache without rebuilding it, so it returns an empty string when the cache is null
     * or has no entry for dateString.
     */
    fun getForecastStringForDate(dateString: String): String = getForecastString(stringForecastResponseHashMap?.get(dateString))

    private fun getForecastString(fr: ForecastResponse?): String {
        if (fr != null) {
            // Only degreeFormat 1 selects the true flag passed to the temperature getters; any
            // other value passes false.
            val currentDegree = spInteractor.degreeFormat == 1
            // Produces "min - max" from the two getters.
            return fr.getMinTemp(currentDegree).toString() + " - " + fr.getMaxTemp(currentDegree).toString()
        } else {
            return ""
        }
    }

    /**
     * Formats time as yyyy-MM-dd and reads the cache without rebuilding it, so it returns null
     * while the cache is stale. getForecastByFormattedDate rebuilds instead.
     */
    fun getForecastByDate(time: Date): ForecastResponse? {
        val dateString = DateTimeUtils.timeFormatYYYYMMDD.format(time)
        return stringForecastResponseHashMap?.let {
            LoggingUtils.logDebug(TAG, "getForecastByDate: seeking for $dateString")
            it[dateString]
        }
    }

    fun getForecastByFormattedDate(formatted: String): ForecastResponse? {
        // Rebuilds the map first if needed, so the lookup can cause a digest parse.
        return getCurrentWeatherAsMap()[formatted]
    }

    /**
     * Rebuilds right away from currentWeather, for example after the degree setting changes; the
     * digest is parsed again only when no list is loaded.
     */
    fun flushWeatherMap() {
        stringForecastResponseHashMap = null
        getCurrentWeatherAsMap()
    }

    fun processLogout() {
        // Clears data only when both location permissions are denied.
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            currentWeather = null
            // getCurrentWeatherAsMap returns the cached instance itself, so clearing it leaves a
            // cached empty map. Later reads return nothing until flushWeatherMap or a new fetch
            // sets the cache back to null.
            getCurrentWeatherAsMap().clear()
        }
    }

    /**
     * Unlike init, it refills on the calling thread; icon lookups made between the clear and the
     * refill return null.
     */
    fun flushIcons(context: Context) {
        iconsPoolDay.clear()
        iconsPoolNight.clear()
        fillIconsPool(context)
    }
}
