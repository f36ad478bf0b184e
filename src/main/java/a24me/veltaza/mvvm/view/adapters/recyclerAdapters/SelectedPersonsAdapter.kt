/*
 * Shows chosen contacts as avatars with a first name, in a list or a square grid, and passes a
 * contact to ContactsInterface.removePerson when its row or avatar is tapped. onCreateViewHolder
 * sizes the grid cells, each holder wires one click listener, and onBindViewHolder fills the
 * binding, drawing an initials avatar when there is no photo path.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.utils.PicUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactItemBinding
import a24me.veltaza.interfaces.ContactsInterface

class SelectedPersonsAdapter(
    private val contactsInterface: ContactsInterface,
    private val isGrid: Boolean = false,
    private val colNumber: Int = 0
) : BaseRecyclerViewAdapter<ContactModel>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids equal positions, so an item's id changes when an item before it is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectedPersonHolder) {
            val contact = getItem(position)

            holder.binding.setContact(contact)

            contact!!.let {
                if (TextUtils.isEmpty(it.photoPath)) {
                    holder.binding.photoView.setImageBitmap(
                        PicUtils.createInitialsAvatar(
                            holder.itemView.context.resources.getDimension(R.dimen.default_avatar),
                            it.name
                        )
                    )
                }

                holder.binding.setName(getFirstName(it.name))

                if (!it.isEnabled()) {
                    holder.binding.avatarView.visibility = View.GONE
                } else {
                    holder.binding.avatarView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.contact_item, parent, false
        ) as ContactItemBinding

        if (isGrid) {
            // Requires colNumber above 0 when isGrid is set, since integer division by zero
            // throws. Example: 1080 px across 4 columns gives square 270 px cells, and the photo
            // is 270 minus margin_enabled_avatar minus twice margin_avatar.
            val size = parent.resources.displayMetrics.widthPixels / colNumber
            val avatarSize =
                size - parent.resources.getDimensionPixelSize(R.dimen.margin_enabled_avatar) - 2 * parent.resources.getDimensionPixelSize(
                    R.dimen.margin_avatar
                )
            binding.root.layoutParams.width = size
            binding.root.layoutParams.height = size
            binding.photoView.layoutParams.width = avatarSize
            binding.photoView.layoutParams.height = avatarSize
        }

        return SelectedPersonHolder(binding)
    }

    inner class SelectedPersonHolder(var binding: ContactItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // One listener serves both the avatar and the whole row, so either tap removes the
            // person.
            val clickListener = View.OnClickListener { view ->
                onPersonSelected(
                    this@SelectedPersonHolder,
                    view
                )
            }

            binding.avatarView.setOnClickListener(clickListener)
            binding.root.setOnClickListener(clickListener)
        }
    }

    private fun getFirstName(name: String?): String {
        var out = ""
        if (name != null && !TextUtils.isEmpty(name)) {
            if (name.contains(" ")) {
                // Example: "Ann Lee" gives "Ann"; "Ann " splits to ["Ann", ""], the trailing empty
                // part is dropped, one part remains and the result is ""; a name with no space is
                // returned whole, and null or empty gives "".
                val parts = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                out =
                    if (parts.size >= 2)
                        parts[0]
                    else
                        ""
            } else {
                out = name
            }
        }

        return out
    }

    private fun onPersonSelected(holder: SelectedPersonHolder, view: View?) {
        val position = holder.bindingAdapterPosition
        // Skips clicks that arrive while the holder has no adapter position, as during removal or
        // before layout.
        if (position == RecyclerView.NO_POSITION) return
        contactsInterface.removePerson(getItem(position)!!)
    }
}
