/*
 * Shows the labels held in BaseRecyclerViewAdapter's list as rows that can be selected,
 * recoloured, renamed in place or removed. Each action is passed to a LabelAddInterface callback
 * instead of changing the list directly. Listeners are attached once per holder in
 * onCreateViewHolder and resolve the label through bindingAdapterPosition at click time, so they
 * follow the holder as it is rebound to other labels. Each row's flipper switches between a text
 * view and an edit field: rename from the popup flips to the edit field, and IME done with a
 * non-empty name flips back. addLabel is the one path here that stores data, through the view
 * model, and appends to the list.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.utils.requirePro
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.ViewUtils

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemLabelAddBinding

/**
 * The activity is used only for the pro check on colour picking and for nothing else in this
 * class.
 */
class LabelAddAdapter(private val labelAddInterface: LabelAddInterface, private val userDataViewModel: UserDataViewModel, private val activity: Activity) :
    BaseRecyclerViewAdapter<Label>()
{
    init
    {
        // Stable ids come from getItemId, which uses each Label's id and dereferences
        // getItem(position) with !!, so every position must hold a non-null label.
        setHasStableIds(true)
    }

    inner class LabelHolder(val containerView: ItemLabelAddBinding) :
        RecyclerView.ViewHolder(containerView.root)

    /**
     * The host decides what selection, colour, rename and removal mean. isLabelSelected is asked
     * on every bind to choose bold or normal text.
     */
    interface LabelAddInterface
    {
        fun onLabelSelected(label: Label?)
        fun isLabelSelected(label: Label): Boolean

        fun onLabelColorPick(label: Label?)
        fun onLabelRenamed(newLabelName: String, item: Label?)
        fun onLabelRemoved(label: Label?)
    }

    /**
     * The position is read at click time, so a recycled holder reports the label it currently
     * shows.
     */
    private fun onItemSelected(labelHolder: LabelHolder, view: View)
    {
        val label = getItem(labelHolder.bindingAdapterPosition)
        labelAddInterface.onLabelSelected(label)
    }

    /**
     * Only IME_ACTION_DONE is handled, and returning true consumes it; other actions return false
     * so default handling runs. A name of only spaces is not empty and is accepted.
     */
    private fun onEditorAction(
        labelHolder: LabelHolder,
        parent: ViewGroup,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            val newName = labelHolder.containerView.nameEdit.text.toString()

            if (newName.isEmpty())
            {
                Toast.makeText(parent.context, R.string.label_name_empty, Toast.LENGTH_SHORT).show()
            }
            else
            {
                // The row text is set before the host is told, so the row shows the new name even
                // if the host does not rebind it.
                labelHolder.containerView.labelText.text = newName
                labelHolder.containerView.flipper.showNext()
                labelAddInterface.onLabelRenamed(newName, getItem(labelHolder.bindingAdapterPosition))
                ViewUtils.hideKeyboardDelayed(labelHolder.containerView.nameEdit)
            }

            return true
        }

        return false
    }

    private fun showPopupMenu(parent: ViewGroup, labelHolder: LabelHolder, view: View)
    {
        val popup: PopupMenu = PopupMenu(parent.context, labelHolder.containerView.menuAnchor)
        popup.inflate(R.menu.label)

        popup.setOnMenuItemClickListener { menuItem ->

            onMenuItemSelected(labelHolder, menuItem)
        }

        popup.show()

        // The colour item's title is restyled after show(), through the view model's styleTitle,
        // using the current title with false and -0.1f.
        popup.menu.findItem(R.id.label_menu_color).setTitle(
            userDataViewModel.styleTitle(
                popup.menu.findItem(R.id.label_menu_color).title.toString(),
                false,
                -0.1f
            )
        )
    }

    private fun onMenuItemSelected(labelHolder: LabelHolder, item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            R.id.label_menu_color ->
            {
                // onLabelColorPick fires only when requirePro returns true, but the menu click is
                // consumed either way.
                if (activity.requirePro(userDataViewModel, "Label color button"))
                    labelAddInterface.onLabelColorPick(getItem(labelHolder.bindingAdapterPosition))
                return true
            }
            R.id.label_menu_delete ->
            {
                labelAddInterface.onLabelRemoved(getItem(labelHolder.bindingAdapterPosition))
                return true
            }
            R.id.label_menu_rename ->
            {
                labelHolder.containerView.flipper.showNext()
                // Fills the edit field with the current label text and puts the cursor at its end.
                // A null text puts it at position 0.
                labelHolder.containerView.nameEdit.setText(getItem(labelHolder.bindingAdapterPosition)!!.text)
                labelHolder.containerView.nameEdit.setSelection(getItem(labelHolder.bindingAdapterPosition)!!.text?.length ?: 0)
                ViewUtils.toggleKeyboardDelayed(labelHolder.containerView.nameEdit)
                return true
            }
        }

        return false
    }

    /**
     * The event screen's "add label": a new Label(text) in the picked colour, stored in the master label and added to
     * this list. A name already listed gives that label instead; null only for a blank name.
     */
    fun addLabel(text: String, color: Int, activity: Activity): Label? {
        if (text.isBlank()) return null
        // The match is exact and case-sensitive, so "work" and "Work" count as different labels.
        dataList.firstOrNull { it.text == text }?.let { return it }
        val label = Label(text)
        label.color = DataConverterUtils.colorToString(color)
        // The label is stored through the view model before addItem appends it to this list.
        userDataViewModel.addLabel(label)
        addItem(label)
        return label
    }

    fun containsLabelName(text: String?): Boolean
    {
        // A null name or an empty list both give false.
        if (text == null || dataList.size == 0)
        {
            return false
        }

        return dataList.any { it.text == text }
    }

    override fun getItemId(position: Int): Long
    {
        return getItem(position)!!.id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is LabelHolder)
        {
            // A missing colour or the literal "null" shows the plain pad icon with its filter
            // cleared, and so does the zero colour string. Any other value is parsed,
            // alpha-adjusted by ColorManager and laid over the palette icon with SRC_ATOP.
            getItem(position)?.let { label ->
                if (label.color.isNullOrEmpty() || label.color == "null" || label.color == "{0.000, 0.000, 0.000, 0.000}")
                {
                    holder.containerView.colorIcon.colorFilter = null
                    holder.containerView.colorIcon?.setImageResource(R.drawable.veltaza_pad)
                }
                else
                {
                    holder.containerView.colorIcon?.setImageResource(R.drawable.ic_palette_shaded)
                    holder.containerView.colorIcon.setColorFilter(
                        ColorManager.adjustAlpha(DataConverterUtils.parseColor(label.color)),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                // Both the edit field and the text view get the label text, so either face of the
                // flipper is current after a rebind.
                holder.containerView.nameEdit?.setText(label.text)
                holder.containerView.labelText?.text = label.text
                if (labelAddInterface.isLabelSelected(label))
                    holder.containerView.labelText?.setTypeface(null, Typeface.BOLD)
                else
                    holder.containerView.labelText?.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =

        ItemLabelAddBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            val labelHolder = LabelHolder(binding)

            // Listeners are set once here rather than in onBindViewHolder. They read the position
            // when fired, so rebinding needs no new listeners.
            binding.menuAnchor.setOnClickListener { view ->
                showPopupMenu(parent, labelHolder, view)
            }

            binding.root.setOnClickListener { view ->
                onItemSelected(labelHolder, view)
            }

            binding.nameEdit.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(labelHolder, parent, view, actionId, event)
            }

            labelHolder
        }
}
