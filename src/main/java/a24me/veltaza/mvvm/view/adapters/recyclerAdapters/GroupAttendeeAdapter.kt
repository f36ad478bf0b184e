/*
 * Shows a group event's attendees, collapsed to four rows plus a "more" row when there are more
 * than four, and expanded to the full list when that row is tapped. replaceItemList puts every
 * item in fullList and the shown rows in dataList. getItemViewType and onCreateViewHolder then
 * turn each row into a participant row or a label row. ParticipantHolder.bind draws the name,
 * owner label, avatar and status from event24Me, so the event must be set before participant rows
 * bind. Both the comparator and sortItems move the event owner to the top.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.R
import app.databinding.ParticipantItemBinding
import app.databinding.SingleTextBinding
import app.view.setBackgroundTint
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import navigation.ToggleListener

/** Tap on a participant row of GroupAttendeeAdapter. */
fun interface GroupAttendeeClickListener {
    /**
     * The argument is nullable because the adapter's getItem result is passed straight through
     * from the tapped row.
     */
    fun onAttendeeClick(participant: ParticipantModel?)
}

/**
 * The moreVisible passed here is only logged by the first replaceItemList, which then recomputes
 * it from the list size.
 */
class GroupAttendeeAdapter(
    private val groupsViewModel: GroupsViewModel,
    private var event24Me: Event24Me?,
    private var moreVisible: Boolean,
    private val expandedStateInterface: ToggleListener,
    private val onAttendeeClickListener: GroupAttendeeClickListener? = null
) : BaseRecyclerViewAdapter<ParticipantModel>() {
    private val TAG = GroupAttendeeAdapter::class.java.name
    /**
     * Every item from the last replaceItemList. It is kept so that tapping the "more" row can
     * restore the rows left out of dataList.
     */
    private val fullList = mutableListOf<ParticipantModel>()
    /**
     * Size of the last list. The "more" row shows allCount - 4 as the number of hidden attendees.
     */
    private var allCount = 0
    /**
     * Counts items copied into dataList during a collapsed fill, and stops the copy at four.
     */
    private var participantCount = 0

    init {
        // The comparison reads event24Me each time it runs, so a later setEvent24Me changes which
        // row counts as the owner.
        setComparator(this::compareWithOwner)
    }

    fun setEvent24Me(event: Event24Me) {
        event24Me = event
        // Rebinds every row, because owner labels and status icons are all read from the event.
        notifyDataSetChanged()
    }

    fun markCurrentUserPending() {
        // Searches only the shown rows, so a current user hidden behind the "more" row is left
        // unchanged. Rows with an empty serverId are skipped even when the current user id is also
        // empty.
        val index = dataList.indexOfFirst { !TextUtils.isEmpty(it.serverId) && it.serverId == groupsViewModel.getCurrentUserId() }
        if (index >= 0) {
            // Writes "13" into the event's existing status entry, if there is one, so
            // updateStatusIcon takes its "13" branch when the row rebinds.
            event24Me!!.getParticipantStatus()?.get(groupsViewModel.getCurrentUserId())?.status = "13"
            notifyItemChanged(index)
        }
    }

    /**
     * Picks the icon from this participant's entry in the event's status map. The caller must
     * clear statusText first, because only some branches here set it.
     */
    private fun updateStatusIcon(
        participant: ParticipantModel,
        event24Me: Event24Me,
        binding: ParticipantItemBinding
    ) {
        // This default stays in place when no status entry is found or the status is neither "9"
        // nor "13". An event without a serverId gets the no-participant icon, and any other event
        // gets the unchecked mark.
        var iconRes = if (TextUtils.isEmpty(event24Me.serverId))
            R.drawable.no_participant_svg
        else
            R.drawable.ic_mark_unchecked
        event24Me.getParticipantStatus()?.get(participant.serverId)?.let { ps ->
            when (ps.status) {
                "9" -> iconRes = R.drawable.ic_mark_checked
                "13" -> {
                    // With confirmation requested and a response present, the icon is cleared (0)
                    // and a coloured status text shows instead: "2" yes, "3" declined, "4" unsure,
                    // "1" no text.
                    if (event24Me.requestConfirmation == "1") {
                        // An empty confirmStatus falls back to the checked mark, and so does a
                        // "13" status when requestConfirmation is not "1".
                        if (AppUiUtils.isNonEmptyString(ps.confirmStatus)) {
                            iconRes = 0
                            when (ps.confirmStatus) {
                                "1" -> {}
                                "3" -> {
                                    binding.statusText.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context,
                                            R.color.red_900
                                        )
                                    )
                                    binding.statusText.setText(R.string.status_declined)
                                }

                                "2" -> {
                                    binding.statusText.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context,
                                            R.color.green_900
                                        )
                                    )
                                    binding.statusText.setText(R.string.yes)
                                }

                                "4" -> {
                                    binding.statusText.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context,
                                            R.color.yellow_900
                                        )
                                    )
                                    binding.statusText.setText(R.string.unsure)
                                }
                            }
                        } else iconRes = R.drawable.ic_mark_checked
                    } else {
                        iconRes = R.drawable.ic_mark_checked
                    }
                }
            }
        }
        // Set last, so one call covers every branch, including the cleared (0) case.
        binding.statusIcon.setImageResource(iconRes)
    }

    /**
     * Example: 6 items give a dataList of items 1–4 plus the marker (5 rows) and a fullList of all
     * 6. With 3 items there is no marker, and the rows go through replaceItems instead.
     */
    override fun replaceItemList(items: List<ParticipantModel>) {
        dataList.clear()
        fullList.clear()
        participantCount = 0
        allCount = items.size
        // Logs the value from before this call, because it is recomputed on the next line.
        CrashReporter.instance.logMessage(TAG, "more visible? $moreVisible")

        moreVisible = items.size > 4

        if (moreVisible) {
            for (participant in items) {
                participantCount++
                dataList.add(participant)
                // The marker goes in right after the fourth item and the loop ends, so at most
                // five rows show while collapsed.
                if (participantCount == 4) {
                    // The marker is itself a Participant, so getItemViewType has to check its name
                    // before its type.
                    val moreItem = Participant()
                    moreItem.setName(
                        "MORE_AVAILABLE_HERE")   // marker item shown as the "more" button
                    dataList.add(moreItem)
                    break
                }
            }
        }
        for (item in items) fullList.add(item)
        // Only the uncollapsed case goes through replaceItems. It receives a new ArrayList, so
        // fullList itself is never handed to the base class.
        if (!moreVisible) replaceItems(ArrayList(fullList))
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        // The name check comes first, because the marker would otherwise be typed as a participant
        // row. Items of neither class get -1, which onCreateViewHolder maps to a plain label.
        if (!TextUtils.isEmpty(getItem(position)!!.name) && getItem(position)!!.name == "MORE_AVAILABLE_HERE") {
            return ITEM_MORE_BUTTON
        } else if (getItem(position) is Participant) {
            return ITEM_PARTICIPANT
        } else if (getItem(position) is PendingParticipant) {
            return ITEM_PENDING_PARTICIPANT
        }
        return -1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ParticipantHolder) {
            viewHolder.bind(getItem(position))
        } else if (viewHolder is LabelHolder && getItemViewType(position) == ITEM_MORE_BUTTON) {
            SingleTextBinding.bind(viewHolder.itemView).text.text =
                viewHolder.itemView.context.getString(R.string.more_available, allCount - 4)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_PARTICIPANT, ITEM_PENDING_PARTICIPANT -> {
                val b = ParticipantItemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                val holder = ParticipantHolder(b)
                holder.itemView.setOnClickListener {
                    // Reads the holder's position at tap time rather than at creation, because the
                    // same holder is rebound to other rows.
                    onAttendeeClickListener?.onAttendeeClick(getItem(holder.bindingAdapterPosition))
                }
                holder
            }
            ITEM_MORE_BUTTON -> {
                val b = SingleTextBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                // The count is set when the holder is created and again on bind: 10 participants give "6".
                LabelHolder(b, viewGroup.context.getString(R.string.more_available, allCount - 4))
            }
            else -> {
                val b = SingleTextBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                // Used for any view type other than the three constants. Its label is the resource
                // text with no count supplied.
                LabelHolder(b, viewGroup.context.getString(R.string.more_available))
            }
        }
    }

    private fun compareWithOwner(
        participant1: ParticipantModel,
        participant2: ParticipantModel
    ): Int {
        // Only two Participant items are ordered. A PendingParticipant compares equal to anything,
        // and when participant1 is the owner the result is -1 whatever participant2 is.
        if (participant1 is Participant && participant2 is Participant) {
            return when {
                participant1.serverId == event24Me?.ownerID -> -1
                participant2.serverId == event24Me?.ownerID -> 1
                else -> 0
            }
        }
        return 0
    }

    override fun sortItems() {
        if (fullList.size > 1) {
            // compareValues puts false before true, and the arguments are swapped, so the owner
            // sorts first. An owner item1 against another item2 gives compareValues(false, true) =
            // -1. The comparison is skipped for lists of zero or one item.
            fullList.sortWith { item1: ParticipantModel, item2: ParticipantModel ->
                compareValues(
                    item2.serverId == event24Me?.ownerID,
                    item1.serverId == event24Me?.ownerID
                )
            }
        }
        // Runs after fullList is reordered, so the base class sorts its own rows separately.
        super.sortItems()
    }

    /**
     * A label row whose text is fixed when it is created. Whatever the text, tapping it expands
     * the list.
     */
    inner class LabelHolder(private val binding: SingleTextBinding, string: String) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.text.text = string
            // the ellipsis label has no icon, other labels show one next to the text
            if (string == itemView.context.getString(R.string.ellipsis)) {
                binding.text.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.textColor
                    )
                )
                binding.text.background = null
                binding.text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                binding.text.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white
                    )
                )
                binding.text.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_outline_expand_less_24,
                    0,
                    0,
                    0
                )
            }
            // Expands the list: clears moreVisible, unchecks the outside toggle, and swaps the
            // shown rows for fullList. Because fullList never held the marker, the "more" row
            // disappears.
            itemView.setOnClickListener(DebouncedClickListener {
                moreVisible = false
                expandedStateInterface.setChecked(false)
                dataList.clear()
                dataList.addAll(fullList)
                notifyDataSetChanged()
            })
        }
    }

    inner class ParticipantHolder(private val binding: ParticipantItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(participant: ParticipantModel?) {
            if (participant == null) return

            // The current user shows the "me" string. Another user with a serverName shows it only
            // when name starts with "+", so a name of "+123" shows serverName; otherwise name is
            // used.
            val nameText =
                if (groupsViewModel.getCurrentUserId() == participant.serverId) binding.root.resources.getString(
                    R.string.me
                )
                else if (participant.serverId != groupsViewModel.getCurrentUserId() &&
                    AppUiUtils.isNonEmptyString(participant.serverName)
                ) {
                    if (participant.name?.startsWith("+") == true) {
                        participant.serverName
                    } else {
                        participant.name
                    }
                } else participant.name
            binding.nameText.text = nameText

            // Shown only on the row whose serverId matches the event's ownerID.
            binding.ownerLabel.visibility = if (participant.serverId.equals(
                    event24Me?.ownerID
                )
            ) View.VISIBLE else View.GONE

            binding.participantPic.setBackgroundTint(groupsViewModel.getParticipantColor(participant))
            // Cleared on every bind, because updateStatusIcon sets text only for some confirm
            // states and a reused row would otherwise keep its old text.
            binding.statusText.text = ""
            // The initials come from the shown name with "+" removed, so "+123" becomes "123". A
            // null name gives a single space.
            val initials = nameText?.replace("+", "") ?: " "
            if (participant is Participant) {
                updateStatusIcon(participant, event24Me!!, binding)
                binding.pendingText.visibility = View.GONE
                if (AppUiUtils.isBlankOrNullString(participant.pictureUrl)) {
                    // Cancels any Glide load started for an earlier row in this holder, so that
                    // load cannot later replace the initials avatar.
                    Glide.with(binding.participantPic).clear(binding.participantPic)
                    binding.participantPic.setImageBitmap(
                        a24me.veltaza.utils.PicUtils.createInitialsAvatar(
                            itemView.context.resources.getDimension(R.dimen.avatarSizeLg),
                            initials
                        )
                    )
                } else {
                    // The initials avatar shows while the picture loads and the app logo shows on
                    // failure. The loaded picture is cropped to a circle.
                    Glide.with(binding.participantPic)
                        .load(participant.pictureUrl)
                        .placeholder(
                            BitmapDrawable(
                                itemView.context.resources,
                                a24me.veltaza.utils.PicUtils.createInitialsAvatar(
                                    itemView.context.resources.getDimension(R.dimen.avatarSizeLg),
                                    initials
                                )
                            )
                        )
                        .error(R.drawable.veltaza_logo_app_flat_small)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.participantPic)
                }
            } else if (participant is PendingParticipant) {
                // A pending participant gets a blinking invitation note and the app logo as its
                // picture. No status icon is chosen for it.
                binding.pendingText.text = binding.root.context.getString(
                    R.string.user_is_not_a_veltaza_member,
                    binding.root.context.getString(R.string.invitation)
                )
                binding.pendingText.startAnimation(
                    AnimationUtils.loadAnimation(
                        binding.root.context,
                        R.anim.blink
                    )
                )
                binding.pendingText.visibility = View.VISIBLE
                Glide.with(binding.participantPic)
                    .load(R.drawable.veltaza_logo_app_flat_small)
                    .error(R.drawable.veltaza_logo_app_flat_small)
                    .into(binding.participantPic)
            }
        }
    }

    companion object {
        /**
         * getItemViewType returns one of these, or -1 for anything else.
         */
        private const val ITEM_PARTICIPANT = 0
        private const val ITEM_PENDING_PARTICIPANT = 1
        private const val ITEM_MORE_BUTTON = 3
    }
}
