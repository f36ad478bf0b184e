/*
 * Fills a dialog list with title, regular and VELTAZA rows for choosing where an event belongs,
 * and handles the user's pick. onCreateViewHolder attaches one click handler per row that reads
 * the row's current position, checks the event against the row type, and either shows a snapshot
 * toast or passes the model to OnItemClick. For VELTAZA rows it first writes the group details
 * into the shared event24Me. The dialog is dismissed after every click. EventBelongHolder draws
 * each row, marking the row whose groupId equals selected with a check drawable.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.utils.DataConverterUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.MediaStoreSignature

class EventBelongAdapter(
    private val event24Me: Event24Me?,
    private val onItemClick: OnItemClick,
    private val dialog: AlertDialog,
    val selected: String?
) : BaseRecyclerViewAdapter<EventBelongModel>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Marks every bound holder as not recyclable, so RecyclerView does not put these holders
        // back into its pool for reuse.
        viewHolder.setIsRecyclable(false)
        if (viewHolder is EventBelongHolder) {
            viewHolder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_event_belong, viewGroup, false)
        val holder = EventBelongHolder(view)
        // The position is read from the holder when the click happens, not when the holder is
        // created, so it stays right after items move.
        view.setOnClickListener(DebouncedClickListener { it ->
            val position = holder.bindingAdapterPosition
            val model = getItem(position)
            if (event24Me != null && model != null) {
                when (model.type) {
                    // Non-VELTAZA events always reach onClick here. A VELTAZA item with localId 0
                    // also passes; localId 5 gets the toast.
                    EventBelongModel.TYPE.REGULAR -> {
                        // A Veltaza event may take a regular calendar only when it is a Veltaza
                        // item with localId 0. Any other Veltaza event gets the snapshot toast
                        // instead.
                        if(event24Me.isVeltazaEvent && (!event24Me.isVeltazaItem() || event24Me.localId != 0L) ) {
                            Toast.makeText(it.context, R.string.item_is_snap_shot,Toast.LENGTH_SHORT).show()
                        }else{
                            onItemClick.onClick(getItem(holder.bindingAdapterPosition))
                        }
                    }

                    EventBelongModel.TYPE.VELTAZA -> {
                        // Only events with localId 0 can be moved into a group; every other event
                        // gets the snapshot toast.
                        if(event24Me.localId != 0L){
                            Toast.makeText(it.context, R.string.item_is_snap_shot,Toast.LENGTH_SHORT).show()
                        }else {
                            // The event object is shared with the caller and changed in place. The
                            // setters run before onClick, so the listener already sees the new
                            // group id, name and flags.
                            event24Me.setGroupID(model.groupId)
                            event24Me.setGroupName(model.name)
                            event24Me.setVeltazaOrigin(true)
                            event24Me.setSpecialEvent(true)
                            onItemClick.onClick(getItem(holder.bindingAdapterPosition))
                        }
                    }

                    else -> {}
                }
            }
            // Runs for every click, including title rows and a null event, so the dialog always
            // closes.
            dialog.dismiss()
        })
        return holder
    }

    // Position of the entry the event currently belongs to, or 0 when none matches
    fun getEventPosition(event24Me: Event24Me): Int {
        // Returns the first match. Non-VELTAZA events match REGULAR rows by calendarId, and
        // VELTAZA items match VELTAZA rows by groupId. A fallback of 0 looks the same as a match
        // on the first row.
        val list = dataList
        val size = list.size
        for (i in 0 until size) {
            val model = list[i]
            if (!event24Me.isVeltazaItem() && model.type == EventBelongModel.TYPE.REGULAR && model.calendarId == event24Me.getCalendarId()) {
                return i
            }
            if (event24Me.isVeltazaItem() && model.type == EventBelongModel.TYPE.VELTAZA && event24Me.getGroupID() == model.groupId) {
                return i
            }
        }
        return 0
    }

    inner class EventBelongHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.item_variant)
        private val pic: ImageView = itemView.findViewById(R.id.pic)
        fun bind(item: EventBelongModel?) {
            // Clears any image left on the view before this row is drawn.
            pic.setImageResource(0)
            pic.setImageDrawable(null)
            val paddingLr = itemView.resources.getDimensionPixelSize(R.dimen.type_dialog_padding_lr)
            val paddingSmall =
                itemView.resources.getDimensionPixelSize(R.dimen.type_dialog_padding_small)
            // The !! means a null item throws here, so every entry in the data list must be
            // non-null.
            if (item!!.type == EventBelongModel.TYPE.TITLE) {
                title.setPadding(paddingSmall, paddingLr, paddingSmall, paddingSmall)
                title.textSize = 20f
                // Title rows get larger text, no icon and no check mark; their text is set in the
                // when below.
                pic.visibility = View.GONE
                title.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                title.textSize = 16f
                title.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall)
                title.text = item.name
                pic.visibility = View.VISIBLE
                // The check is chosen by comparing groupId, for REGULAR rows as well as VELTAZA
                // rows.
                val checkDraw =
                    if (item.groupId == selected) R.drawable.check_drawable else 0
                // Layout direction 0 is left-to-right. The check goes on the right there and on
                // the left in right-to-left layouts, so it always sits at the trailing edge.
                if (pic.context.resources.configuration.layoutDirection ==0) {
                    title.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        checkDraw,
                        0
                    )
                }else{
                    title.setCompoundDrawablesWithIntrinsicBounds(
                        checkDraw,
                        0,
                        0,
                        0
                    )
                }
            }
            when (item.type) {
                EventBelongModel.TYPE.REGULAR -> {
                    try {
                        // Glide uses the signature as part of its cache key. A new timestamp on
                        // each bind means the cached result is not reused.
                        Glide.with(pic)
                            .load(R.drawable.ic_type_event)
                            .signature(
                                    MediaStoreSignature(
                                    "regular",
                                    System.currentTimeMillis(),
                                    0
                                )
                            ).into(pic)
                        // Tints the shared event icon with the row's own color.
                        pic.setColorFilter(item.color)
                    } catch (_: Exception) {
                    }
                }

                EventBelongModel.TYPE.VELTAZA -> {
                    try {
                        // The group photo is cropped to a circle, and errorPic shows both while
                        // loading and on failure.
                        Glide.with(pic)
                            .load(item.groupPhoto)
                            .placeholder(item.errorPic)
                            .signature(MediaStoreSignature("veltaza", System.currentTimeMillis(), 0))
                            .apply(RequestOptions.circleCropTransform())
                            .error(item.errorPic)
                            .into(pic)
                    } catch (_: Exception) {
                    }
                }

                EventBelongModel.TYPE.TITLE -> {
                    title.text = item.name
                }
            }
        }
    }

    interface OnItemClick {
        /**
         * Gets the clicked model. For VELTAZA rows it is called only after event24Me has been
         * updated.
         */
        fun onClick(model: EventBelongModel?)
    }
}
