/*
 * Supplies calendar colors to the app: a fixed default palette, display shades for palette values,
 * localized color names and two picker dialogs. On construction it builds, off the main thread, a
 * hue-sorted copy of the default palette and a list adapter over it, which showColorPicker later
 * hands to a single-choice dialog; both stay null until that background work finishes.
 * showPickerForCalendar instead shows a five-column grid backed by the colors osCalendarManager
 * reports for an account, falling back to the defaults. Group data from GroupManager drives
 * getEventColor and the usage ranking in getMostLeastColors. The companion ColorHelper holds the
 * color arithmetic and the palette-to-shade lookup they share.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import app.veltaza.managers.GroupManager
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.isNotEmptyString
import a24me.veltaza.utils.isBlankOrNullString
import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.util.TreeMap

/**
 * The lint suppression covers the subscription in init, whose returned Disposable is not kept.
 */
@SuppressLint("CheckResult")
class ColorManager(private val groupsManager: GroupManager,private val application: Application) {
    private val tag: String = javaClass.simpleName
    /**
     * Hue-sorted copy of the default palette with names filled in; the dialog adapter and
     * onColorItemSelected index this same list, so a dialog position maps straight to an entry.
     */
    private var colors: MutableList<CalendarColor>? = null
    private var adapter: ListAdapter? = null
    /**
     * Set once by loadColors; from then on getDefaultColors returns this list instead of building
     * a new one.
     */
    private var defaultColors: List<CalendarColor>? = null

    init {
        // initialize runs on the computation scheduler, so colors and adapter are null until it
        // completes; the subscriber only logs once that is done.
        Flowable.fromCallable { initialize() }.subscribeOn(Schedulers.computation())
            .subscribe {
                AppLogger.instance.logMessage(tag, "init of color manager") }
    }

    private fun initialize() {
        // Order matters: initAdapter dereferences colors with !!, so loadColors must fill it
        // first.
        loadColors()
        initAdapter()
    }

    private fun initAdapter() {
        // The adapter wraps the colors list object itself, so the sort done in loadColors is the
        // order the dialog shows.
        adapter = object : ArrayAdapter<CalendarColor>(application, R.layout.color_item, colors!!) {
            // Reassigned on every getView call, either to a new holder for a freshly inflated row
            // or to the one stored in a recycled row's tag.
            lateinit var holder: ViewHolder
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

                val inflater = application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                var view = convertView
                // A null convertView means no row to recycle: inflate one and cache its views in a
                // holder on the view's tag so later calls skip findViewById.
                if (view == null) {
                    view = inflater.inflate(R.layout.color_item, parent, false)
                    holder = ViewHolder()
                    holder.icon = view!!.findViewById<View>(R.id.icon) as ImageView
                    holder.label = view.findViewById<View>(R.id.label) as TextView
                    view.tag = holder
                } else {
                    holder = view.tag as ViewHolder
                }
                // Binding errors are logged and the row is still returned, possibly with stale
                // text or tint from its previous use.
                try {
                    val color: CalendarColor = colors!![position]
                    // Label text is white on the dark theme and black otherwise, read from
                    // GroupManager's spInteractor on each bind.
                    holder.label!!.setTextColor(if (groupsManager.spInteractor.isDarkTheme) Color.WHITE else Color.BLACK)
                    holder.label!!.text = ColorHelper.getColorName(application,color.color)
                    DrawableCompat.setTint(holder.icon!!.drawable, CalendarUtils.getDisplayColor(color.color))
                } catch (e: Exception) {
                    AppLogger.instance.logError(tag, e, tag)
                }
                return view
            }

            internal inner class ViewHolder {
                var label: TextView? = null
                var icon: ImageView? = null
            }
        }
    }


    /**
     * Each default entry is copied into a new CalendarColor with its name resolved through
     * getColorName against the application context.
     */
    private fun loadColors() {
        defaultColors = getDefaultColors(application)
        colors = ArrayList<CalendarColor>()
        for (i in defaultColors!!.indices) {
            val calendarColor = CalendarColor(
                defaultColors!![i].key,
                defaultColors!![i].color,
                getColorName(application,defaultColors!![i].color)
                )
            colors!!.add(calendarColor)
        }
        // HueSaturationComparator sorts by descending hue, then saturation, then value.
        colors!!.sortWith(HueSaturationComparator())
    }

    /**
     * Emits, for each groups list, the display shades of up to numberOfColors default colors
     * ranked by how many groups use them, highest first. Example: shade counts A=3, B=0, C=1 with
     * numberOfColors 2 emit [A, C].
     */
    fun getMostLeastColors(context: Context, numberOfColors: Int): Observable<List<Int>>
    {
        return groupsManager.getGroupsObservable(false).flatMap{ groups ->
                val colorMap = HashMap<Int, Int>()
                // Every default color's display shade starts at 0, so unused palette colors still
                // take part in the ranking and only palette shades are counted.
                getDefaultColors(context).forEach { colorMap[ColorHelper.mapToDisplayColor(it.color)] = 0 }
                groups.forEach {group ->
                    try{
                        // A group color that Color.parseColor rejects throws, and the empty catch
                        // skips that group without logging.
                        val groupColor = Color.parseColor(group.groupColor)
                        val count = colorMap[ColorHelper.mapToDisplayColor(groupColor)] ?: 0
                        // Both the group's color and the palette are compared as display shades,
                        // so a palette color and its shade count toward the same entry.
                        if (colorMap.keys.contains(ColorHelper.mapToDisplayColor(groupColor))) {
                            colorMap[ColorHelper.mapToDisplayColor(groupColor)] = count + 1
                        }
                        else{
                            AppLogger.instance.logMessage(tag,"color not exist ${groupColor}")
                        }
                    }catch (e:Exception){}

                }
                // The TreeMap orders keys by their counts in colorMap, not by key value; its
                // comparator reads counts from colorMap, so colorMap must stay unchanged after
                // this point.
                val sorted = TreeMap<Int,Int>(ColorCountComparator(colorMap))
                sorted.putAll(colorMap)
                // Keys are already display shades; mapToDisplayColor returns a shade that is not
                // itself a key unchanged.
                val mostUsedColors = sorted.entries.take(numberOfColors).map {
                    ColorHelper.mapToDisplayColor(it.key)
                }
                AppLogger.instance.logMessage(tag,"getMostLeastColor: $mostUsedColors")
                // flatMap turns each groups emission into exactly one list emission.
                Observable.just(mostUsedColors)
            }
    }


    // orders colors by count, highest first; never reports two colors as equal
    inner class ColorCountComparator(base: Map<Int, Int>) : Comparator<Int>
    {
        private var counts: Map<Int, Int> = base
        override fun compare(first: Int, second: Int): Int {
            // Equal counts return -1, so a key inserted later sorts before an earlier one with the
            // same count; putAll inserts in the HashMap's iteration order.
            return if (counts[first]!! >= counts[second]!!) -1 else 1
        }
    }

    /**
     * Returns the cached list once loadColors has run; before that, each call builds a new list
     * with names resolved against the given context.
     */
    fun getDefaultColors(context: Context): List<CalendarColor>
    {
        if(defaultColors == null){

            // Keys are string ids in the order listed; loadColors re-sorts the cached copy by hue,
            // so this order only holds for lists built here.
            var defaultColors = mutableListOf<CalendarColor>().apply {
                add(CalendarColor("3",-2380289,getColorName(context,-2380289)))
                add(CalendarColor("9",-11238163,getColorName(context,-11238163)))
                add(CalendarColor("1",-5980676,getColorName(context,-5980676)))
                add(CalendarColor("7",-12134693,getColorName(context,-12134693)))
                add(CalendarColor("2",-8722497,getColorName(context,-8722497)))
                add(CalendarColor("10",-11421879,getColorName(context,-11421879)))
                add(CalendarColor("5",-272549,getColorName(context,-272549)))
                add(CalendarColor("6",-18312,getColorName(context,-18312)))
                add(CalendarColor("4",-30596,getColorName(context,-30596)))
                add(CalendarColor("11",-2350809,getColorName(context,-2350809)))
                add(CalendarColor("8",-1973791,getColorName(context,-1973791)))
            }
            return defaultColors
        }
        else return defaultColors!!
    }

    /**
     * Resolves an event's color by precedence: the owner's participant color in the event's group,
     * else the group color, else a supplementary-group color; 0 for a null event or when nothing
     * yields a color.
     */
    fun getEventColor(veltazaEvent: Event24Me?): Int {

        if(veltazaEvent == null) return 0;

        val group = groupsManager.getGroups().firstOrNull { it.id == veltazaEvent.getGroupID() }

        var groupColor: String? = group?.groupColor
        // The participant override needs both an owner id and a group found among GroupManager's
        // groups; a blank participant color keeps the group color.
        if(veltazaEvent.ownerID != null && group != null){
            if(group.participants?.containsKey(veltazaEvent.ownerID) == true) {
                if (group.participants?.get(veltazaEvent.ownerID!!)?.color.isNotEmptyString()) {
                    groupColor = group.participants?.get(veltazaEvent.ownerID!!)?.color
                }
            }
        }
        if(groupColor.isBlankOrNullString()){
            if (!veltazaEvent.supplementaryGroupsIDs.isNullOrEmpty()) {
                // use the color of the selected group or of a visible supplementary group
                veltazaEvent.supplementaryGroupsIDs!!.forEach { suppGroupID ->
                    val suppGroupColor = groupsManager.getGroups().firstOrNull {
                        // The predicate matches the currently selected group regardless of
                        // suppGroupID, or this supplementary group when visible; the first match
                        // with a non-empty color returns at once.
                        it.id == groupsManager.spInteractor.getSelectedGroupId() ||
                                it.id == suppGroupID && !it.isInvisible
                    }?.groupColor
                    if(suppGroupColor.isNotEmptyString())
                      return Color.parseColor(suppGroupColor)
                }
            }
        }

        // Color.parseColor throws on a string it cannot parse, so group and participant colors
        // must be in a form it accepts.
        return if(groupColor.isNotEmptyString()){
            Color.parseColor(groupColor)
        } else 0
    }

    /**
     * Uses the prebuilt adapter, so it expects the background initialization to have finished.
     */
    fun showColorPicker(context: Context, colorPickListener: ColorPickListener,onCancelListener: DialogInterface.OnCancelListener?) {
        val builder = AlertDialog.Builder(context)
        val titleView = ReminderDialogs.createTitleView(context.getString(R.string.select_color),context)
        builder.setCustomTitle(titleView)
        // Item 0 is preselected; position indexes colors, the same list the adapter shows.
        builder.setSingleChoiceItems(adapter, 0) { dialogInterface, position ->  onColorItemSelected(colorPickListener,dialogInterface,position) }
        // The cancel listener only runs on cancel (back or outside tap), not when a pick dismisses
        // the dialog.
        val dialog: Dialog = builder.create()
        if(onCancelListener != null){
            dialog.setOnCancelListener(onCancelListener)
        }
        dialog.show()
    }

    /**
     * Reports the tapped color before dismissing the dialog.
     */
    private fun onColorItemSelected(colorPickListener: ColorPickListener,dialogInterface:DialogInterface,position:Int){
        colorPickListener.onColorSelected(colors!![position])
        dialogInterface.dismiss()
    }
    /**
     * Grid adapter for showPickerForCalendar; marks with a checkmark the cell whose display shade,
     * in toHex form, equals currentColor.
     */
    private class CalendarColorAdapter(val colors: ArrayList<CalendarColor>,private val colorManager: ColorManager,val currentColor:String,application: Application)
        : ArrayAdapter<CalendarColor?>(application,R.layout.color_grid_item,colors) {

        /**
         * Shared holder field, replaced on every getView call as in the list adapter above.
         */
        lateinit var holder: ViewHolder
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = colorManager.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var view = convertView
            if (view == null) {
                view = inflater.inflate(R.layout.color_grid_item, parent, false)
                holder = ViewHolder()
                holder.icon = view!!.findViewById<View>(R.id.icon) as ImageView
                holder.checkmark = view.findViewById(R.id.checkmark)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            try {
                val color: CalendarColor = colors[position]
                val colorHex = ColorHelper.toHex(ColorHelper.mapToDisplayColor(color.color))
                // Plain string equality: currentColor must be exactly the "#RRGGBB" uppercase form
                // toHex produces, with no alpha, or no cell is checked.
                if (currentColor == colorHex) {
                    holder.checkmark?.visibility = View.VISIBLE
                }
                else {
                    holder.checkmark?.visibility = View.INVISIBLE
                }
                // Only the first cell gets the "colorToPick" content description; every other cell
                // clears it, since recycled views may carry it from position 0.
                if(position == 0)
                    holder.icon!!.contentDescription = "colorToPick"
                else
                    holder.icon!!.setContentDescription(null)
                // Tint goes through CalendarUtils.getDisplayColor, the same call the list adapter
                // uses.
                DrawableCompat.setTint(holder.icon!!.drawable, CalendarUtils.getDisplayColor(color.color))
            } catch (e: Exception) {
                AppLogger.instance.logError(colorManager.tag, e, colorManager.tag)
            }
            return view
        }
        inner class ViewHolder {
            var icon: ImageView? = null
            var checkmark: ImageView? = null
        }
    }
    /**
     * Shows the calendar colors of the given account as a grid; a tap passes the chosen
     * CalendarColor to the listener and dismisses the dialog.
     */
    fun showPickerForCalendar(
        context: Context,
        colorPickListener: ColorPickListener,
        onCancelListener: DialogInterface.OnCancelListener?,
        accName:String?,
        accType:String?,
        currentColor:String
    ) {
        val builder = AlertDialog.Builder(context)
        val titleView = ReminderDialogs.createTitleView(context.getString(R.string.select_color),context)
        builder.setCustomTitle(titleView)

        val gridView = GridView(context)
        val calendarColorsArr = groupsManager.osCalendarManager.getCalendarColors(accName, accType)
        // The default palette is appended to the list returned by getCalendarColors, so the grid
        // and the click handler share one non-empty list.
        if(calendarColorsArr.isEmpty())
            calendarColorsArr.addAll(getDefaultColors(application))
        gridView.adapter = CalendarColorAdapter(calendarColorsArr, this,currentColor,application)
        // Five columns stretched to the dialog width, with 8dp gaps and 16dp padding converted to
        // pixels for this context.
        gridView.numColumns = 5 // Number of columns in the grid
        gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH // Stretch columns to fill width
        gridView.horizontalSpacing = WidgetDimensionUtils.dpToPx(8f, context).toInt()
        gridView.verticalSpacing = WidgetDimensionUtils.dpToPx(8f, context).toInt()
        // Set layout parameters for proper sizing
        gridView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val padding = WidgetDimensionUtils.dpToPx(16f, context).toInt()
        gridView.setPadding(padding, padding, padding, padding)
        builder.setView(gridView)

        val dialog = builder.create()
        if(onCancelListener != null){
            dialog.setOnCancelListener(onCancelListener)
        }
        // The click listener needs the created dialog so it can dismiss it, which is why it is
        // attached after create and before show.
        gridView.setOnItemClickListener { adapterView , view, position, id ->
            onGridItemClick(colorPickListener,calendarColorsArr,dialog,adapterView, view, position, id)
        }
        dialog.show()
    }
    private fun onGridItemClick(colorPickListener: ColorPickListener,calendarColorsArr: ArrayList<CalendarColor>,dialog: AlertDialog,adapterView: AdapterView<*>, view: View?, position:Int, id:Long){
        // position indexes calendarColorsArr, the same list backing the adapter.
        val calendarColor = calendarColorsArr[position]
        colorPickListener.onColorSelected(calendarColor)
        dialog.dismiss()
    }
     interface ColorPickListener
    {
         fun onColorSelected(calendarColor: CalendarColor?)
    }

    private class HueSaturationComparator : Comparator<CalendarColor>
    {
        /**
         * Sorts by descending hue, with ties broken by descending saturation and then value, all
         * computed from CalendarUtils.getDisplayColor of each color.
         */
        override fun compare(lhs: CalendarColor, rhs: CalendarColor): Int {
            val hsv1 = FloatArray(3)
            Color.colorToHSV(CalendarUtils.getDisplayColor(lhs.color), hsv1)
            val h1 = hsv1[0]
            val s1 = hsv1[1]
            val v1 = hsv1[2]
            val hsv2 = FloatArray(3)
            Color.colorToHSV(CalendarUtils.getDisplayColor(rhs.color), hsv2)
            val h2 = hsv2[0]
            val s2 = hsv2[1]
            val v2 = hsv2[2]
            // Returns 0 only when hue, saturation and value are all equal.
            return if (h1 < h2) 1 else if (h1 > h2) -1 else if (s1 < s2) 1 else if (s1 > s2) -1 else if (v1 < v2) 1 else if (v1 > v2) -1 else 0
        }
    }

    /**
     * Stateless color helpers plus a fixed lookup from palette values to display shades, used by
     * the instance methods and adapters above.
     */
    companion object  ColorHelper
    {
        // palette color -> shade used for display
        private val colorMap = hashMapOf<Int, Int>().apply {
            // Several keys share one shade, and every color in getDefaultColors is a key here.
            put(-509406, -2818048)
            put(-370884, -765666)
            put(-35529, -1086464)
            put(-21178, -1010944)
            put(-339611, -606426)
            put(-267901, -1784767)
            put(-4989844, -4142541)
            put(-8662712, -8604862)
            put(-15292571, -16023485)
            put(-12396910, -16738680)
            put(-7151168, -13388167)
            put(-6299161, -16540699)
            put(-6306073, -12417548)
            put(-11958553, -12627531)
            put(-6644481, -8812853)
            put(-4613377, -5005861)
            put(-5997854, -6395473)
            put(-3312410, -7461718)
            put(-3365204, -5434281)
            put(-618062, -2614432)
            put(-3118236, -1672077)
            put(-5475746, -8825528)
            put(-4013374, -10395295)
            put(-3490369, -5792882)
            put(-2350809, -2818048)
            put(-18312, -765666)
            put(-272549, -606426)
            put(-11421879, -16023485)
            put(-8722497, -13388167)
            put(-12134693, -16540699)
            put(-11238163, -12627531)
            put(-5980676, -8812853)
            put(-2380289, -7461718)
            put(-30596, -1672077)
            put(-1973791, -10395295)
            put(-2883584, -2818048)
            put(-831459, -765666)
            put(-1152256, -1086464)
            put(-1076736, -1010944)
            put(-672219, -606426)
            put(-1914036, -1784767)
            put(-4208334, -4142541)
            put(-8670655, -8604862)
            put(-16089278, -16023485)
            put(-16738937, -16738680)
            put(-16606492, -16540699)
            put(-12483341, -12417548)
            put(-12624727, -12627531)
            put(-8878646, -8812853)
            put(-5071654, -5005861)
            put(-7527511, -7461718)
            put(-5500074, -5434281)
            put(-2680225, -2614432)
            put(-1737870, -1672077)
            put(-8891321, -8825528)
            put(-10263709, -10395295)
        }
        // Keeps a scaled channel within 0..255 so it fits its byte when shifted back into place.
        private fun clampChannel(value: Int) = value.coerceIn(0, 255)

        /** The colour with its alpha scaled by factor (the label palette icon's tint). */
        fun adjustAlpha(color: Int, factor: Float = 0.8f): Int =
            (Math.round(android.graphics.Color.alpha(color) * factor) shl 24) or (color and 0x00FFFFFF)

        // Scales each RGB channel by factor, truncating and clamping, while keeping alpha.
        // Example: 0xFF808080 with factor 0.5 gives each channel 0x80*0.5 = 0x40, so 0xFF404040; a
        // factor above 1 brightens until channels clamp at 255.
        fun darken(color: Int, factor: Double): Int {
            val red = clampChannel(((color shr 16 and 0xFF) * factor).toInt())
            val green = clampChannel(((color shr 8 and 0xFF) * factor).toInt())
            val blue = clampChannel(((color and 0xFF) * factor).toInt())
            // The inverted mask keeps only the top alpha byte of the input.
            val alpha = color and 0xFFFFFF.inv() // original alpha unchanged

            return alpha or
                    (red shl 16) or
                    (green shl 8) or
                    blue
        }
        // blendARGB's ratio is the share of the second color, so the default 0.9 yields 90% of
        // R.color.white and 10% of color.
        fun blendWithBackground(context: Context, color: Int, ratio: Float = 0.9f): Int {
            val backgroundColor = ContextCompat.getColor(context, R.color.white)
            return ColorUtils.blendARGB(color, backgroundColor, ratio)
        }
        // Palette values, their display shades and a few other values fall into the same cases, so
        // a color and its shade get the same name; for example -2350809 and its shade -2818048
        // both give R.string.red. Any other value gets R.string.default_color.
        fun getColorName(context: Context,colorInt:Int): String {
            return when(colorInt) {
                -16540699, -12134693, -6306073, -6299161 ->  context.getString(R.string.light_blue)
                -16089278, -16023485, -11421879 ->  context.getString(R.string.dark_green)
                -13388167, -8722497, -7151168 ->  context.getString(R.string.light_green)
                -12627531, -12624727, -11238163 ->  context.getString(R.string.dark_blue)
                -10395295, -10263709, -1973791 ->  context.getString(R.string.grey)
                -8878646, -8812853, -5980676 ->  context.getString(R.string.lavender)
                -7527511, -7461718, -2380289 ->  context.getString(R.string.purple)
                -2818048, -2350809, -509406 ->  context.getString(R.string.red)
                -1737870, -1672077, -30596 ->  context.getString(R.string.pink)
                -831459, -765666, -18312 ->  context.getString(R.string.orange)
                -672219, -606426, -272549 ->  context.getString(R.string.yellow)

                else -> context.getString(R.string.default_color)

            }
        }
        // Returns the shade for a key in colorMap; any other value, whether a shade or unknown,
        // comes back unchanged. Example: -2350809 maps to -2818048, and -2818048 maps to itself.
        fun mapToDisplayColor(color: Int): Int {
            return if (colorMap.containsKey(color))
                colorMap[color]!!
            else if(colorMap.containsValue(color))
                color
            else
                color
        }
        // Drops the alpha byte and formats six uppercase hex digits, so 0xFF3366CC becomes
        // "#3366CC".
        fun toHex(color: Int): String {
            val rgb = color and 0xFFFFFF
            return String.format("#%06X", rgb)
        }
    }

}
