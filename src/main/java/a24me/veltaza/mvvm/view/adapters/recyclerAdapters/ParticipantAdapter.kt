/*
 * Shows a group's participants in a RecyclerView. While not expanded it caps the list at five rows
 * and turns the fifth into a "more" row that reports how many are hidden. Tapping the "more" row
 * expands the list and redraws it. Tapping any other row goes to
 * `participantInteractionInterface`, and can first ask `groupsViewModel` to refresh participants
 * from the server. The `expanded`, `group` and `retryNeed` fields are shared by binding and click
 * handling, so `groupValue` should be set before rows are bound for owner and admin labels to
 * resolve.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.core.view.setPadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.AppUiUtils.isBlankOrNullString
import app.databinding.ParticipantItemBinding
import app.view.setBackgroundTint
import com.bumptech.glide.Glide

class ParticipantAdapter(private val groupsViewModel: GroupsViewModel,
                         private val groupId: String?) : BaseRecyclerViewAdapter<ParticipantModel>() {
    private val TAG: String = javaClass.simpleName
    enum class TYPE {
        REGULAR,
        PEDNING
    }
    /**
     * Starts false and is switched on either through `isExpanded` or by tapping the "more" row.
     */
    private var expanded = false;
    private var group: Group? = null
    /**
     * When true, rows whose participant has an empty name show a prompt instead, and tapping such
     * a row triggers a server refresh.
     */
    private var retryNeed: Boolean? = false

    /**
     * Redraws every row, because the empty-name prompt is decided during binding.
     */
    fun setRetryNeeded(res: Boolean?) {
        retryNeed = res
        notifyDataSetChanged()
    }

    /**
     * Matches by phone, not identity, and returns the first match or -1. It scans the whole
     * `dataList`, so while collapsed it can return an index of 5 or more that is not currently
     * displayed.
     */
    fun positionOf(last: ParticipantModel): Int {
        Log.d(TAG, "getPositionForItem: seek for $last")
        dataList.forEachIndexed{i, cur ->
            Log.d(TAG, "getPositionForItem: cur $cur")
            if (cur.getPhone() == last.getPhone()){
                return i
            }
        }
        return -1
    }
     var isExpanded: Boolean
        get() = expanded
        set(value) {
            expanded = value
        }

    var groupValue: Group?
        get() = group
        set(value) {
            group = value
        }
    var participantInteractionInterface: ParticipantInteractionInterface? = null
    interface ParticipantInteractionInterface {
        fun onParticipantClicked(participantModel: ParticipantModel)
    }
    /**
     * For example, 12 participants collapsed gives 5 rows, and expanded gives all 12. With 3
     * participants it gives 3 either way.
     */
    override fun getItemCount(): Int {
        return if (!expanded && super.getItemCount() >= 5) 5 else super.getItemCount()
    }

    private val fadeIn: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
    private val fadeOut: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
    private val animation = AnimationSet(false)

    init {
        setHasStableIds(true);

        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 1000
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = 1000
        animation.addAnimation(fadeIn)
        animation.addAnimation(fadeOut)
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
    }

    /**
     * Ids come from row positions, so a stable id follows the slot rather than the participant in
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder !is ParticipantViewHolder)
            return
        // While collapsed, the fifth row shows how many participants are hidden
        if (!expanded && position == 4) {
            // The hidden count is the total minus the four rows shown. For example, 12
            // participants display as rows 0–3 plus "more" with 8.
            viewHolder.binding.name = viewHolder.itemView.context.getString(R.string.more, super.getItemCount() - 4)
            viewHolder.binding.participantPic.setImageResource(R.drawable.ic_close_black)
            // Pads the icon by 8dp on all sides so the close drawable sits smaller inside the
            // avatar circle.
            viewHolder.binding.participantPic
                    .setPadding(WidgetDimensionUtils.dpToPx(8f, viewHolder.itemView.context).toInt())
        } else {

            val item = getItem(position)
            viewHolder.binding.setParticipant(getItem(position))
            AppLogger.logMessage(TAG, "onBindViewHolder: participant " + getItem(position))
            viewHolder.binding.participantPic.setBackgroundTint(groupsViewModel.getParticipantColor(item))

            val participantId = getItem(position)!!.serverId

            // Shows the "get participant name" prompt only while a retry is pending and the name
            // is empty. Otherwise the real name is used.
            if (retryNeed!! && TextUtils.isEmpty(getItem(position)!!.getName())) {
                viewHolder.binding.name = viewHolder.itemView.context.getString(R.string.get_participant_name)
            } else {
                var name = getItem(position)!!.getName()
                // In right-to-left layouts, the name is passed through
                // `ViewUtils.withLeftToRightMark` before display.
                if (viewHolder.itemView.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    name = ViewUtils.withLeftToRightMark(name)
                }
                // The current user's own row reads as the "me" string instead of their name.
                viewHolder.binding.name = if (groupsViewModel.getCurrentUserId() == participantId) viewHolder.itemView.resources.getString(R.string.me_participant) else name
            }
            // The flag is true for group admins reported by the view model and for the owner. The
            // role label below only tells owner from member, so a non-owner admin is labelled
            // member while `isOwner` is still set.
            val isAdmin = groupsViewModel.isUserGroupAdmin(participantId, group) || item?.serverId == group?.ownerId
            viewHolder.binding.roleLabel.setText(
                if (item?.serverId == group?.ownerId)
                    viewHolder.itemView.context.getString(R.string.group_owner)
                else
                    viewHolder.itemView.context.getString(R.string.group_member)
            )
            viewHolder.binding.setIsOwner(isAdmin)
            // Applies the binding values now, so the views are updated within this bind call and
            // not on a later frame.
            viewHolder.binding.executePendingBindings()

            // The server name is shown only for another user's `Participant` that has a non-empty
            // server name and a display name containing "+".
            if (getItem(position)!!.serverId != groupsViewModel.getCurrentUserId()
                    && getItem(position) is Participant
                    && !TextUtils.isEmpty((getItem(position) as Participant).serverName)
                    && getItem(position)!!.getName()?.contains("+") == true)
                viewHolder.binding.serverName = (getItem(position) as Participant).serverName
            val pending = item is PendingParticipant
            // Pending participants always get the default profile image, cropped to a circle.
            if (pending) {
                Glide.with(viewHolder.binding.participantPic)
                        .load(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                        .apply(RequestOptions.circleCropTransform())
                        .into( viewHolder.binding.participantPic)
            } else {

                // This is the text the initials avatar is drawn from: the displayed name with "+"
                // removed, or a single space if no name was set.
                val s = (viewHolder.binding.name ?: " ").replace("+", "")
                // With no picture URL, an initials avatar sized to `participant_icon_width` is
                // drawn directly. Otherwise Glide loads the URL and falls back to that same avatar
                // on error.
                if (isBlankOrNullString(getItem(position)?.getPicture())) {
                    viewHolder.binding.participantPic.setImageBitmap(PicUtils.createInitialsAvatar(viewHolder.itemView.context.resources.getDimension(R.dimen.participant_icon_width),
                        s))

                } else {
                    Glide.with(viewHolder.binding.participantPic)
                            .load(getItem(position)!!.getPicture())
                            .error(BitmapDrawable(viewHolder.itemView.context.resources,
                                    PicUtils.createInitialsAvatar(viewHolder.itemView.context.resources.getDimension(R.dimen.participant_icon_width), s)))
                            .placeholder(R.drawable.ic_default_profile)
                            .apply(RequestOptions.circleCropTransform())
                            .into( viewHolder.binding.participantPic)

                }
            }
            // Recycled holders may carry the blink from a pending row, so non-pending rows clear
            // the animation and hide the label.
            if (pending) {
                viewHolder.binding.pendingLabel.text = viewHolder.itemView.context.getString(R.string.pending_label, viewHolder.itemView.context.getString(R.string.single_pending_toast));
                viewHolder.binding.pendingLabel.startAnimation(AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.blink));
                viewHolder.binding.pendingLabel.visibility = View.VISIBLE
            } else {
                viewHolder.binding.pendingLabel.setAnimation(null)
                viewHolder.binding.pendingLabel.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.participant_item, viewGroup, false) as ParticipantItemBinding
        val holder: ParticipantViewHolder = ParticipantViewHolder(binding)
        // Once the role label is first laid out, its text size is copied to the pending label. The
        // listener then removes itself so this runs only once per holder.
        holder.binding.roleLabel.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                holder.binding.pendingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.binding.roleLabel.textSize)
                holder.binding.roleLabel.viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
        return holder
    }


    /**
     * Clicks are debounced. The "more" row is detected by position 4 while collapsed. Every other
     * click resolves the item from `bindingAdapterPosition` at click time.
     */
    @SuppressLint("NotifyDataSetChanged")
    inner class ParticipantViewHolder(var binding: ParticipantItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(DebouncedClickListener {
                // Clicking the "more" row expands the full list
                if (!expanded && bindingAdapterPosition == 4) {
                    expanded = true
                    notifyDataSetChanged()
                } else {
                    val item = getItem(bindingAdapterPosition)
                    item?.let { participantModel: ParticipantModel ->
                        if (retryNeed!! && TextUtils.isEmpty(participantModel.getName())) {
                            // Asks the view model to refresh the group's participants. This relies
                            // on `group` having been set.
                            groupsViewModel.updateParticipantsFromServer(group!!)
                        }
                        participantInteractionInterface?.let { participantInteractionInterfaceValue ->
                            participantInteractionInterfaceValue.onParticipantClicked(participantModel)
                        }
                    }
                }
            })

        }
    }

    /**
     * Builds a list from every item in `dataList`, not just the visible rows. Pending entries are
     * converted with the `Participant(PendingParticipant)` constructor, and items of any other
     * type are skipped.
     */
    fun getParticipants(): ArrayList<Participant> {
        val arrayList = ArrayList<Participant>()
        for (pm in dataList) {
            Log.d(TAG, "ParticipantAdapter: pm " + pm.getName())
            if (pm is Participant)
                arrayList.add(pm)
            else if (pm is PendingParticipant)
                arrayList.add(Participant(pm))

        }
        return arrayList
    }

}
