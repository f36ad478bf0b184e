/*
 * Shows a searchable contact picker. dataList holds the full set and filtered holds the rows on
 * screen; item count, ids, binding and clicks all index filtered. setContacts fills both lists,
 * and filterContacts rebuilds filtered from dataList by a case-insensitive substring match on
 * phone or name. Tapping an enabled row flips its selection flag and reports it to
 * ContactsInterface as added or removed. setSelectedContacts marks rows by phone number, but only
 * over the rows in filtered.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactPickerRowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import a24me.veltaza.interfaces.ContactsInterface

class AllPersonsAdapter(
    private val contactsInterface: ContactsInterface,
    removePossible: Boolean,
    private val userPhone: String,
    private val userId: String
) :
    BaseRecyclerViewAdapter<ContactModel>() {
    /**
     * The currently visible subset of dataList, in dataList order after filtering. It is public,
     * so callers can read which rows are shown.
     */
    val filtered: ArrayList<ContactModel> = ArrayList()

    private var removePossible: Boolean

    init {
        this.removePossible = removePossible
        setHasStableIds(true)
    }

    fun deselectContact(contactModel: ContactModel) {
        // The contact is found with indexOf, so ContactModel equality decides which entry is
        // cleared. The whole list is then redrawn.
        val posInOriginalList: Int = dataList.indexOf(contactModel)
        dataList[posInOriginalList].setSelected(false)
        notifyDataSetChanged()
    }

    //----------------------------------------------------------------------------------------------------------------------------
    //region===================================RecyclerView methods========================================================
    //----------------------------------------------------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        // The count comes from filtered, so contacts hidden by the search are not laid out.
        return filtered.size
    }

    override fun getItemId(position: Int): Long {
        // Ids follow the contact object, so a row keeps its id whenever filtering reorders it.
        return System.identityHashCode(filtered[position]).toLong()
    }

    override fun onBindViewHolder(aholder: RecyclerView.ViewHolder, position: Int) {
        if (aholder is PersonHolder) {
            val holder: PersonHolder = aholder
            val model: ContactModel? = getFilteredItem(position)
            val context: Context = holder.itemView.getContext()

            holder.binding.setContact(model)
            // The user's own contact (serverId equal to userId) is always shown checked, whatever
            // its own flag says.
            holder.binding.selectRadio.setChecked(if (model!!.serverId == userId) true else model.isChecked())

            // A contact with no photo but a name gets a generated initials avatar. Every other
            // contact goes through Glide, which shows the error drawable if loading fails and
            // crops the image to a circle.
            if (TextUtils.isEmpty(model.photoPath) && !TextUtils.isEmpty(model.name)) {
                holder.binding.photoImage.setImageBitmap(
                    PicUtils.createInitialsAvatar(
                        holder.itemView.getContext().getResources().getDimension(2131165507),
                        model.name
                    )
                )
            } else {
                Glide.with(holder.binding.photoImage).load(model.photoPath)
                    .error(2131231606)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.binding.photoImage)
            }

            // VIEW_START alignment makes both texts follow the layout direction.
            holder.binding.nameText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
            holder.binding.phoneText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
            val subtitle: String
            // The subtitle format follows the phone type, and any unlisted type reuses the mobile
            // format. Example: TYPE_OTHER renders the same as TYPE_MOBILE.
            when (model.type) {
                CommonDataKinds.Phone.TYPE_HOME -> subtitle = context.getString(
                    2132084164,
                    model.phone
                )

                CommonDataKinds.Phone.TYPE_MOBILE -> subtitle = context.getString(
                    2132084165,
                    model.phone
                )

                CommonDataKinds.Phone.TYPE_WORK -> subtitle = context.getString(
                    2132084166,
                    model.phone
                )

                else -> subtitle = context.getString(
                    2132084165,
                    model.phone
                )
            }
            // In right-to-left layouts the subtitle is passed through
            // ViewUtils.withLeftToRightMark before display.
            if (holder.binding.phoneText.getResources().getConfiguration()
                    .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            ) holder.binding.phoneText.setText(ViewUtils.withLeftToRightMark(subtitle)) else holder.binding.phoneText.setText(
                subtitle
            )
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ContactPickerRowBinding>(
            LayoutInflater.from(p.getContext()),
            2131624193,
            p,
            false
        )
        return PersonHolder(binding)
    }

    inner class PersonHolder(val binding: ContactPickerRowBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // The radio ignores direct taps, so its state changes only through the row click
            // handler.
            binding.selectRadio.setClickable(false)
            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The check skips taps while the holder has no adapter position (-1), for
                    // example during a data change.
                    if (getBindingAdapterPosition() >= 0) {
                        val selContact: ContactModel? =
                            getFilteredItem(getBindingAdapterPosition())
                        // Disabled contacts ignore taps.
                        if (selContact != null && selContact.isEnabled()) {
                            // The flag is flipped first, and its new value then decides between
                            // addPerson and removePerson.
                            selContact.setSelected(!selContact.isChecked())

                            if (selContact.isChecked()) {
                                contactsInterface.addPerson(selContact)
                            } else {
                                contactsInterface.removePerson(selContact)
                            }
                        }
                    }
                }
            })
        }

    }

    //endregion

    /**
     * Filters the persons list with the specified filterText.
     * Only contacts whose phone or name contain filterText are retained.
     */
    fun filterContacts(filterText: String) {
        filtered.clear()
        // An empty filter restores every contact. Example: "AN" becomes "an", which matches the
        // name "Dana" but not a purely numeric phone.
        if (filterText.length == 0) {
            filtered.addAll(dataList)
        } else {
            val lowercaseFilter = filterText.lowercase(Locale.ROOT)
            for (model in dataList) {
                // A null phone or name counts as no match because of the `== true` comparison.
                if (model.phone?.lowercase(Locale.ROOT)?.contains(lowercaseFilter) == true ||
                    model.name?.lowercase(Locale.ROOT)?.contains(lowercaseFilter) == true
                ) {
                    filtered.add(model)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun getFilteredItem(pos: Int): ContactModel? {
        // pos must be a valid index into filtered, not into dataList.
        return filtered[pos]
    }

    /**
     * Marks all contacts those are available in selectedContactModels by their phone number
     */
    fun setSelectedContacts(selectedContactModels: List<ContactModel>?) {
        if (selectedContactModels != null) {
            for (model: ContactModel in filtered) {
                var selected = false
                // A non-null empty list deselects every filtered row, while a null list changes
                // nothing.
                if (!selectedContactModels.isEmpty()) {
                    for (selContact: ContactModel in selectedContactModels) {
                        // Matching uses the phone number only, so every row sharing a selected
                        // phone is marked selected.
                        if (selContact.phone == model.phone
                        ) {
                            selected = true
                            break
                        }
                    }
                }
                model.setSelected(selected)
            }
            notifyDataSetChanged()
        }
    }

    fun setContacts(newDataList: List<ContactModel>) {
        filtered.clear()
        // filtered is reset to the full new list, so any previous search text no longer applies
        // until filterContacts runs again.
        filtered.addAll(newDataList)
        super.replaceItemList(newDataList)
    }
}
