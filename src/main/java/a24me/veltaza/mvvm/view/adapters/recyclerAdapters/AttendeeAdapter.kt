/*
 * Shows a list of event attendees followed by one footer row that acts as an "add attendees"
 * button. Each attendee row binds the attendee to its layout and then looks up a contact photo by
 * email on an IO thread. The result arrives on the main thread and is drawn as a circular avatar,
 * with an initials avatar used when there is no photo or the lookup fails. Tapping a row reports
 * that attendee to the listener for removal, and tapping the footer calls the listener's dismiss
 * callback.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AttendeeItemBinding
import app.databinding.FooterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import navigation.AttendeeActionListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * specialEvent only chooses which pair of footer label strings is shown; attendee rows bind the
 * same way either way.
 */
class AttendeeAdapter(private val attendeesInterface: AttendeeActionListener, private val specialEvent: Boolean) : BaseRecyclerViewAdapter<EventAttendee>() {

    companion object{
        /**
         * View type ids: the last position is always the footer and every other position is an
         * attendee row.
         */
        private const val FOOTER = 0
        private const val ATTENDEE = 1
        private val TAG: String = AttendeeAdapter::class.java.simpleName
    }


    // One extra row for the footer
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 attendees itemCount is 4, so positions 0 to 2 are attendees and position 3 is the
        // footer.
        return if (position == itemCount - 1) {
            FOOTER
        } else {
            ATTENDEE
        }
    }


    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is FooterHolder) {
            // 8dp of left and right padding on the footer only; top and bottom are set to zero.
            val horizontalPadding = WidgetDimensionUtils.dpToPx(8f, context)
            holder.binding.root.setPadding(horizontalPadding.toInt(), 0, horizontalPadding.toInt(), 0)
            // An itemCount of 1 means the footer is the only row, so the label asks for the first
            // attendees instead of more.
            holder.binding.label.text = if (itemCount == 1)
                if (specialEvent) context.getString(R.string.add_attendees_first) else context.getString(R.string.add_first_attendees)
            else
                if (specialEvent) context.getString(R.string.add_attendees) else context.getString(R.string.add_more_attendees)
        }
        if (holder is AttendeeHolder) {
            val item = getItem(position)
            holder.binding.item = item
            // A recycled holder may still have a lookup running for its previous attendee;
            // disposing it stops that old result from drawing over this row.
            holder.disposable?.dispose()
            // Clears the previous avatar so it does not show while the new lookup is pending.
            holder.binding.avatar.setImageDrawable(null)
            // The initials avatar uses the attendee's name, then the email when there is no name,
            // and "G" when there is neither.
            val name = if (CommonUtils.isNonEmptyString(item?.aName)) item?.aName!! else if (
                    CommonUtils.isNonEmptyString(item?.aEmail)) item?.aEmail!! else "G"
            // The contact lookup runs on the IO scheduler and its result is delivered on the main
            // thread, where Glide and the views are touched.
            val photoLookup = Observable.fromCallable(
                    { PicUtils.getContactPhotoUri(holder.itemView.context, item!!.aEmail) }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val showPhoto: ((String) -> Unit)?
            showPhoto = { pic: String ->
                if (pic != "") {
                    val requestOptions: BaseRequestOptions<RequestOptions> = RequestOptions()
                    requestOptions.apply(RequestOptions.circleCropTransform())
                    Glide
                            .with(holder.itemView)
                            .load(pic)
                            .apply(requestOptions)
                            .into(holder.binding.avatar)
                } else {
                    // No photo available, show an initials avatar instead
                    Glide
                            .with(holder.itemView)
                            .load(PicUtils.createInitialsAvatar(
                                    holder.itemView.context.resources.getDimension(R.dimen.small_toolbar_icon),
                                    name))
                            .into(holder.binding.avatar)
                }
            }

            // On a lookup error the error and the attendee are logged, and the row falls back to
            // the same initials avatar as the no-photo case.
            holder.disposable = photoLookup.subscribe(showPhoto, {
                Log.e(TAG, "error while load pic path " + Log.getStackTraceString(it))
                AppLogger.instance.logMessage(TAG, "attendee $item")
                // Any exception from the fallback load is caught here so it does not leave this
                // error callback.
                try {
                    Glide
                            .with(holder.itemView)
                            .load(PicUtils.createInitialsAvatar(
                                    holder.itemView.context.resources.getDimension(R.dimen.small_toolbar_icon),
                                    name))
                            .into(holder.binding.avatar)
                } catch (e: Exception) {
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The footer binding is inflated on every call, and it is also what gets returned for an
        // unknown view type.
        val footerBinding = FooterBinding.inflate(inflater, parent, false)
        val footerHolder = FooterHolder(footerBinding)
        when (viewType) {
            FOOTER -> {
                // A footer tap calls onDismiss on the listener.
                footerHolder.itemView.setOnClickListener { attendeesInterface.onDismiss() }
                return footerHolder
            }
            ATTENDEE -> {
                val binding = DataBindingUtil.inflate<AttendeeItemBinding>(
                        inflater, R.layout.attendee_item,
                        parent, false)
                val viewHolder = AttendeeHolder(binding)
                // The attendee is read at click time from bindingAdapterPosition, so the tap
                // follows the row's current position rather than the one it was created at.
                viewHolder.binding.row.setOnClickListener {
                    attendeesInterface.removeAttendee(getItem(viewHolder.bindingAdapterPosition) as EventAttendee)

                }
                return viewHolder
            }
            else -> {
                // Any view type other than the two ids gets a footer holder.
                return footerHolder
            }
        }
    }

    inner class AttendeeHolder(var binding: AttendeeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The subscription for this row's pending photo lookup, kept so that the next bind can
         * dispose it.
         */
        var disposable: Disposable? = null
    }

    inner class FooterHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The add icon is set once per footer holder, when it is created, rather than on each
            // bind.
            binding.icon.setImageResource(R.drawable.ic_add_black)
        }

    }
}
