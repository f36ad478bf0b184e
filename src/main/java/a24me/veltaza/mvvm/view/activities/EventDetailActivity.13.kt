package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.customViews.AnimationsLayoutManager
import a24me.veltaza.customComponents.recyclerViewComponents.VerticalSpacingRecyclerDivider
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.DimensUtil
import android.graphics.Point
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.recyclerview.widget.ItemTouchHelper

@BindingMethods(BindingMethod(
        attribute = "app:srcCompat",
        method = "setImageDrawable",
        type = ImageView::class
))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface,
        RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    companion object {
        //request codes
        val EDIT_EVENT_ACTION = 9933
        var ADD_EVENT_ACTION = 9922
            private set
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 9923
            private set
        var DELETED = 9984
            private set
        var TAG = "EventDetails"
    }
    private var itemTouchHelperNotes: ItemTouchHelper?=null
    var binding : ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
    var noteChanged = false

    private fun initTaskNotes() {
        binding!!.editEventLayout.taskNotesRecycler.layoutManager = AnimationsLayoutManager(this)
        binding!!.editEventLayout.taskNotesRecycler.isNestedScrollingEnabled = false
        binding!!.editEventLayout.taskNotesRecycler.addItemDecoration(VerticalSpacingRecyclerDivider(DimensUtil.convertDpToPixel(16f, this).toInt()))
        binding!!.editEventLayout.taskNotesRecycler.adapter = SimpleItemAdapter(
                object : SimpleItemAdapter.DeletableItemAdapterInterface {

                },
                event24Me!!,
                SimpleItemAdapter.NOTE,
                getString(R.string.add_note_subtask),
                getString(R.string.add_another_note),
                R.drawable.ic_notes,
                deletable = false,
                listIsEditable = true,
                listener = object : SimpleItemAdapter.PicSelectorListener {
                    // Picking an image counts as a note change, so the change check is rerun.
                    override fun onPicClick() {
                        noteChanged = true
                        checkForChanges()
                    }
                }
        )
        // itemTouchHelperNotes must be set before this method runs, or this throws.
        itemTouchHelperNotes!!.attachToRecyclerView(binding!!.editEventLayout.taskNotesRecycler)
        // Saved notes are loaded only for Task or GroupEvent events with at least one note.
        if (event24Me!!.veltazaEvent != null && ((event24Me!!.veltazaEvent.type == "Task" || event24Me!!.veltazaEvent.type == "GroupEvent") && event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes.size > 0)) {
            (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).addItems(event24Me!!.veltazaEvent.notes)
            if (binding!!.editEventLayout.taskNotesRecycler.visibility != View.VISIBLE) binding!!.editEventLayout.taskNotesRecycler.visibility = View.VISIBLE
        }
        // Jumps to the notes section only when the adapter holds more than one item.
        if ((binding!!.editEventLayout.taskNotesRecycler.adapter!!.itemCount) > 1)
            scrollToNotesSection()
        binding!!.editEventLayout.eventNoteEt.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once after layout, then removes itself, so notesGap copies the note field's
            // first measured height.
            override fun onGlobalLayout() {
                (binding!!.editEventLayout.notesGap.layoutParams).height = binding!!.editEventLayout.eventNoteEt.height
                binding!!.editEventLayout.eventNoteEt.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    private fun scrollToNotesSection( offset : Int = 0){
        // Runs 500 ms later on the calling thread's looper, so this must be called from a thread
        // with a Looper.
        Handler().postDelayed({
            scrollToView(binding!!.editEventLayout.contentScroll,binding!!.editEventLayout.notesLabel,offset = offset)
        },500)
    }

    private fun scrollToView(scrollViewParent: ScrollView, view: View, offset : Int = 0) {
        val point = Point()
        getDeepChildOffset(scrollViewParent, view.parent, view, point)
        // Subtracts the app bar height so the target is not hidden under it, e.g. y 240 with a 56
        // px bar scrolls to 184, minus any extra offset.
        scrollViewParent.smoothScrollTo(0, point.y-binding!!.editEventLayout.editEventAppBar.appBarLayout.height - offset)
    }

    /**
     * Adds each view's left/top to accumulatedOffset while walking up to mainParent, e.g. child
     * top 40 inside a layout whose top is 200 gives y = 240. child must be inside mainParent, or
     * the walk reaches a non-ViewGroup parent and the cast throws.
     */
    private fun getDeepChildOffset(mainParent: ViewGroup, parent: ViewParent, child: View, accumulatedOffset: Point) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += (child.top)
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }
}
