package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.MetaDataUtils
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView

@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
    TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    var binding: ActivityEventDetailBinding? = null

    private lateinit var attendeesRecyclerDecor: RecyclerView.ItemDecoration
    var event24Me: Event24Me? = null

    private fun statusVisiblity(visible: Int) {
        if (event24Me!!.accType == "LOCAL") {
        } else {
        }
    }

    private val isTaskObs = ObservableBoolean()

    /**
     * Position 0 restores a plain event; 1 and 2 attach a VeltazaEvent, typed "GroupEvent" or
     * "Note". A position above 2 takes the position > 0 branch and then the final else branch.
     */
    private fun performChangeType(position: Int) {
        if (position > 0) {
            if (event24Me!!.veltazaEvent == null) event24Me!!.veltazaEvent = VeltazaEvent()
            // An id of 0 marks an unsaved event, which gets specialEventOrigin; a saved one gets
            // specialEvent instead. Both flags are cleared again in the final branch.
            if (event24Me!!.id == 0L) {
                event24Me!!.specialEventOrigin = true
                if (position == 1) event24Me!!.veltazaEvent!!.type = "GroupEvent" else if (position == 2) event24Me!!.veltazaEvent!!.type =
                    "Note"
            } else {
                event24Me!!.specialEvent = true
            }
            statusVisiblity(View.GONE)
            // Removed here and re-added only in the final branch, so each switch back adds it
            // once.
            binding!!.editEventLayout.attendeesRecycler.removeItemDecoration(attendeesRecyclerDecor)
        } else statusVisiblity(View.VISIBLE)
        if (position != 2) {
            binding!!.editEventLayout.noteEditorLayout.visibility = View.GONE
        }
        if (position == 2) {
            binding!!.editEventLayout.eventNoteEt.setText("")
            // Switching to a note empties any earlier list items first.
            if (binding!!.editEventLayout.taskNotesRecycler.adapter != null && (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).provideItems().size > 0) {
                (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).clear()
            }
            // Existing note text is removed before adoptValuesToNote runs.
            if (!event24Me?.note.isNullOrEmpty()) removeNote()
            adoptValuesToNote()
            showNoteLayouts()
        } else if (position == 1) {
            if (!TextUtils.isEmpty(event24Me!!.note)) {
                // Metadata is stripped first; only a non-empty remainder becomes a list item.
                val note = MetaDataUtils.clearNote(event24Me!!.note)
                if (!TextUtils.isEmpty(note)) {
                    addNoteToList(note)
                }
            }
            binding!!.editEventLayout.eventNoteEt.setText("") //empty field
            showTaskLayouts()
        } else {
            binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.visibility = View.VISIBLE
            event24Me!!.noTime = false
            updateDateFields()
            if (event24Me!!.id == 0L) {
                event24Me!!.specialEventOrigin = false
            } else {
                event24Me!!.specialEvent = false
            }
            if (binding!!.editEventLayout.taskNotesRecycler.adapter != null && (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).provideItems().size > 0) {
                // List items are joined into one note string with a trailing space. For example,
                // "milk" and "eggs" become "milk eggs ".
                val sb = StringBuilder()
                for (item in (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).provideItems()) {
                    sb.append((item as Note).text)
                    sb.append(" ")
                }
                (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).clear()
                event24Me!!.note = sb.toString()
                binding!!.editEventLayout.eventNoteEt.setText(event24Me!!.note)
                // Places the cursor at the end of the joined text.
                binding!!.editEventLayout.eventNoteEt.setSelection(event24Me!!.note!!.length)
            }
            adoptValuesToEvent()
            setHintToTitle(R.string.event_title)
            binding!!.editEventLayout.notePic.setImageResource(R.drawable.ic_notes_event_details)
            binding!!.editEventLayout.notesLabel.setText(R.string.notes)
            binding!!.editEventLayout.eventNoteEt.setSingleLine(false)
            binding!!.editEventLayout.labelsRecycler.visibility = View.GONE
            binding!!.editEventLayout.labelsLabel.visibility = View.GONE
            binding!!.editEventLayout.taskNotesRecycler.visibility = View.GONE
            binding!!.editEventLayout.eventNoteEt.setHint(R.string.add_note)
            setRepeatLayoutsVisibility(View.VISIBLE)
            binding!!.editEventLayout.attendeesRecycler.addItemDecoration(attendeesRecyclerDecor)
        }
        // Recorded so the next type switch knows which type it leaves.
        eventDetailViewModel?.previousItemType = position
        // Updated after the type change so bound views follow isTask.
        isTaskObs.set(event24Me!!.isTask)
        initAttendees()
        adaptDefaultReminders(position)
        adoptOtherSectionVisiblity()
    }

    private fun swapOtherSection(position: Int) {
        // anchor the other label below the note field or below the note editor
        val otherLabel = findViewById<TextView>(R.id.otherLabel)
        val otherLabelLayoutParams = otherLabel.layoutParams
        // The cast requires otherLabel to sit in a ConstraintLayout; any other parent throws
        // ClassCastException.
        val newOtherLabelContainerParams = otherLabelLayoutParams as ConstraintLayout.LayoutParams
        if (position != 2) {
            val eventNoteEt = findViewById<EditText>(R.id.eventNoteEt)
            newOtherLabelContainerParams.topToBottom = eventNoteEt.id
        } else {
            val noteEditorLayout = findViewById<ConstraintLayout>(R.id.noteEditorLayout)
            newOtherLabelContainerParams.topToBottom = noteEditorLayout.id
        }
    }
}
