/*
 * Lists reminder variants as header rows (type 0) and selectable rows (type 1), inside a dialog.
 * The list allows at most one selected nag variant and one selected non-nag variant. Selection
 * state lives on the ReminderVariant objects, and this same list is the one the ArrayAdapter
 * superclass holds. The single holder field is set in getView, either by createHolder or from the
 * recycled view's tag, and the bind methods then use it, so it must be set before they run. After
 * the dialog, findDefaultVariant joins the selected non-nag and nag choices into one result.
 */
package a24me.veltaza.mvvm.view.adapters.alertAdatpers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.requirePro
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.WidgetDimensionUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import navigation.ReminderSelectionListener

class ReminderVariantAdapter(private val context: FragmentActivity,
                             itemLayout: Int,
                             val variants: ArrayList<ReminderVariant>,
                             private val allDay:Boolean, private val cancelListener: ReminderDialogs.OnCancelCallback?,
                             private val userDataViewModel: UserDataViewModel) : ArrayAdapter<ReminderVariant>(context, itemLayout, variants) {

    private val TAG = this::class.java.simpleName
    /**
     * Holds only the holder of the row being bound. It is shared across getView calls and is not
     * kept per position.
     */
    private var holder:ViewHolder? = null

    init {
        // Pre-selects the second variant when there is more than one, none is selected yet, and
        // the second is not the custom entry.
        if(variants.size>1 && variants.none { it.isSelected } && !variants[1].isCustom) variants[1].isSelected = true
    }

    private fun onVariantClicked(position:Int, it:View) {

        // A nag row does nothing unless requirePro returns true.
        if(variants[position].isNag && !context.requirePro(userDataViewModel, "Nag item"))return

        // A nag click clears the other nags and a non-nag click clears the other non-nags, each only
        // when this row was not already selected.
        if(variants[position].isNag && !it.isSelected){
            clearNagSelections()
        } else if(!it.isSelected){
            clearNonNagSelections()
        }

        // Clicking an already selected row leaves it selected, so a row is never toggled off here.
        if (!it.isSelected) {
            variants[position].isSelected = !it.isSelected

            it.isSelected = variants[position].isSelected
        }

        // The custom row opens its own dialog. A non-null result replaces the first custom entry
        // in the list, and a null result changes nothing. The cancel callback is called with false
        // right after the dialog is shown, without waiting for its result.
        if (variants[position].isCustom) {
            val reminderSelectionListener = object : ReminderSelectionListener {
                override fun onReminderSelected(reminderVariant: ReminderVariant?) {
                    AppLogger.instance.logMessage(ReminderDialogs.getTag(), "selectReminder: custom $reminderVariant")
                    if (reminderVariant == null) return

                    variants[variants.indexOfFirst { v -> v.isCustom }] = reminderVariant

                    notifyDataSetChanged()
                }
            }

            ReminderDialogs.showCustomReminderDialog(context, reminderSelectionListener, allDay)

            this.cancelListener?.onCancelled(false)
        }
    }

    private fun clearNagSelections(){
        variants.filter { r-> r.isNag }.forEach { r -> r.isSelected = false}
        notifyDataSetChanged()
    }

    private fun clearNonNagSelections(){
        variants.filter { r-> !r.isNag }.forEach { r -> r.isSelected = false}
        notifyDataSetChanged()
    }

    /**
     * Returns the first selected non-nag variant of type 1, or null. If a selected nag of type 1
     * also exists, its amount is taken as minutes and stored as seconds, so an amount of 5 gives a
     * nagAmount of 300.
     */
    fun findDefaultVariant(): ReminderVariant? {
        var mReminderVariant: ReminderVariant? = null
        var nagVariant: ReminderVariant? = null

        mReminderVariant = variants.firstOrNull {  !it.isNag && it.isSelected&&it.type == 1 }
        nagVariant = variants.firstOrNull { it.isNag && it.isSelected &&it.type == 1 }

       if(nagVariant != null && mReminderVariant != null) mReminderVariant!!.nagAmount = TimeUnit.MINUTES.toSeconds(nagVariant.amount.toLong()).toInt()

        return mReminderVariant
    }

    /**
     * The type decides both the layout and the bind path. Together with getViewTypeCount returning
     * 2, it makes the list reuse a view only for rows of the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return variants[position].type
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val mInflater = LayoutInflater.from(parent.context) // the dialog's theme, which the rows' text follows
        try {
            when (getItemViewType(position)) {
                0 -> {
                    if (convertView != null) {
                        holder = convertView.tag as ViewHolder
                    } else {
                        convertView = mInflater.inflate(R.layout.item_reminder_variant_head, null)
                        createHolder(convertView)

                    }
                    bindNormal(position)
                }
                1 -> {
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.item_reminder_variant, null)
                        createHolder(convertView)
                    } else {
                        holder = convertView.tag as ViewHolder
                    }
                    bindSelectable(position)
                }
                else -> {}
            }
        } catch (e: Exception) {
            AppLogger.instance.logError(TAG, e, TAG)
        }
        // Returns the inflated or recycled view, even if binding threw and the error was logged.
        return convertView!!
    }

    private fun createHolder(v:View?){
        holder = ViewHolder()
        holder?.title = v!!.findViewById<View>(R.id.tvTitle) as TextView
        v!!.tag = holder
    }

    private fun bindNormal(position: Int){

        // Header rows are drawn disabled and are never given a click listener. Their top padding
        // is 18dp converted to pixels.
        holder?.title!!.isEnabled = false
        holder?.title!!.isClickable = true
        holder?.title!!.setPadding(0,WidgetDimensionUtils.dpToPx(18f, context).toInt(),0,context.resources.getDimensionPixelSize(R.dimen.ui_reminder_title_padding_bottom))
        holder?.title!!.text = variants[position].name


        if(variants[position].isNag){
            // Nag headers show their name after it passes through the view model's
            // formatReminderText.
            holder?.title!!.text = userDataViewModel.formatReminderText(holder?.title!!.text.toString())
        }
    }

    private fun bindSelectable(position: Int){

        holder?.title!!.text = variants[position].name
        // The view's selected state mirrors the model's flag. onVariantClicked reads this view
        // flag to decide whether the click is a new selection.
        holder?.title!!.isSelected = variants[position].isSelected
        holder?.title!!.isClickable = true
        holder?.title!!.setOnClickListener {
            onVariantClicked(position, it)
        }
    }

    internal inner class ViewHolder {
        var title: TextView? = null
    }

    override fun getViewTypeCount(): Int {
        return 2
    }
}
