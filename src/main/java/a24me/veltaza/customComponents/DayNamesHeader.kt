/*
 * Shows a one-row header of seven weekday labels whose text comes from a CalendarManager and whose
 * alignment the caller chooses. The constructor inflates the layout into this view,
 * onFinishInflate caches the root group, and setDayNames then fills and aligns the labels.
 * setDayNames therefore needs root to be set first.
 */
package a24me.veltaza.customComponents

import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class DayNamesHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var root: ViewGroup

    init {

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_day_names_header, this, true)
    }

    /**
     * Expects at least seven names: index 0 goes to the monday label and so on, through index 6 to
     * sunday. Every child of root is cast to TextView, so any other kind of child throws.
     */
    fun setDayNames(calendarManager: CalendarManager, nameGravity: Int) {
        val dayNames = calendarManager.getWeekDayNames()
        root.findViewById<TextView>(R.id.monday)!!.text = dayNames[0]
        root.findViewById<TextView>(R.id.tuesday)!!.text = dayNames[1]
        root.findViewById<TextView>(R.id.wednesday)!!.text = dayNames[2]
        root.findViewById<TextView>(R.id.thursday)!!.text = dayNames[3]
        root.findViewById<TextView>(R.id.friday)!!.text = dayNames[4]
        root.findViewById<TextView>(R.id.saturday)!!.text = dayNames[5]
        root.findViewById<TextView>(R.id.sunday)!!.text = dayNames[6]

        for (i in 0 until root.childCount) {
            (root.getChildAt(i) as TextView).gravity = nameGravity
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        root = findViewById(R.id.dayNamesHeaderRoot)
    }
}
