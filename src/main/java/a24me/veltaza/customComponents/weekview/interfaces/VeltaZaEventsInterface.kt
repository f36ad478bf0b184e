package a24me.veltaza.customComponents.weekview.interfaces

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.responses.ForecastResponse

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder

import io.reactivex.Observable

import java.util.Calendar
import java.util.HashMap

/**
 * Supplies titles, pictures, read-only checks, colors and weather data that the week view drawers
 * need.
 */
interface VeltaZaEventsInterface {
    /**
     * The title may be null, so callers must handle having nothing to draw.
     */
    fun provideEventTitle(
        event: Event24Me,
        context: Context,
        moveLocation: Boolean,
        isLowerThanPicture: Boolean,
        picSize: Int,
        mEventPadding: Int
    ): SpannableStringBuilder?

    fun provideGroupPicture(groupID: String?): Bitmap?
    fun provideUserPic(ownerID: String?): Bitmap?
    fun provideAllCalendarsPic(startTime: Calendar?): Bitmap?

    fun checkForReadOnly(event: VeltazaEvent?): Observable<Boolean>?
    fun checkGroupReadOnly(): Observable<Boolean>?
    fun provideUserId(): String
    fun provideStatusPic(event24Me: Event24Me?): Bitmap?
    fun provideCurrentWeather(): HashMap<String, ForecastResponse>
    fun getTaskColor(veltazaEvent: VeltazaEvent?): Int
    /**
     * Takes the same day key used to look up entries in provideCurrentWeather.
     */
    fun getForecastStringForDate(format: String): String
}
