/*
 * Renders one group as a list row. The constructors inflate a data-bound layout through initView,
 * then initWithGroup fills the photo, title, status message, last-change time, selection marker,
 * mute and invisible icons and blocked styling, and finally calls adoptToMode for the join
 * controls. initWithGroup needs the binding that initView creates. Later steps in initWithGroup
 * overwrite visibilities set by earlier ones, so the order of steps decides what shows.
 */
package a24me.veltaza.customComponents.groupList

import a24me.veltaza.R
import a24me.veltaza.customComponents.overlappingRecyclerView.loadCircularImage
import a24me.veltaza.databinding.ItemListGroupBinding
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.isNullOrEmptyOrStringNull

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import java.util.Date

import org.joda.time.DateTime
import org.joda.time.LocalDate

class GroupItem : ConstraintLayout {

    private lateinit var itemListGroupBinding: ItemListGroupBinding
    private val TAG: String = javaClass.simpleName

    private var allCalsMode:Boolean=false
    private var group: Group? = null

    constructor(context: Context) : super(context) {
        // In the layout editor nothing is inflated, so the binding stays uninitialized there.
        if (!isInEditMode) {
            initView(context)
        }
    }

    /**
     * Reads the first GroupItem styleable attribute into allCalsMode before inflating. When it is
     * true, the sub-info label and time are hidden at construction, though initWithGroup sets both
     * visibilities again later.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val array = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.GroupItem, 0, 0)

        try {
            allCalsMode = array.getBoolean(0, false)
        } finally {
            array.recycle()
        }

        initView(context)


        if(allCalsMode){
            itemListGroupBinding.subInfoLabel.visibility=View.GONE
            itemListGroupBinding.groupLastTime.visibility=View.GONE
        }
    }

    private fun initView(context: Context) {
        val ll = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated layout as this view's child. The binding is the only
        // handle kept to those child views.
        itemListGroupBinding = DataBindingUtil.inflate(
            ll,
            R.layout.item_list_group,
            this,
            true
        )


        // Replaces any incoming params with full width and content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    private fun setAllCalendarsPic(photo: String?, placeholderErrorPic: Drawable) {
        loadCircularImage(itemListGroupBinding.groupPhoto, photo, placeholderErrorPic)
    }

    fun initWithGroup(item: Group, clickActionType: Int, mode: String) {
        this.group = item

        itemListGroupBinding.group = item
        // Reset to transparent on every bind. With the checks below, a selected group therefore
        // fades in over 300 ms each time it is bound.
        itemListGroupBinding.status.alpha=0f


        // Both the group and the drawable are forced non-null, so a missing drawable throws a
        // NullPointerException here.
        setAllCalendarsPic(
            item.photo,
            ContextCompat.getDrawable(context, group!!.provideErrorPic())!!
        )


        itemListGroupBinding.groupTitle.text = item.name


        // Hidden whenever isNullOrEmptyOrStringNull accepts the message.
        itemListGroupBinding.subInfoLabel.visibility =
            if (isNullOrEmptyOrStringNull(item.lastUpdateMessage)) View.GONE else View.VISIBLE
        itemListGroupBinding.subInfoLabel.text = item.lastUpdateMessage


        // This replaces the text and shows the label, whatever lastUpdateMessage held.
        if (item.syncState == 3) {
            itemListGroupBinding.subInfoLabel.text =
                context.getString(R.string.error_group_upload)
            itemListGroupBinding.subInfoLabel.visibility = View.VISIBLE
        }

        // While uploading, a progress indicator shows and the row is disabled. Every other state
        // re-enables it, so a reused row does not stay disabled.
        if (item.syncState == Const.STATES.UPLOADING.ordinal) {
            itemListGroupBinding.groupProgress.visibility = View.VISIBLE
            itemListGroupBinding.groupRoot.isEnabled = false
        } else {
            itemListGroupBinding.groupProgress.visibility = View.GONE
            itemListGroupBinding.groupRoot.isEnabled = true
        }

        val groupLastChanged = DateTime(item.lastChange)
        itemListGroupBinding.groupLastTime.visibility = View.VISIBLE
        // A change at 09:15 today shows the time of day, and one from yesterday shows the
        // yesterday string. Older changes are made INVISIBLE in mode "2", which keeps their space,
        // and otherwise get a date from getTimeFormatddMMYY.
        if (isToday(groupLastChanged)) {
            itemListGroupBinding.groupLastTime.text =
                DateTimeUtils.getTimeFormat(context).format(Date(groupLastChanged.millis))
        } else if (isYesterday(groupLastChanged)) {
            itemListGroupBinding.groupLastTime.setText(R.string.yesterday)
        } else if(mode=="2") {
            itemListGroupBinding.groupLastTime.visibility=View.INVISIBLE
        }
        else
        {
            itemListGroupBinding.groupLastTime.text =
                DateTimeUtils.getTimeFormatddMMYY().format(Date(groupLastChanged.millis))
        }
        // In right-to-left layouts, a left-to-right mark is prefixed so the label's text starts in
        // left-to-right order.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            itemListGroupBinding.subInfoLabel.text = "\u200E" + itemListGroupBinding.subInfoLabel.text
        }
        if (item.selected && itemListGroupBinding.status.alpha != 1f) {
            itemListGroupBinding.status.animate().alpha(1f).setDuration(300).start()
        } else if (!item.selected && itemListGroupBinding.status.alpha != 0f) {
            itemListGroupBinding.status.animate().alpha(0f).setDuration(200).start()
        }

        itemListGroupBinding.invisibleEvents.visibility =
            if (item.isInvisible()) View.VISIBLE else View.GONE

        itemListGroupBinding.muteEvents.visibility = if (item.isMuted()) View.VISIBLE else View.GONE
        // Runs after the time branch, so it overrides whatever visibility that branch set.
        if (clickActionType == 1) {
            itemListGroupBinding.groupLastTime.visibility = View.GONE
            itemListGroupBinding.amountArchivedLayout.visibility = View.GONE
        }



        // Both branches set alpha and colour, so a row first bound to a blocked group does not
        // keep its dimmed look.
        if(item.isBlocked)
        {
            itemListGroupBinding.groupPhoto.alpha=0.5f
            itemListGroupBinding.groupTitle.setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
        }
        else
        {
            itemListGroupBinding.groupPhoto.alpha=1.0f
            itemListGroupBinding.groupTitle.setTextColor(ContextCompat.getColor(context,R.color.very_dark_grey))
        }

        adoptToMode(item, mode)
    }

    private fun adoptToMode(group: Group, mapModel: String) {
        // The same "2" that hides older times above.
        val isJoinMode=mapModel=="2"
        if (isJoinMode) {
            itemListGroupBinding.subLabelLayout.visibility =
                if (group.archived) View.GONE else View.VISIBLE
            itemListGroupBinding.joinIcon.visibility =
                if (group.partOfGroup) View.VISIBLE else View.GONE
            // INVISIBLE keeps the button's space, so the row layout stays the same whether or not
            // the user already belongs.
            itemListGroupBinding.joinBtn.visibility =
                if (group.partOfGroup) View.INVISIBLE else View.VISIBLE
        } else {
            itemListGroupBinding.joinIcon.visibility = View.GONE
            itemListGroupBinding.joinBtn.visibility = View.GONE
        }
    }

    /**
     * Compares calendar dates only, so a change at 23:59 yesterday is not today even if it was
     * only minutes ago.
     */
    fun isToday(time: DateTime): Boolean {
        val now = LocalDate.now()
        val isToday = now.compareTo(LocalDate(time))
        return isToday == 0
    }

    private fun isYesterday(groupLastChanged: DateTime): Boolean {
        // Same date-only comparison, shifted one day back from today's local date.
        val yesterday = LocalDate.now().minusDays(1)
        val isYesterday = yesterday.compareTo(LocalDate(groupLastChanged))
        return isYesterday == 0
    }
}
