/*
 * Shows the default reminder for events, tasks, notes and all-day items, and lets the user change
 * each one. onCreateView inflates the binding, then onViewCreated wires the click handlers and
 * starts observing the settings view model, so each time row redraws whenever its stored default
 * changes. A tap opens the reminder dialog with that kind's own list of choices. The chosen amount
 * is written back through the matching settingsViewModel setter, and the row's observer then shows
 * the new value.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.FragmentDefaultReminderBinding
import navigation.ReminderSelectionListener

@AndroidEntryPoint
class DefaultReminderFragment : Hilt_DefaultReminderFragment() {

    private var _binding: FragmentDefaultReminderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!
    private val TAG = this::class.java.name
    /**
     * viewModels() scopes both view models to this fragment, so they survive configuration changes
     * but not removal of the fragment.
     */
    val settingsViewModel: SettingsViewModel by viewModels()
    val userDataViewModel: UserDataViewModel by viewModels()

    /**
     * All three labels fill the same format string with a different section name, so they share
     * one wording.
     */
    private fun initTextData() {
        binding.defaultEventsLabel.text = getString(R.string.toolbar_title_placeholder, getString(R.string.events))
        binding.defaultTasksLabel.text = getString(R.string.toolbar_title_placeholder, getString(R.string.tasks))
        binding.defaultNotesLabel.text = getString(R.string.toolbar_title_placeholder, getString(R.string.notes))
        // Observing with viewLifecycleOwner ties each observer to the view, so no callback touches
        // binding after onDestroyView has nulled it.
        settingsViewModel.getDefaultReminder().observe(viewLifecycleOwner) {
            setReminderText(binding.defaultEventsTime, it)
        }
        settingsViewModel.defaultNoteReminder.observe(viewLifecycleOwner) {
            setReminderText(binding.defaultNotesTime, it)
        }
        settingsViewModel.defaultTaskReminder.observe(viewLifecycleOwner) {
            setReminderText(binding.defaultTasksTime, it)
        }

        // The all-day row passes true as the extra flag, just as onAllDayTimeClick passes allDay =
        // true to its dialog.
        settingsViewModel.defaultAlldayReminder.observe(viewLifecycleOwner) {
            setReminderText(binding.defaultAllDayTime, it, true)
        }
    }

    private fun initViews() {


        // Each listener sits on a whole row layout, so a tap anywhere on the row opens that row's
        // dialog.
        binding.eventsLayout.setOnClickListener(DebouncedClickListener {
            onEventsTimeClick(it)
        })
        binding.tasksLayout.setOnClickListener(DebouncedClickListener {
            onTasksTimeClick(it)
        })
        binding.notesLayout.setOnClickListener(DebouncedClickListener {
            onNotesTimeClick(it)
        })
        binding.allDayLayout.setOnClickListener(DebouncedClickListener {
            onAllDayTimeClick(it)
        })

    }

    private fun onEventsTimeClick(view: View) {
        showReminderDialog(requireActivity(), object : ReminderSelectionListener {
            override fun onReminderSelected(reminderVariant: ReminderVariant?) {
                // If the dialog returns no variant or no amount, return leaves the setting
                // unchanged; otherwise only the amount is stored.
                settingsViewModel.setDefaultReminder(reminderVariant?.amount ?: return)
            }
        },userDataViewModel, settingsViewModel.getDefaultEventReminders(), null)
    }

    private fun onTasksTimeClick(view: View) {
        showReminderDialog(requireActivity(), object : ReminderSelectionListener {
            override fun onReminderSelected(reminderVariant: ReminderVariant?) {
                settingsViewModel.setDefaultTaskReminder(reminderVariant?.amount ?: return)
            }
        },userDataViewModel, settingsViewModel.getTaskEventReminders(), null)
    }

    private fun onNotesTimeClick(view: View) {
        showReminderDialog(requireActivity(), object : ReminderSelectionListener {
            override fun onReminderSelected(reminderVariant: ReminderVariant?) {
                settingsViewModel.setDefaultNoteReminder(reminderVariant?.amount ?: return)
            }
        },userDataViewModel,settingsViewModel.getNoteEventReminders(), null)
    }

    private fun onAllDayTimeClick(view: View) {
        showReminderDialog(requireActivity(), object : ReminderSelectionListener {
            override fun onReminderSelected(reminderVariant: ReminderVariant?) {
                settingsViewModel.setDefaultAllDayReminder(reminderVariant?.amount ?: return)
            }
        },userDataViewModel,settingsViewModel.getAllDayEventReminders(), null, allDay = true)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_default_reminder, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment itself may live
        // on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need binding, which onCreateView has just set. The observers also need
        // viewLifecycleOwner, which is available from this point on.
        initViews()
        initTextData()
    }
}
