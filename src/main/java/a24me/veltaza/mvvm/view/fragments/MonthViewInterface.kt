/*
 * Callbacks for a month view: a selected date and a clicked day.
 */
package a24me.veltaza.mvvm.view.fragments

import android.view.View
import org.joda.time.DateTime

interface MonthViewInterface {

    fun onDateSelected(cal: DateTime?)

    fun onDayClick(date: Long, view: View)

}
