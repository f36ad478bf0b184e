package a24me.veltaza.customComponents.weekview.interfaces

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.responses.ForecastResponse

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder

import io.reactivex.rxjava3.core.Observable

import org.joda.time.DateTime

import java.util.HashMap

/**
 * Supplies titles, pictures, read-only checks, colors and weather data that the week view drawers
 * need.
 */
interface VeltaZaEventsInterface {
    /** The picture drawn for an event without its own picture in the all-calendars view. */
    fun getDayIcon(startTime: DateTime?): Bitmap?

    /** The group colour of an event (0 when it has none). */
    fun getEventColor(event: Event24Me): Int

    /** The current user's id, to tell whose answer is pending. */
    fun getUserName(): String?

    /** The status picture of an event. */
    fun getEventPicture(event24Me: Event24Me): Bitmap?

    fun getOwnerPicture(ownerID: String?): Bitmap?

    /** Emits whether events may be added to the shown group. */
    fun observeGroupPermissions(): Observable<Boolean>?

    /** Emits whether the event's group lets the user change it. */
    fun observeGroupAccess(event: Event24Me?): Observable<Boolean>?

    /** The forecast label for a day key (the same key as in getForecasts). */
    fun getDateFormat(format: String): String?

    fun getGroupPicture(groupID: String?): Bitmap?

    fun getEventLabel(event: Event24Me): String?

    /**
     * The title may be null, so callers must handle having nothing to draw.
     */
    fun getEventTitle(
        event: Event24Me,
        context: Context,
        moveLocation: Boolean,
        isLowerThanPicture: Boolean,
        picSize: Int,
        mEventPadding: Int,
        showSubInfoPictures: Boolean,
        alpha: Int
    ): SpannableStringBuilder?

    /** Forecasts keyed by ISO day. */
    fun getForecasts(): HashMap<String, ForecastResponse>?

    /** The colour of a task or note. */
    fun getVeltazaEventColor(veltazaEvent: Event24Me): Int
}
