package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.ViewUtils
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup

/**
 * Lets layouts bind app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(BindingMethod( type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    companion object {
        /**
         * Must be assigned before the logging calls here run.
         */
        private lateinit var TAG: String


    }

    lateinit var binding: ActivityEventDetailBinding


    lateinit var event24Me: Event24Me

    private var typeChanged = false






    private fun initNoteInputFieldForSingleLine() {
        binding.editEventLayout.eventNoteEt.isSingleLine = true
        binding.editEventLayout.notesLabel.setText(R.string.notes_sub_tasks)
        binding.editEventLayout.notePic.setImageResource(R.drawable.ic_checkboxwithplus)
        // Done with text adds it as a list entry and clears the field. Done with an empty field
        // only hides the keyboard. Returning true consumes the action.
        binding.editEventLayout.eventNoteEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if (binding.editEventLayout.eventNoteEt.text.toString().isNotEmpty()) {
                    val txt = binding.editEventLayout.eventNoteEt.text.toString()
                    addNoteToList(txt)

                    binding.editEventLayout.eventNoteEt.setText("")
                    // The note is overwritten with the latest entry only.
                    event24Me.note = txt
                    checkForChanges()
                    // ScrollView clamps the target, so this large offset scrolls to the bottom.
                    binding.editEventLayout.contentScroll.smoothScrollTo(0, 9000)


                } else {
                    ViewUtils.hideKeyboardFromEditText(binding.editEventLayout.eventNoteEt)

                }

                true
            }else
                false
        }

        adoptNoteHint()

    }

    private fun setHintToTitle(event_title: Int) {
        val currentText = binding.editEventLayout.editEventAppBar.eventTitleEt


        // The hint fades in from alpha 0 over 200 ms only when the title is empty, so typed text
        // is never hidden.
        if (currentText.getText().length == 0) {


            binding.editEventLayout.editEventAppBar.eventTitleEt.alpha = 0f


            binding.editEventLayout.editEventAppBar.eventTitleEt.setHint(event_title)


            binding.editEventLayout.editEventAppBar.eventTitleEt.animate().alpha(1f).setDuration(200).start()
        }
    }

    private fun handleCalendarItemTypeChange(position: Int) {
        // Flips on each call, so two changes in a row set it back to false.
        typeChanged = !typeChanged
        LoggingUtils.logDebug(TAG, "handleCalendarItemTypeChange: typeChanged " + typeChanged)
        LoggingUtils.logDebug(TAG, "current position " + position)
        // Without calendar permission the type selector is reverted to the previous item type
        if (position == 0 && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_DENIED) {
            val pos = eventDetailViewModel?.previousItemType()
            setEventTypeWithoutNotify(pos!!)
            Toast.makeText(this, R.string.you_do_not_have_calendar_accounts, Toast.LENGTH_SHORT).show()
            return
        }

        // showNext advances rather than selecting a child, so it is called only when the switcher
        // is not already on the child for this position.
        if (position == 0 && binding.editEventLayout.editEventAppBar.colorPrioritySwitcher.displayedChild != 0) {
            binding.editEventLayout.editEventAppBar.colorPrioritySwitcher.showNext()
        } else if (position == 1) {
            if (binding.editEventLayout.editEventAppBar.colorPrioritySwitcher.displayedChild != 1) {
                binding.editEventLayout.editEventAppBar.colorPrioritySwitcher.showNext()
            }
        }

        // Every type change that passes the permission check clears recurrence, including one the
        // user later cancels in the dialog.
        clearRecurrenceOnEvent()

        // A note with text would be lost by leaving position 2, so the change waits for
        // confirmation. Cancel, the negative button and dismissal all put the selector back on the
        // previous type without notifying.
        if (event24Me.isNote && event24Me.note.isNotEmpty() && position != 2) {
            AlertUtils.showAlertForAction(this,
                getString(R.string.change_event_type),
                DialogInterface.OnClickListener { dialog, _ ->




                    removeNote()

                    performChangeType(position)
                    dialog.dismiss()
                },
                getString(R.string.change),
                getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, _ ->
                    val peviousPos = eventDetailViewModel?.previousItemType()
                    setEventTypeWithoutNotify(peviousPos!!)
                    dialog.dismiss()
                },
                getString(R.string.you_lost_note),
                object : AlertUtils.CancelListener {
                    override fun onCancel(b: Boolean) {
                        val peviousPos = eventDetailViewModel?.previousItemType()
                        setEventTypeWithoutNotify(peviousPos!!)
                    }
                },
                cancelable = true)

            // Returns here so performChangeType runs only from the confirm button.
            return
        }

        performChangeType(position)



    }

    /**
     * Detaches the listener before moving the selector, so a programmatic revert does not call
     * handleCalendarItemTypeChange again and loop, then attaches a fresh listener.
     */
    private fun setEventTypeWithoutNotify(pos: Int) {
        binding.editEventLayout.editEventAppBar.eventType.onPositionChangedListener = null
        binding.editEventLayout.editEventAppBar.eventType.setPosition(pos, false)
        binding.editEventLayout.editEventAppBar.eventType.onPositionChangedListener = object : SegmentedButtonGroup.OnPositionChangedListener {
            override fun onPositionChanged(position: Int) {
                handleCalendarItemTypeChange(position)
            }
        }
    }

    }
