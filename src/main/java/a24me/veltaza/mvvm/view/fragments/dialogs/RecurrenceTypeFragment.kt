/*
 * Shows a dialog that asks whether a change or deletion to a recurring event applies to this event
 * only, to this and following events, or to all events, and reports the choice through
 * RecurringInterface. onCreate reads the bundle that create builds. If the event is dirty,
 * onCreate forces the all-events mode. onCreateDialog then builds the list from buildItems and a
 * shared selection index, or skips the dialog and fires a callback at once. The positive button is
 * rewired in onAlertShown so that onPositiveClicked decides whether the dialog closes.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs

import a24me.veltaza.R
import a24me.veltaza.interfaces.RecurringInterface
import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.adapters.alertAdatpers.RecurrenceAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ReminderDialogs
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

@AndroidEntryPoint
class RecurrenceTypeFragment : Hilt_RecurrenceTypeFragment() {
    /**
     * Receives the chosen action; while null, every choice still closes the dialog but reports
     * nothing.
     */
    var recurringInterface: RecurringInterface? = null

    @Inject
    lateinit var osCalendarManager: OsCalendarManager

    private lateinit var showMode: EventViewModel.SHOW_MODE
    lateinit var event24Me: Event24Me
    /**
     * The same instance is handed to RecurrenceAdapter and written by onItemSelected, so the list
     * and the positive button read one current row index.
     */
    private var selected: AtomicInteger = AtomicInteger(0)
    lateinit var title: String
    private var forDelete = false
    private lateinit var positiveButton: String
    /**
     * Values other than NONE let onCreateDialog skip the dialog for a clean event and fire the
     * matching callback directly.
     */
    lateinit var force_recurrent: EventViewModel.FORCE_RECURRENT
    /**
     * Kept so onAlertShown can reach the positive button after the dialog is shown.
     */
    private lateinit var alert: AlertDialog

    // A non-veltaza event is dirty when it is missing from the OS calendar or is unsynced with local changes
    private fun isDirty (toCheck:Event24Me):Boolean{
        if ((toCheck.isVeltazaEvent))
            return false
        // Each call asks the OS calendar again, so repeated isDirty calls repeat this lookup.
        val osEvent = osCalendarManager.findEventByLocalId(toCheck.localId)
        AppLogger.logMessage(EventViewModel.TAG, "isDirty: $osEvent")
        // Dirty means no OS event was found, or the OS event has no sync id while its dirty flag
        // is 1.
        return osEvent == null|| ((osEvent.getSyncId() == null) && (osEvent.getDirty() == 1))
    }

    private fun buildTitleSpan(
        initial: String,
        desc: String,
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(initial)
        spannable.append("\n")
        spannable.append(desc)
        // All three spans cover only the description: with initial "All" (length 3), they start at
        // index 4, just past the newline.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireActivity().application,
                    R.color.disable_color
                )
            ),
            initial.length + 1,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan(12, true),
            initial.length + 1,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            TypefaceSpan("sans-serif-light"),
            initial.length + 1,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            event24Me = arguments?.getParcelable("event")!!
            title = arguments?.getString("ARG_TITLE")!!
            forDelete = arguments!!.getBoolean(FOR_DELETE_KEY)
            positiveButton = arguments?.getString(POSITIVE_BUTTON_KEY)!!
            // Dirty events can only be changed as a whole series
            showMode = if (isDirty(event24Me))EventViewModel.SHOW_MODE.ONLY_ALL else arguments!!.get(SHOW_MODE_KEY) as EventViewModel.SHOW_MODE
            force_recurrent = if (isDirty(event24Me))EventViewModel.FORCE_RECURRENT.ALL else arguments!!.get(FORCE_RECURRENT_KEY) as EventViewModel.FORCE_RECURRENT
        }
        // Both modes preselect row 2, the all-events row.
        selected = when (showMode) {
            EventViewModel.SHOW_MODE.REGULAR -> AtomicInteger(2)
            EventViewModel.SHOW_MODE.ONLY_ALL -> AtomicInteger(2)
        }

    }

    private fun onItemSelected(
        fragment: RecurrenceTypeFragment,
        di: DialogInterface,
        i: Int,
    ) {
        // Only the shared index changes here; the action waits for the positive button.
        fragment.selected.set(i)
    }

    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun onPositiveClicked(
        fragment: RecurrenceTypeFragment,
        di: DialogInterface,
        view: View,
    ) {
        // Row indices match buildItems: 0 single event, 1 this and following, 2 all events.
        when (fragment.selected.get()) {
            // On a dirty event, row 0 shows a toast and leaves the dialog open, since this branch
            // never dismisses.
            0 -> if (fragment.isDirty(fragment.event24Me))
                Toast.makeText(fragment.activity,R.string.this_event_contained_external_changes,Toast.LENGTH_SHORT).show()
            else {
                fragment.recurringInterface?.onSingleEventAction()
                di.dismiss()
            }
            1 -> {
                fragment.recurringInterface?.onThisAndFollowing()
                di.dismiss()
            }
            2 -> {
                fragment.recurringInterface?.onAllEvents()
                di.dismiss()
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun buildItems(): Array<CharSequence> {
        val items = requireActivity().application
            .resources.getStringArray(R.array.change_recurring_synced)
        // The string array resource must hold at least three entries, and only the first two get a
        // grey description line.
        val array = arrayOf<CharSequence>("", "", "")
        array[0] = buildTitleSpan(
            items[0],
            requireActivity().application.getString(if (isDirty(event24Me)) R.string.does_not_repeat else R.string.this_event_desc)
        )
        array[1] = buildTitleSpan(
            items[1],
            requireActivity().application.getString(if (!isDirty(event24Me)) R.string.this_and_following_desc else R.string.does_not_repeat)
        )
        array[2] = items[2]
        return array
    }

    private fun onAlertShown(
        fragment: RecurrenceTypeFragment,
        di: DialogInterface,
    ) {
        // Replacing the button's click listener after the dialog is shown lets onPositiveClicked
        // choose when to dismiss, which the toast case relies on.
        fragment.alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { view -> onPositiveClicked(fragment, di, view) }
    }


    private fun onAlertDismissed(di: DialogInterface) {
    }


    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppLogger.logMessage(EventViewModel.TAG, "showRecurringDialog: for event $event24Me")
        AppLogger.logMessage(EventViewModel.TAG, "showRecurringDialog: ${isDirty(event24Me)}")
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val res = activity?.resources!!
        val eventReminderOptions = res.getStringArray(R.array.change_recurring_synced)
        val reminderOptions = buildItems()
        val disables = when (showMode) {
            EventViewModel.SHOW_MODE.REGULAR -> booleanArrayOf(false, false, false)
            // ONLY_ALL greys out rows 0 and 1, leaving only the all-events row usable.
            EventViewModel.SHOW_MODE.ONLY_ALL -> booleanArrayOf(true, true, false)
        }
        alertDialogBuilder.setAdapter(
            RecurrenceAdapter(
                if (forDelete) eventReminderOptions as Array<CharSequence> else reminderOptions,
                disables,
                selected
            ), null
        )
        val fragment = this
        alertDialogBuilder.setSingleChoiceItems(
            if (forDelete) eventReminderOptions as Array<CharSequence> else reminderOptions, selected.get()
        ) { di, i -> onItemSelected(fragment, di, i) }
        alertDialogBuilder.setCustomTitle(ReminderDialogs.createTitleView(title, requireActivity()))
        // The null listener is replaced in onAlertShown.
        alertDialogBuilder.setPositiveButton(positiveButton, null)
        alertDialogBuilder.setNegativeButton(R.string.cancel) { di, i -> onNegativeClicked(di, i) }
        alert = alertDialogBuilder.create()
        alert.setOnShowListener { di -> onAlertShown(fragment, di) }
        alert.setOnDismissListener { di -> onAlertDismissed(di) }
        // A dirty event always gets the dialog. For a clean event, a force value such as SINGLE
        // hides the dialog and calls onSingleEventAction right away.
        if (isDirty(event24Me) || force_recurrent == EventViewModel.FORCE_RECURRENT.NONE) {
            alert.show()
        } else {
            // Stops the fragment from showing the dialog it still returns.
            showsDialog = false
            when (force_recurrent) {
                EventViewModel.FORCE_RECURRENT.ALL -> recurringInterface?.onAllEvents()
                EventViewModel.FORCE_RECURRENT.SINGLE -> recurringInterface?.onSingleEventAction()
                EventViewModel.FORCE_RECURRENT.THIS_AND_FOLLOWING -> recurringInterface?.onThisAndFollowing()
                else -> {}
            }
        }
        ReminderDialogs.styleButtons(alert)
        return alert
    }

    companion object {
        private const val FORCE_RECURRENT_KEY = "ForceRecurrent"
        private const val SHOW_MODE_KEY = "ShowMode"
        private const val FOR_DELETE_KEY = "ForDelete"
        private const val POSITIVE_BUTTON_KEY = "PositiveButton"
        /**
         * The bundle keys must match those read in onCreate; "event" and "ARG_TITLE" are literal
         * strings there too.
         */
        fun create(
            event24me: Event24Me,
            title: String,
            forDelete: Boolean,
            positiveButton: String?,
            showMode: EventViewModel.SHOW_MODE,
            forceRecurrent: EventViewModel.FORCE_RECURRENT
        ): RecurrenceTypeFragment {
            val args = Bundle().apply {
                putParcelable("event", event24me)
                putString("ARG_TITLE", title)
                putBoolean(FOR_DELETE_KEY, forDelete)
                putString(POSITIVE_BUTTON_KEY, positiveButton)
                // The enums are stored as Serializable and cast back in onCreate.
                putSerializable(SHOW_MODE_KEY, showMode)
                putSerializable(FORCE_RECURRENT_KEY, forceRecurrent)
            }
            val fragment = RecurrenceTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
