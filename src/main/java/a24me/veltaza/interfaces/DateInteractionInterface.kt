/*
 * Receives a changed date as millis or as a Calendar; provideCurrentGoDate may return null.
 */
package a24me.veltaza.interfaces

import java.util.Calendar

interface DateInteractionInterface {
    fun onLastDateChange(millis: Long)
    fun onLastDateChange(date: Calendar)

    fun provideCurrentGoDate(): Calendar?
}
