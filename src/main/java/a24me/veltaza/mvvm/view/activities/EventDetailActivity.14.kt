package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.customViews.AnimationsLayoutManager
import a24me.veltaza.customComponents.recyclerViewComponents.VerticalSpacingRecyclerDivider
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.databinding.AddLabelDialogBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.LabelAddAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.ViewUtils
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lets data binding set app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(
    BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable")
)
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
    TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    companion object{
        private var LABEL_MENU_EDIT = 0
        private var LABEL_MENU_DELETE = 0
    }
    var binding: ActivityEventDetailBinding? = null

    var labelState = false
    private var availabilityState = false
    var event24Me: Event24Me? = null
    private var originalEvent: Event24Me? = null
    var groupId: String? = null
    private var eventColorPickListener: ColorManager.ColorPickListener? = null
    private var taskTypeSelected = false

    var labelAdded = false
    private var itemTouchHelperLabels: ItemTouchHelper? = null



    private fun initLabels(){
        binding!!.editEventLayout.labelsRecycler.addItemDecoration(
            VerticalSpacingRecyclerDivider(
                DimensUtil.convertDpToPixel(
                    16f,
                    this
                ).toInt()
            )
        )
        binding!!.editEventLayout.labelsRecycler.layoutManager =
            AnimationsLayoutManager(this)
        binding!!.editEventLayout.labelsRecycler.isNestedScrollingEnabled = false
        binding!!.editEventLayout.labelsRecycler.adapter = SimpleItemAdapter(
            object :
                SimpleItemAdapter.DeletableItemAdapterInterface {
                override fun onItemClick(t: SimpleItemAdapter.SimpleListItem) {

                }

                override fun onDeleteClick(t: SimpleItemAdapter.SimpleListItem) {
                    val adapter =
                        binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter
                    // labelAdded flags the deletion so checkForChanges treats the label list as
                    // changed.
                    adapter.deleteItemWithoutAnim(t)
                    labelAdded = true
                    checkForChanges()
                }

                override fun onFooterClick() {
                    showAddLabelDialog()
                }
            },
            event24Me!!,
            SimpleItemAdapter.LABEL,
            getString(R.string.add_label),
            getString(R.string.add_another_label),
            R.drawable.ic_label,
            true,
            false
        )
        // Each event label is matched by its labelText against a master label id, so the list
        // keeps the event's label order. For example, event labels "a", "b" with master ids "b",
        // "c", "a" give the list a, b. Labels with no matching id are dropped.
        if (event24Me!!.veltazaEvent != null && event24Me!!.veltazaEvent.labels != null && event24Me!!.veltazaEvent.labels.size > 0) {
            // take(1) uses only the first master label emission, so later updates never add the
            // same items to the adapter a second time.
            userDataViewModel.masterLabel.take(1)
                .subscribe({ label: MasterLabel ->
                    val loadedLabels: MutableList<Label> = ArrayList()
                    for (label1 in event24Me!!.veltazaEvent.labels) {
                        for (label2 in label.labels) {
                            if (label1.labelText == label2.id) loadedLabels.add(label2)
                        }
                    }
                    val adapter =
                        binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter
                    adapter.addItems(loadedLabels)
                }, { obj: Throwable -> obj.printStackTrace() })
        }
        itemTouchHelperLabels!!.attachToRecyclerView(binding!!.editEventLayout.labelsRecycler)
    }

    private fun showAddLabelDialog() {
        // labelState stays true while this dialog is open.
        labelState = true
        val builder = AlertDialog.Builder(
            this
        )
        val labelBinding: AddLabelDialogBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.add_label_dialog,
                null,
                false
            )
        builder.setView(labelBinding.root)
        val dialog = builder.create()
        labelBinding.labelsRecycler.addItemDecoration(
            VerticalSpacingRecyclerDivider(
                DimensUtil.convertDpToPixel(
                    16f,
                    this
                ).toInt()
            )
        )
        labelBinding.labelsRecycler.layoutManager =
            AnimationsLayoutManager(this)
        labelBinding.labelTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                labelBinding.chhosedLabel.text = s
                if (!TextUtils.isEmpty(labelBinding.chhosedLabel.text)) labelBinding.addBtn.visibility =
                    View.VISIBLE else labelBinding.addBtn.visibility =
                    View.GONE
            }
        })
        labelBinding.title.setOnClickListener { v: View? -> }
        labelBinding.labelTitle.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The add button shows only while the field has focus and holds text.
                    if (!TextUtils.isEmpty(labelBinding.labelTitle.text)) labelBinding.addBtn.visibility =
                        View.VISIBLE else labelBinding.addBtn.visibility =
                        View.GONE
                } else labelBinding.addBtn.visibility =
                    View.GONE
            }
        // addLabel must return a non-null label here. A null result throws before the input is
        // reset.
        labelBinding.addBtn.setOnClickListener { v ->
            addLabelAndReloadList(
                ((labelBinding.labelsRecycler.adapter as LabelAddAdapter).addLabel(
                    labelBinding.labelTitle.text.toString(), labelBinding.newLabelColor.color, this
                )!!)!!, (labelBinding.labelsRecycler.adapter as LabelAddAdapter)
            )
            // Clearing focus fires the focus listener above, which hides the add button. Focus
            // then moves to the title view.
            labelBinding.labelTitle.text = null
            labelBinding.labelTitle.clearFocus()
            labelBinding.title.requestFocus()
            ViewUtils.hideKeyboardFromEditText(labelBinding.labelTitle as View)
        }
        labelBinding.newLabelColor.setOnClickListener { v ->
            ColorManager.showColorPickerDialog(
                getString(R.string.choose_color) as String?,
                labelBinding.newLabelColor.color,
                this,
                object : ColorManager.ColorPickListener {
                    override fun pickedColor(color: Int) {
                        labelBinding.newLabelColor.color = color
                    }

                    override fun pickedColor(color: Int, hex: String?) {}
                },
                ColorManager.BY_EVENT_TYPE_ID
            )
        }
        // Labels picked from the list go through the same addLabelAndReloadList path as labels
        // typed in.
        labelBinding.labelsRecycler.adapter = LabelAddAdapter(
            LabelAddAdapter.LabelAddInterface { labelAdded ->
                addLabelAndReloadList(
                    labelAdded,
                    labelBinding.labelsRecycler.adapter as LabelAddAdapter?
                )
            },
            userDataViewModel,
            this
        )
        // The keyboard Done action runs the add button's click path. Returning true consumes the
        // action.
        labelBinding.labelTitle.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                labelBinding.addBtn.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // Adapter updates touch views, so results are delivered on the main thread. Only the first
        // emission fills the list.
        userDataViewModel.labels.take(1).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ veltazaLabels: List<Label?>? ->
                (labelBinding.labelsRecycler.adapter as LabelAddAdapter).set(
                    veltazaLabels
                )
            }, { obj: Throwable -> obj.printStackTrace() })
        dialog.show()
        // labelState goes back to false only when the dialog is cancelled.
        dialog.setOnCancelListener { dialog1 -> labelState = false }
        // Hiding the keyboard and focusing the title keeps labelTitle from starting focused, so
        // the add button stays hidden until the user types.
        ViewUtils.hideKeyboardFromEditText(labelBinding.labelTitle as View)
        labelBinding.title.requestFocus()
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == LABEL_MENU_EDIT) {
        } else if (item.itemId == LABEL_MENU_DELETE) {
        }
        return super.onContextItemSelected(item)
    }

    private fun adoptToColor() {
        eventViewModel!!.setColor(event24Me!!.colorModified)
    }

    fun initAppBar() {
        if (taskTypeSelected) binding!!.editEventLayout.editEventAppBar.taskTypeButtons.visibility =
            View.GONE else event24Me!!.id
    }

    /**
     * Reopens the dialogs flagged in the saved bundle. A null bundle means a fresh start, and
     * nothing is reopened.
     */
    private fun processState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("colorState")) showColorPicker(eventColorPickListener)
            if (savedInstanceState.getBoolean("availableState")) showAvailabilityPicker()
            if (savedInstanceState.getBoolean("selectGroup")) showAccountsDialog()
            if (savedInstanceState.getBoolean("reminderState")) {
                // The event is restored from the bundle before the reminder dialog opens, so the
                // dialog works on the saved event.
                event24Me = savedInstanceState.getParcelable("event")
                showAddReminderDialog()
            }
            if (savedInstanceState.getBoolean("LabelsState")) showAddLabelDialog()
        }
    }

    private fun showAvailabilityPicker() {
        // availabilityState stays true while the picker is open. It is reset both on a choice and
        // on cancel.
        availabilityState = true
        val context = this
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(
            AlertUtils.generateTitleTv(
                getString(R.string.show_as),
                context
            )
        )
        val items = resources.getStringArray(R.array.availability_variants)
        builder.setItems(
            items
        ) { dialog, which ->
            event24Me!!.setAvailability(which)
            checkForChanges()
            availabilityState = false
        }
        val dialog = builder.create()
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                availabilityState = false
            }
        })
        dialog.show()
    }


    private fun syncFieldsWithGroup() {
        // Nothing is loaded while groupId is null.
        groupId?.let {
            // A saved event keeps its own group; a new one uses the selected group
            groupsViewModel.getGroupById(if (event24Me!!.veltazaEvent.localId > 0) event24Me!!.veltazaEvent.groupID else it).take(1)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({ group ->
                    if (TextUtils.isEmpty(event24Me!!.veltazaEvent.color)) {
                        // The group color is filled in only when the event has no color of its
                        // own. originalEvent gets the same value so both copies stay equal after
                        // the fill.
                        event24Me!!.veltazaEvent.setGroupColor(group.groupColor)
                        event24Me!!.color = Color.parseColor(group.groupColor)
                        originalEvent!!.color = Color.parseColor(group.groupColor)
                        if (originalEvent!!.veltazaEvent != null) originalEvent!!.veltazaEvent.setGroupColor(
                            group.groupColor
                        )
                    }
                    binding!!.editEventLayout.accountName.setText(group.name as CharSequence?)
                    groupsViewModel!!.loadParticipants(group)
                }, { obj: Throwable -> obj.printStackTrace() })
        }
    }
}
