package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.ViewUtils
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

@BindingMethods(BindingMethod(attribute = "app:srcCompat", method = "setImageDrawable", type = ImageView::class))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null

    private var itemTouchHelperNotes: ItemTouchHelper? = null
    private var itemTouchHelperLabels: ItemTouchHelper? = null

    private var priorityChanged: Boolean = false

    companion object {
        private var EDIT_NOTE_REQ: Int = 0
    }

    private fun init24MELayouts(savedInstanceState: Bundle?) {
        binding!!.editEventLayout.editEventAppBar.eventType.visibility = View.VISIBLE
        binding!!.editEventLayout.editEventAppBar.eventType.setSelectionAnimationDuration(250)
        // The listener is cleared before the setPosition calls below, so setting the initial type
        // does not run handleCalendarItemTypeChange. It is attached again at the end, and only for
        // editable items.
        binding!!.editEventLayout.editEventAppBar.eventType.setOnPositionChangedListener(null)

        initLabels()
        initTaskNotes()

        binding!!.editEventLayout.editEventAppBar.priority.setOnClickListener {
            it.isSelected = !it.isSelected
            // A selected priority is stored as "2" and any other state as "1". The task branch
            // below reads it back the same way.
            event24Me!!.veltazaEvent.priority = if (it.isSelected) "2" else "1"
            // Toggling rather than setting true means that two taps restore false.
            priorityChanged = !priorityChanged
            checkForChanges()
        }

        if (event24Me!!.isTask) {
            // Position 1 is task and 2 is note. Passing false applies the position without
            // animation.
            binding!!.editEventLayout.editEventAppBar.eventType.setPosition(1, false)
            showTaskLayouts()
            binding!!.editEventLayout.editEventAppBar.priority.isSelected = event24Me!!.veltazaEvent.priority == "2"
        } else {
            if (event24Me!!.isNote) {
                showNoteLayouts()
                binding!!.editEventLayout.editEventAppBar.eventType.setPosition(2, false)
            }else {
                // Neither a task nor a note, so the note is shown as text after
                // MetaDataUtils.clearNote.
                binding!!.editEventLayout.eventNoteEt.setText(MetaDataUtils.clearNote(event24Me!!.note))
            }
        }

        // Recorded after setPosition and before the change listener is attached, so it holds the
        // initial type.
        eventDetailViewModel?.previousItemType = binding!!.editEventLayout.editEventAppBar.eventType.position

        //Calculating height for editor
        android.os.Handler().postDelayed({
            // For example, with a 2000px screen, a 100px top margin, a 300px app bar and a 50px
            // label, this gives 2000 - 100 - 300 - 100 = 1500.
            var notesHeight = resources.displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.edit_margin_top) - binding!!.editEventLayout.editEventAppBar.appBarLayout.height - binding!!.editEventLayout.notesLabel.height * 2
            if (ViewUtils.isTablet(this)) {
                // On tablets, half of 20% of the screen height is removed, plus one base margin.
                // On a 2000px screen that is 200px plus the margin.
                notesHeight -= (resources.displayMetrics.heightPixels * 0.2).toInt() / 2 + resources.getDimensionPixelSize(R.dimen.base_margin)
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                notesHeight -= resources.getDimensionPixelSize(R.dimen.base_margin) * 2 + resources.getDimensionPixelSize(R.dimen.edit_padding_top)
            }else {
                notesHeight += resources.getDimensionPixelSize(R.dimen.edit_padding_top)
            }

            binding!!.editEventLayout.editor.layoutParams.height = notesHeight
            binding!!.editEventLayout.editor.requestLayout()

            if (event24Me!!.isNote) {
                scrollToNotesSection(resources.getDimensionPixelSize(R.dimen.edit_margin_top))
            }
        }, 100)

        if (event24Me!!.isNote) {
            initHtmlNote()
            // "&&" binds tighter than "||". The full-screen editor opens by itself only for a new,
            // empty note: no notes, id 0, and no saved state. The saved-state check keeps it from
            // reopening after the activity is recreated.
            if (
                event24Me!!.veltazaEvent.notes != null &&
                event24Me!!.veltazaEvent.notes.isNotEmpty() ||
                event24Me!!.id != 0L ||
                savedInstanceState != null) {

            } else {
                showFullScreenNoteEditor()
            }
        }

        binding!!.editEventLayout.editNoteHint.setOnClickListener {
            showFullScreenNoteEditor()
        }

        if (event24Me!!.readOnly) {
            binding!!.editEventLayout.editEventAppBar.eventType.isEnabled = false
        }else {
            binding!!.editEventLayout.editEventAppBar.eventType.setOnPositionChangedListener {
                handleCalendarItemTypeChange(it)
            }
        }
    }

    private fun initHtmlNote() {
        binding!!.editEventLayout.editor.setEditorFontColor(ContextCompat.getColor(this, R.color.very_dark_grey))
        binding!!.editEventLayout.editor.setEditorFontFamily("sans-serif")
        binding!!.editEventLayout.editor.setEditorFontSize(16)

        binding!!.editEventLayout.editNoteHint.setOnClickListener { showFullScreenNoteEditor() }

        if (event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes.isNotEmpty()) {
            // Only the first entry of notes is shown.
            binding!!.editEventLayout.editor.setHtml(event24Me!!.veltazaEvent.notes[0].note)
            binding!!.editEventLayout.editNoteLabel.visibility = View.GONE
        }else {
            binding!!.editEventLayout.editNoteLabel.visibility = View.VISIBLE
        }
    }

    private fun showFullScreenNoteEditor() {
        val i = Intent(this, RichEditTextActivity::class.java)
        if (event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes.isNotEmpty()) {
            // The HTML and the id are passed only when a note exists. Otherwise the editor starts
            // empty.
            i.putExtra(RichEditTextActivity.HTML_NOTE, event24Me!!.veltazaEvent.notes[0].note)
            i.putExtra(RichEditTextActivity.NOTE_ID, event24Me!!.id)
        }
        startActivityForResult(i, EDIT_NOTE_REQ)
    }

    private fun initTouchHelper() {
        // Drag is allowed only up or down. The swipe flags are 0, so onSwiped is not reached.
        itemTouchHelperNotes = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        itemTouchHelperLabels = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
    }

    private fun showNoteLayouts() {
        // INVISIBLE keeps the switcher's space in the layout, unlike GONE.
        binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.visibility = View.INVISIBLE
        binding!!.editEventLayout.labelsLabel.visibility = View.VISIBLE
        binding!!.editEventLayout.labelsRecycler.visibility = View.VISIBLE
        binding!!.editEventLayout.notesLabel.setText(R.string.note_content)
        binding!!.editEventLayout.noteEditorLayout.visibility = View.VISIBLE
        setHintToTitle(R.string.note_title)
        setRepeatLayoutsVisibility(View.GONE)
    }

    private fun setRepeatLayoutsVisibility(visibility: Int) {
        binding!!.editEventLayout.repeatBtn.visibility = visibility
        binding!!.editEventLayout.doesntRepeatPic.visibility = visibility
        binding!!.editEventLayout.removeRepeatBtn.visibility = visibility
    }

    private fun showTaskLayouts() {
        initNoteInputFieldForSingleLine()
        setRepeatLayoutsVisibility(View.VISIBLE)
    }

}
