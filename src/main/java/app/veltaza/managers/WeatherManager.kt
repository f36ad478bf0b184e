/*
 * Fetches a multi-day forecast for the device's location, stores it as JSON in preferences, and
 * serves it to callers as entries keyed by date string, along with bitmap and resource icons for a
 * weather code. requestLocation uses a last-known network or GPS fix, or waits for one network
 * update. queryForecast then fetches at most once per 30 minutes, stores the JSON, resets the date
 * map and announces the new data by broadcast and sticky event. getForecastMap rebuilds that map
 * lazily from the parsed list under the instance lock, and the fetch callback takes the same lock
 * when it swaps data. Icon bitmaps live in companion lists shared by every instance and are
 * rendered off the calling thread at construction, so lookups return null until that finishes.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.body.GetForecastBody
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import a24me.veltaza.eventbus.SettingForUIChanged
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.joda.time.DateTime

/**
 * Construction starts the background icon render and the first map build (see init).
 */
@SuppressLint("CheckResult")
class WeatherManager(private val restService: ApiRetryRepository, private val spInteractor: AppPreferences, private val application: Application) {
    /**
     * Resolves to the runtime class's simple name and is used as the log tag.
     */
    private val tag = javaClass.simpleName
    /**
     * Returns "min - max" in the unit picked by spInteractor.degreeFormat being 1, or an empty
     * string for null, which formatForecastByKey relies on for missing keys.
     */
    private fun formatForecast(forecast: ForecastResponse?): String {
        return if (forecast != null)
            "${forecast.getMinTemp(spInteractor.degreeFormat == 1)} - ${forecast.getMaxTemp(spInteractor.degreeFormat == 1)}" else ""
    }

    /**
     * Parsed forecast list from the stored JSON. loadForecastFromPrefs replaces it and
     * clearIfNoPermission nulls it; only its first five entries reach the map.
     */
    private var forecasts: ArrayList<ForecastResponse>? = null
    /**
     * Date-keyed cache built by getForecastMap; null means rebuild on the next call. Volatile
     * because getForecastByDate and formatForecastByKey read it without the lock, and they return
     * null or "" while it is null instead of building it.
     */
    @Volatile
    private var forecastsByDate: HashMap<String, ForecastResponse>? = null
    /**
     * The single network-update listener registered by requestLocation; it is removed before a new
     * one is registered, so repeated calls don't stack listeners.
     */
    private var pendingLocListener: LocationListener? = null

    /**
     * Everything here is static and shared by all WeatherManager instances; reloadIcons on any
     * instance clears and refills it for all.
     */
    companion object WeatherIcons {
        /**
         * Filled by loadIconDrawables in the same order as dayIconIds for the first twelve
         * entries, so index code - 1 matches in both lookups. The synchronized wrappers let the io
         * thread append while other threads read.
         */
        private val dayIcons: MutableList<Bitmap> = Collections.synchronizedList(ArrayList<Bitmap>())
        private val nightIcons: MutableList<Bitmap> = Collections.synchronizedList(ArrayList<Bitmap>())
        /**
         * Reused DateTime holders; getIconBitmap and getIconResId overwrite both on every call
         * before reading them.
         */
        private var nowTime = DateTime()
        private var currentTime = DateTime()
        /**
         * Index i holds the drawable for weather code i + 1; getIconResId indexes this array
         * directly, so reordering it changes the code mapping.
         */
        private val dayIconIds = intArrayOf(
            R.drawable.day_sky_clear,
            R.drawable.day_few_clouds,
            R.drawable.day_cloudy,
            R.drawable.day_scattered,
            R.drawable.day_broken,
            R.drawable.day_overcast,
            R.drawable.day_shower,
            R.drawable.day_rain,
            R.drawable.day_t_storm,
            R.drawable.day_snow,
            R.drawable.day_mist,
            R.drawable.day_mist_gale
        )
        /**
         * Parallel to dayIconIds: the same index serves the same code.
         */
        private val nightIconIds = intArrayOf(
            R.drawable.night_sky_clear,
            R.drawable.night_few_clouds,
            R.drawable.night_cloudy,
            R.drawable.night_scattered,
            R.drawable.night_broken,
            R.drawable.night_overcast,
            R.drawable.night_shower,
            R.drawable.night_rain_1,
            R.drawable.night_tstorm,
            R.drawable.night_snow,
            R.drawable.night_mist,
            R.drawable.night_mist_gale
        )

        /**
         * Draws the vector into a square ARGB_8888 bitmap whose side is the given pixel count,
         * stretching the drawable to fill the whole canvas.
         */
        private fun renderBitmap(vectorDrawable: VectorDrawable, pixels: Int): Bitmap {
            val bitmap: Bitmap = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        }

        /**
         * Maps code to index code - 1, so code 3 gives index 2. A code below 1, an index past the
         * list size, or a call made before the icon lists are filled throws inside the try and
         * yields null.
         */
        fun getIconBitmap(code: Int, millis: Long): Bitmap? {
            var ret = code - 1
            currentTime = currentTime.withMillis(millis)
            nowTime = nowTime.withMillis(System.currentTimeMillis())
            var arr: MutableList<Bitmap>
            try {
                // Night icons are used only when millis falls on today and nowTime.hourOfDay is strictly
                // between 0 and 7. Any other day always gets day icons.
                arr = if (DateUtils.isToday(currentTime.millis) && (nowTime.hourOfDay > 0 && nowTime.hourOfDay < 7)) nightIcons else dayIcons
                return arr[ret]
            } catch (ex: Exception) {
                return null
            }
        }

        /**
         * Uses the same day/night rule and index as getIconBitmap but reads the fixed id arrays,
         * so it works before icons are rendered. Code 12 gives index 11, the last entry; code 13
         * or 0 returns 0.
         */
        fun getIconResId(code: Int, millis: Long): Int {
            var ret = code - 1
            currentTime = currentTime.withMillis(millis)
            nowTime = nowTime.withMillis(System.currentTimeMillis())
            try {
                // The night test uses the current clock hour, not the hour of millis. A forecast
                // for today at noon still gets a night id if the call runs at 03:00.
                return if (DateUtils.isToday(currentTime.millis) && (nowTime.hourOfDay > 0 && nowTime.hourOfDay < 7))
                    nightIconIds[ret]
                else dayIconIds[ret]
            }
            catch (ex: Exception) {
                return 0
            }
        }
    }

    init {
        // Icon rendering and the first map build are handed to Schedulers.io(). Icon lookups return null or
        // 0 until the icon lists are filled.
        Maybe.fromCallable {
            // Icons are rendered first, then the map is built; the map build can read preferences,
            // so both stay off the constructing thread.
            loadIconDrawables(application)
            getForecastMap()
        }.subscribeOn(Schedulers.io()).subscribe {
            AppLogger.instance.logMessage(tag, message = "icons pool generated")
        }
        Log.d("APP_STARTUP", "created ${tag}")
    }

    /**
     * Codes 3, 13, 9, 8, 4, 14 and 12 return a symbol, a space and todays_current_weather filled
     * with a condition name. Code 13, for example, gives the rain symbol plus the formatted rain
     * string. Codes 1, 2, 5, 6, 7 and any other code return null, which showWeatherNotification
     * treats as nothing to post.
     */
    private fun weatherIconText(code: Int): String? {
        var add = ""
        var icText: String? = null
        when(code) {
            1,2-> return null
            3,13-> {
                add = "\u2614\uFE0F"
                icText = application.getString(R.string.rain)
            }
            9-> {
                add = "\u2614\uFE0F"
                icText = application.getString(R.string.storm)
            }
            5,6,7,-> return null
            8-> {
                add = "⛄"
                icText = application.getString(R.string.snow)
            }
            4,14-> {
                add = "❄"
                icText = application.getString(R.string.hail)
            }
            12->{
                add = "\uD83C\uDF01"
                icText = application.getString(R.string.fog)
            }
            else -> return null
        }
        // Every branch that reaches this point has set icText, so the text is always appended
        // here.
        if (icText != null) {
            add += " "
            add += application.getString(R.string.todays_current_weather, icText)
        }
        return add
    }
    /**
     * Replaces forecasts with the list parsed from the stored JSON. The log line applies !! to the
     * stored value, so a caller must make sure a forecast is stored; getForecastMap checks it is
     * non-empty first.
     */
    private fun loadForecastFromPrefs() {
        AppLogger.instance.logMessage(tag, message = "getCurrentWeatherAsMap: forecast ${spInteractor.forecast!!}")
        forecasts = Gson().fromJson<ArrayList<ForecastResponse>>(spInteractor.forecast, object : TypeToken<ArrayList<ForecastResponse?>?>() {}.type)
    }

    @SuppressLint("CheckResult")
    private fun queryForecast(loc: Location?, initialLoad: Boolean) {
        val diff = System.currentTimeMillis() - spInteractor.lastCheckTime //time spent between last and now chekcs in millis
        val maxDiff = TimeUnit.MINUTES.toMillis(30L)
        val log =
            AppLogger.instance
        log.logMessage(tag, message = "queryForecast: diff $diff dur $maxDiff")
        if (diff < 0 || diff >= maxDiff) {
            // Stamped before the request, so a failed fetch still blocks retries for the next 30
            // minutes.
            spInteractor.setLastCheckTime(System.currentTimeMillis())
            val lat = loc!!.latitude.toString()
            val lng = loc.longitude.toString()
            restService
                .getForecast(GetForecastBody(lat, lng))
                .subscribeOn(Schedulers.io()).subscribe({
                    log.logMessage(tag, message = "checkForWeather: $it")
                    val json = Gson().toJson(it)
                    spInteractor.setForecast(json)
                    // Uses the same lock as the @Synchronized getForecastMap, so a rebuild never
                    // pairs the new list with the old map. Nulling the map makes the next
                    // getForecastMap rebuild from the new list.
                    synchronized(this@WeatherManager) {
                        loadForecastFromPrefs()
                        forecastsByDate = null
                    }
                    // Receivers and subscribers are told only after the map is reset, so anything
                    // they read reflects the new data.
                    application.sendBroadcast(Intent("WeatherFetched"))
                    // The notification reads the freshly parsed data through getForecastMap.
                    if (initialLoad) showWeatherNotification()
                    EventBus.getDefault().postSticky(SettingForUIChanged())
                }, {
                    // Errors are only logged: nothing is stored, and lastCheckTime keeps its new
                    // value.
                    Log.e(tag, "checkForWeather: ${Log.getStackTraceString(it)}")
                })
        } else {
            if (initialLoad) {
                showWeatherNotification()
            }
        }
    }

    /**
     * Posts tomorrow's forecast when its code has text. The key is the ISO-formatted date one day
     * ahead. A missing entry, a null icon or a failed Int conversion throws, and the empty catch
     * drops the notification silently.
     */
    private fun showWeatherNotification() {
        @Suppress("DEPRECATION")
        val name = "weather"
        val descriptionText = "weather"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Registering the same channel id again updates the existing channel, so calling this on
        // every post is allowed.
        val channel = NotificationChannel("weather", name, importance).apply {
            description = descriptionText
        }
        val notificationManager =
            application.getSystemService(NotificationManager::class.java)

        notificationManager?.createNotificationChannel(channel)

        // Tapping the notification opens SelectGroupActivity in a new task, clearing any existing
        // one.
        val clickIntent = Intent(application, SelectGroupActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val contentIntent = clickIntent.let { notificationIntent ->
            AlarmUtils.createActivityPendingIntent(notificationIntent, application, 0, true)
        }
        try {
            val map = getForecastMap()
            val msd = DateUtils.getIsoDateFormat()!!.format(Date(DateTime().plusDays(1).millis))
            val fr = map[msd]!!
            val icId = fr.icon!!.toInt()
            val notifText =weatherIconText(icId)
            // Codes 1, 2, 5, 6 and 7, and codes without a case, give null and post nothing.
            if (notifText != null) {
                val builder = NotificationCompat.Builder(application, "weather")
                    .setSmallIcon(R.drawable.placebar_icon)
                    .setContentTitle(application.getString(R.string.weather_notification))
                    .setContentText(notifText)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                // The fixed tag "weather" and id 1 make each post replace the previous weather
                // notification.
                with(NotificationManagerCompat.from(application)) {
                    notify("weather", 1, builder.build())
                }
            }
        }
        catch (ex:Exception) {
        }
    }

    /**
     * Renders each vector at weather_icon_size and appends it without clearing, which is why
     * reloadIcons clears first. Each list gets 14 bitmaps: the twelve matching the id arrays, then
     * mist and mist gale again at indices 12 and 13. So getIconBitmap answers codes up to 14,
     * while getIconResId stops at 12. The VectorDrawable cast throws for any other drawable type.
     */
    private fun loadIconDrawables(context: Context) {
        val lightDrop = WeatherIcons.dayIcons;
        val darkDrop = WeatherIcons.nightIcons;
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_sky_clear) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_few_clouds) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_cloudy) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_scattered) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_broken) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_overcast) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_shower) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_rain) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_t_storm) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_snow) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_mist) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_mist_gale) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_mist) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        lightDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.day_mist_gale) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))

        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_sky_clear) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_few_clouds) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_cloudy) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_scattered) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_broken) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_overcast) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_shower) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_rain_1) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_tstorm) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_snow) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_mist) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_mist_gale) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_mist) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
        darkDrop.add(renderBitmap(ContextCompat.getDrawable(context, R.drawable.night_mist_gale) as VectorDrawable, context.getResources().getDimensionPixelSize(R.dimen.weather_icon_size)))
    }

    /**
     * Zero-pads the month and day of a dash-separated date in place, so parts "3" and "7" become
     * "03" and "07". A date that doesn't split into exactly three parts is left unchanged.
     */
    private fun normalizeDate(fr: ForecastResponse) {
        val sp = fr.date?.split(
            Regex(
                pattern = "-"
            )
        )?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        if (sp?.size == 3) {
            val day = if (sp[2].length == 1) "0"+sp[2] else sp[2]
            val mon = if (sp[1].length == 1) "0"+sp[1] else sp[1]
            fr.date = sp[0]+"-"+mon+"-"+day
        }
    }


    // keyed by the forecast date, at most the first five entries
    @Synchronized
    fun getForecastMap(): HashMap<String, ForecastResponse> {
        // The result is cached even when empty. With no stored forecast, later calls keep
        // returning the empty map until invalidateCache or a fetch nulls forecastsByDate. Entries
        // are edited in place (date padding, forecastString), and a later entry with the same date
        // overwrites an earlier one.
        var result = forecastsByDate
        if (result == null) {
            val map = hashMapOf<String, ForecastResponse>()
            // Preferences are read only when nothing is parsed yet and the stored JSON is
            // non-empty, which also keeps loadForecastFromPrefs from meeting a null value.
            if (!TextUtils.isEmpty(spInteractor.forecast) && forecasts == null)
                loadForecastFromPrefs()
            forecasts?.let {
                if (it.size > 0) for (i in 0 until min(it.size, 5)) {
                        val r = it[i]
                        if (r.date?.length != 10) {
                            normalizeDate(r)
                        }
                        // Computed at build time, so a later degreeFormat change shows only after
                        // the map is rebuilt.
                        r.forecastString = formatForecast(r)
                        // Entries with a null date are left out of the map.
                        r.date?.let { f ->
                            map.put(f, r)
                        }
                    }
            }
            forecastsByDate = map
            result = map
        }
        return result
    }
    /**
     * Unlike getForecastByKey, this never builds the map; it returns null until something has
     * called getForecastMap.
     */
    fun getForecastByDate(time: Date): ForecastResponse? {
        val msd = DateUtils.getIsoDateFormat()!!.format(time)
        val map = forecastsByDate ?: return null
        val log =
            AppLogger.instance
        log.logMessage(tag, message = "getForecastByDate: seeking for $msd")
        return map[msd]
    }

    /**
     * Builds the map on demand, so it can trigger a preference read and JSON parse on the calling
     * thread.
     */
    fun getForecastByKey(formatted: String): ForecastResponse? {
        val map = getForecastMap()
        return map[formatted]
    }

    /**
     * Reads the cache without building it. A missing map or key passes null on to formatForecast,
     * which gives an empty string; the plain let, rather than ?.let, is what lets null through.
     */
    fun formatForecastByKey(format: String): String {
        return forecastsByDate?.get(format).let I@ { fr ->
            return@I formatForecast(fr)
        }
    }

    /**
     * Acts only when both location permissions are denied. It drops the parsed list and empties
     * the map object in place, so any caller still holding that map sees it emptied. The stored
     * JSON stays, so a later invalidateCache rebuilds from it.
     */
    fun clearIfNoPermission() {
        if (ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED){
            forecasts = null
            // If the map was null, getForecastMap first rebuilds it, reloading from preferences,
            // and the result is then cleared.
            getForecastMap().clear()
        }
    }
    /**
     * Needs both coarse and fine permission and otherwise does nothing. A last-known network fix
     * is preferred over GPS, and either goes straight to queryForecast, which applies its own
     * 30-minute throttle.
     */
    fun requestLocation(initialLoad: Boolean) {
        if (ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val net = locationManager.getLastKnownLocation(NETWORK_PROVIDER)
            val gps = locationManager.getLastKnownLocation(GPS_PROVIDER)
            if (net != null) {
                queryForecast(net, initialLoad)
            } else if (gps != null) {
                queryForecast(gps, initialLoad)
            } else {
                val log =
                    AppLogger.instance
                val locListener = object : LocationListener {
                    @SuppressLint("CheckResult")
                    override fun onLocationChanged(loc: Location) {
                        log.logMessage(tag, message = "onLocationChanged: loc $loc")
                        // Unregisters after the first fix, so one registration leads to at most
                        // one queryForecast call.
                        locationManager.removeUpdates(this)
                        queryForecast(loc, initialLoad)
                    }

                    override fun onProviderDisabled(provider: String) {
                        log.logMessage(tag, message = "onProviderDisabled: disabled $provider")
                    }

                    override fun onProviderEnabled(provider: String) {
                        log.logMessage(tag, message = "onProviderEnabled: enabled $provider")
                    }

                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                        log.logMessage(tag,
                            message = "onStatusChanged: $provider s $status ex $extras")
                    }
                }
                // Registers a listener only once 30 minutes have passed. Unlike queryForecast, a
                // negative diff (clock set back) registers none.
                val now = System.currentTimeMillis();
                val diff = now - spInteractor.lastCheckTime //time spent between last and now chekcs in millis
                val maxDiff = TimeUnit.MINUTES.toMillis(30L)
                if (diff >= maxDiff)
                    try {
                        // Removing any earlier pending listener first keeps a single registration
                        // at a time.
                        pendingLocListener?.let { locationManager.removeUpdates(it) }
                        pendingLocListener = locListener
                        // Zero interval and zero distance take the first available update; the
                        // listener stops itself after it.
                        locationManager.requestLocationUpdates(NETWORK_PROVIDER, 0L, 0f, locListener)
                    } catch (ex: Exception) {
                        log.recordException(ex, tag)
                    }
            }
        }
    }

    /**
     * Runs on the calling thread; between the clear and the refill, getIconBitmap returns null.
     */
    fun reloadIcons(context: Context) {
        dayIcons.clear()
        nightIcons.clear()
        loadIconDrawables(context)
    }

    /**
     * Forces a rebuild from the current forecasts list; preferences are read only if forecasts is
     * null.
     */
    fun invalidateCache() {
        forecastsByDate = null
        getForecastMap()
    }

}
