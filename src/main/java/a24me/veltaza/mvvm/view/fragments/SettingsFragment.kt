/*
 * Drives the settings screen. Top-level helpers turn phrases inside a TextView into tappable
 * links, word a reminder offset given in minutes, and open the reminder picker. SettingsFragment's
 * initViews runs from onViewCreated and seeds each row from SettingsViewModel and the other view
 * models. It then observes their LiveData to keep the rows current and sends user changes back
 * through the view model. Flags for open dialogs go into the saved-state bundle, and restoreState
 * reopens those dialogs from onCreate. The PIN screen, the account chooser and the pro gate report
 * back through onActivityResult, routed by request code.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import navigation.ReminderSelectionListener
import a24me.veltaza.VeltaZaApp
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.customComponents.EnterPinCustom
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.activities.NewUserActivity
import a24me.veltaza.mvvm.view.activities.WelcomeActivity
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.requirePro
import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.SearchableDataModel
import navigation.SearchResultsView
import app.databinding.FragmentBinding
import a24me.veltaza.eventbus.RefreshGroups
import dialog.DialogBuilder
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * For each pair, finds the first occurrence of the phrase in the view's current text and covers it
 * with a ClickableSpan that calls the paired listener. Each phrase must already be in the text,
 * because its start comes from indexOf on that text. Example: text "Read the guide" with phrase
 * "guide" gives a span from 9 to 14.
 */
fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    // Spans go onto a copy; the view's text changes only at the final setText.
    val spannableString = SpannableString(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The view handed back is this TextView, and its text is Spannable because of the
                // SPANNABLE buffer type set below. Moving the selection to 0 and redrawing removes
                // the highlight left on the tapped link before the listener runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        val startIndexOfLink = text.toString().indexOf(link.first)
        // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text later inserted right before
        // or after the phrase.
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setLinkTextColor(ContextCompat.getColor(context, R.color.orange_main_24me))
    // Without LinkMovementMethod, touches on the text never reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Picks the wording by the sign of minutes. A value of 0 means at the event, or on the date when
 * allDay is set. A positive value is a lead time phrased by DateUtils; for example, 30 with allDay
 * false fills formatReminderDuration(30) into the "before" format. Any negative value gets the
 * single after-event text, whatever its size.
 */
fun setReminderText(textView: TextView, minutes: Int, allDay: Boolean = false) {
    if (minutes == 0) {
        textView.setText(if (allDay) R.string.on_date_reminder else R.string.at_time_of_event)
    } else if (minutes > 0) {
        if (!allDay) {
            textView.setText(textView.context.getString(
                R.string.before_reminder_format_2, DateUtils.formatReminderDuration(minutes, textView.context)))
        } else {
            textView.setText(DateUtils.formatAllDayReminder(textView.context, minutes))
        }
    } else {
        textView.setText(textView.context.getString(R.string.after_event))
    }
}

/**
 * Forwards to ReminderDialogs.showReminderPicker with the given reminders, cancel callback and
 * all-day flag. Every caller gets the same fixed null and true arguments in the second and fifth
 * positions.
 */
fun showReminderDialog(
    activity: FragmentActivity,
    selectReminderInterface: ReminderSelectionListener,
    userDataViewModel: UserDataViewModel,
    existing: List<EventReminder>? = null,
    cancelListener: ReminderDialogs.OnCancelCallback? = null,
    allDay: Boolean = false
) {
    ReminderDialogs.showReminderPicker(
        activity,
        null,
        selectReminderInterface,
        existing,
        true,
        allDay,
        cancelListener,
        userDataViewModel
    )
}

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Preferences holding the reminder sound name and the app appearance label; they are read and
     * written directly here, not through SettingsViewModel.
     */
    @Inject
    lateinit var spInteractor: AppPreferences

    private val TAG = javaClass.name
    private var _binding: FragmentBinding? = null
    /**
     * Non-null view of _binding that throws outside the span from onCreateView to onDestroyView.
     * The dialogs reopened from onCreate touch it only inside their click callbacks, which run
     * once the user acts on the dialog.
     */
    val binding get() = _binding!!

    /**
     * Request codes tell onActivityResult which screen answered. REQ_SET_PIN is the PIN screen,
     * G_TASKS is the pro gate in initGoogleTasks, and REQUEST_ACCOUNT_PICKER covers both the
     * account chooser and the auth consent screen. The three values must stay distinct.
     */
    private val REQ_SET_PIN = 999
    private val G_TASKS = 32

    /**
     * Each flag is true while its dialog is meant to be open. onSaveInstanceState writes every
     * flag except completeState to the bundle, and restoreState reopens each dialog whose flag was
     * saved as true.
     */
    private var reminderState = false
    private var firstDayState = false
    private var logoutState = false
    private var appNotifState = false
    private var completeState = false
    private var appThemeDialogState = false

    /**
     * loginStatusViewModel and eventViewModel belong to this fragment. The settings, user data and
     * Google Tasks view models are scoped to the host activity, so their state outlives a
     * recreation of this fragment and is shared with anything else in that activity that uses
     * them.
     */
    private val loginStatusViewModel: LoginStatusViewModel by viewModels()
    internal val settingsViewModel: SettingsViewModel by activityViewModels()
    private val userDataViewModel: UserDataViewModel by activityViewModels()
    private val googleTasksViewModel: GoogleTasksViewModel by activityViewModels()
    private val eventViewModel: EventViewModel by viewModels()

    private val REQUEST_ACCOUNT_PICKER = 1000

    /**
     * Runs before the view exists, so any dialog reopened by restoreState is built on the activity
     * alone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view tree be collected while the fragment itself
        // lives on, for example on the back stack. binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * The keys must match those read in restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("reminderState", reminderState)
        outState.putBoolean("firstDayState", firstDayState)
        outState.putBoolean("LOGOUT", logoutState)
        outState.putBoolean("AppNotifState", appNotifState)
        outState.putBoolean("appthemestate", appThemeDialogState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Sets every row up in one pass. Each init helper seeds its widget from the view model,
     * installs the user listener and, where present, an observer that mirrors later changes. The
     * final observers and the custom calendar check run after the rows are wired, so their label
     * changes overwrite the layout defaults.
     */
    private fun initViews() {
        // Buttons / some items configuration

        // Password lock switch
        initPasswordLock()

        // Sound effects switch
        initSoundEffects()

        // Toggle some day group
        initNeedSomedayGroup()

        // Toggle show tasks on calendar
        initShowTasksOnCalendar()

        // Degree types
        initDegreeType()

        // App notifications type
        initAppNotifTypeLayout()

        // Clicks
        initClicks()

        // Reminder sound
        initReminderSound()

        formatInputFields()

        updateThemeLabel()

        initWeekNumbers()
        initNotifyToggle()
        initGoogleTasks()
        initCompleteRepeat()

        // hide reminder notification settings
        binding.enableRemindersLayout.visibility = View.GONE

        // Only debug builds swap the timeline setup row for the default calendar row, and only
        // they install that row's click handler.
        if (Const.isDebug) {
            binding.timelineSetupLayout.visibility = View.GONE
            binding.defaultCalendarLayout.visibility = View.VISIBLE
            initDefaultCalendars()
        }

        // Default reminder minutes are shown with allDay left false, so 0 reads as at the time of
        // the event.
        settingsViewModel.getDefaultReminder().observe(viewLifecycleOwner) { minutes: Int ->
            setReminderText(binding.defaultReminder, minutes)
        }

        settingsViewModel.getUserSettings().observe(viewLifecycleOwner) { us: UserSettings? ->
            CrashReporter.logMessage(
                logTag, "initViews: user settings " + us
            )
            // The first day is a Calendar day constant used as the index into
            // DateFormatSymbols.weekdays. For example, Calendar.MONDAY (2) picks the locale's
            // Monday name, and a null first day uses index 0.
            if (us != null) {
                binding.firstDayOfTheWeekLabel.text = ViewUtils.capitalize(
                    DateFormatSymbols.getInstance().weekdays[us.getFirstDayOfTheWeek() ?: 0]
                )
            }
        }

        // With a custom calendar, the account row invites binding or creating group calendars
        // instead of logging out; its click then opens NewUserActivity in initClicks. The custom
        // calendar row is also hidden.
        if (settingsViewModel.hasCustomCalendar()) {
            binding.accountLabel.text = getString(R.string.bind_or_create_group_calendars)
            binding.customCalendarLayout.visibility = View.GONE
        }
    }

    /**
     * The switch is written only from this observer. Taps go through the click listener in
     * initClicks, which toggles the stored value instead of reading isChecked.
     */
    private fun initWeekNumbers() {
        settingsViewModel.getWeekNumbers().observe(viewLifecycleOwner) {
            binding.weekNumbers.isChecked = it
        }
    }

    /**
     * Passes the labels of the email tasks row and the Google Tasks switch through formatInput and
     * writes the results back. It runs again after a successful pro result in onActivityResult.
     */
    private fun formatInputFields() {
        binding.emailTasksLayout.text = userDataViewModel.formatInput(binding.emailTasksLayout.text.toString())
        binding.googleTasksSwitch.text = userDataViewModel.formatInput(binding.googleTasksSwitch.text.toString())
    }

    /**
     * The emitted sound id is ignored; each change only triggers a fresh read of the sound name
     * from preferences.
     */
    private fun initReminderSound() = settingsViewModel.notificationReminderSound.observe(
        viewLifecycleOwner
    ) { _: Int? -> binding.reminderSoundLabel.text = spInteractor.reminderSoundName }

    /**
     * getNeedShowTasks must already hold a value when the view is built, since it is read with !!.
     * The observer writes only on a real difference, which keeps each emission from firing the
     * checked-change listener and writing the same value back.
     */
    private fun initShowTasksOnCalendar() {
        binding.showTasksOnCalendar.isChecked = settingsViewModel.getNeedShowTasks().value!!
        settingsViewModel.getNeedShowTasks().observe(viewLifecycleOwner) { aBoolean: Boolean ->
            if (aBoolean != binding.showTasksOnCalendar.isChecked) {
                binding.showTasksOnCalendar.isChecked = aBoolean
            }
        }
        // Every checked change is written, including ones made by the observer; those always equal
        // the stored value already.
        binding.showTasksOnCalendar.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            settingsViewModel.setNeedShowTasks(
                isChecked
            )
        }
    }

    /**
     * The switch starts from isNotificationEnabled and afterwards follows getSoundEffectsEnabled.
     */
    private fun initSoundEffects() {
        binding.soundEffectLayout.isChecked = settingsViewModel.isNotificationEnabled()
        settingsViewModel.getSoundEffectsEnabled().observe(viewLifecycleOwner) { x: Boolean ->
            if (binding.soundEffectLayout.isChecked != x) {
                binding.soundEffectLayout.isChecked = x
            }
        }
        binding.soundEffectLayout.setOnCheckedChangeListener { view: CompoundButton, b: Boolean ->
            if (view.isPressed) {
                settingsViewModel.setSoundEffectsEnabled(b)
            }
        }
    }

    /**
     * Seeds the switch from the current value of getNeedGroupSomeday, which must not be null here.
     * The checked-change listener below and the click listener in initClicks both write the switch
     * state, so one tap can store the same value twice.
     */
    private fun initNeedSomedayGroup() {
        binding.someDayBtn.isChecked = settingsViewModel.getNeedGroupSomeday().value!!
        settingsViewModel.getNeedGroupSomeday().observe(viewLifecycleOwner) { needGroup: Boolean ->
            if (needGroup != binding.someDayBtn.isChecked) {
                binding.someDayBtn.isChecked = needGroup
            }
        }
        binding.someDayBtn.setOnCheckedChangeListener { _, isChecked: Boolean ->
            settingsViewModel.setNeedGroupSomeday(isChecked)
        }
    }

    /**
     * A tap never writes the lock setting itself. It opens the PIN screen with the inverse and the
     * current lock state. The setting changes only in onActivityResult under REQ_SET_PIN, after
     * which the observer moves the switch.
     */
    private fun initPasswordLock() {
        binding.switchBtn.isChecked = settingsViewModel.isPasswordLockEnabled()
        settingsViewModel.getNeedPasswordLock().observe(viewLifecycleOwner) { needPasswordLock: Boolean ->
            if (binding.switchBtn.isChecked != needPasswordLock) {
                binding.switchBtn.isChecked = needPasswordLock
            }
        }

        binding.switchBtn.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (binding.switchBtn.isPressed) {
                startActivityForResult(
                    EnterPinCustom.createIntent(
                        requireContext(),
                        !settingsViewModel.isPasswordLockEnabled(),
                        settingsViewModel.isPasswordLockEnabled(),
                    ),
                    REQ_SET_PIN,
                )
                // The switch follows the saved state once the PIN screen returns
                binding.switchBtn.isChecked = !binding.switchBtn.isChecked
            }
        }
    }

    private fun initDegreeType() {
        // Segment positions are used directly as degree format values, and the current value must
        // be non-null on this first read. The observer moves the control only when its position
        // differs.
        binding.segmentGroup.setPosition(settingsViewModel.getDegreeFormat().value!!, false)
        settingsViewModel.getDegreeFormat().observe(viewLifecycleOwner) {
            if (it != binding.segmentGroup.position) {
                binding.segmentGroup.setPosition(it, false)
            }
        }
        binding.segmentGroup.setOnPositionChangedListener { position: Int ->
            settingsViewModel.setDegreeFormat(position)
        }
    }

    /**
     * Wires the click-only rows. Most go through DebouncedClickListener; testProductsLayout uses a
     * plain listener.
     */
    private fun initClicks() {
        binding.firstDayOfTheWeekLayout.setOnClickListener(DebouncedClickListener { v: View? -> showFirstDayDialog() })

        binding.appNotificationsLayout.setOnClickListener(DebouncedClickListener { v: View? -> showAppNotifDialog() })

        binding.defaultReminderLayout.setOnClickListener(DebouncedClickListener { v: View? -> showReminderDialog() })

        binding.timelineSetupLayout.setOnClickListener(DebouncedClickListener { v: View? ->
            findNavController().navigate(
                R.id.action_fragment_settings_to_fragment_time_line_day_custom_setup
            )
        })

        // Uses the same condition as initViews, so the action matches the label shown:
        // NewUserActivity with a custom calendar, the logout confirmation otherwise.
        binding.accountLabel.setOnClickListener(DebouncedClickListener {
            if (settingsViewModel.hasCustomCalendar()) {
                openNewUserActivity()
            } else {
                confirmLogout()
            }
        })

        // By the time the click listener gets the click, the switch has already toggled, so
        // isChecked is the new state.
        binding.someDayBtn.setOnClickListener(DebouncedClickListener {
            settingsViewModel.setNeedGroupSomeday(
                binding.someDayBtn.isChecked,
            )
        })

        binding.resetTutorial.setOnClickListener(DebouncedClickListener {
            // clearTables runs only from the positive button of the approval dialog.
            ReminderDialogs.showApprovalDialog(
                requireActivity(),
                getString(R.string.confirm_clear_tables),
                DialogInterface.OnClickListener { _, _ -> settingsViewModel.clearTables() },
                null,
                null,
                null,
                getString(R.string.string_no),
                null,
                ObservableBoolean(true),
                true,
            )
        })

        binding.term.setOnClickListener(DebouncedClickListener {
            // Opens the web view destination with Const.TOS_LINK, titled with the privacy policy
            // label.
            findNavController().navigate(
                SettingsFragmentDirections.actionSettingsFragmentToWebViewActivity(
                    getString(R.string.privacy_policy_label), Const.TOS_LINK,
                ),
            )
        })

        binding.emailTasksLayout.setOnClickListener(DebouncedClickListener { showEmailTasksPrompt() })

        binding.appThemeLayout.setOnClickListener(DebouncedClickListener { showAppThemeDialog() })

        binding.weekNumbers.setOnClickListener(DebouncedClickListener {
            // Toggles the stored value instead of reading the switch, then posts RefreshGroups so
            // EventBus subscribers learn of the change.
            settingsViewModel.toggleWeekNumbers()
            EventBus.getDefault().post(RefreshGroups())
        })

        binding.reminderSoundLayout.setOnClickListener(DebouncedClickListener {
            // Picking an entry in the sound list plays it through playReminderSound. The confirm
            // callback saves the resource id of selectedTrack if one is set, and the callback that
            // receives the dialog stops the media player. The current sound id is required to be
            // non-null. The search view reports -1 for both selected index and count.
            ReminderDialogs.showSoundSelection(
                requireActivity(),
                object : SearchResultsView {
                    override fun onResultSelected(result: SearchableDataModel) = settingsViewModel.playReminderSound(result as ReminderSoundModel)
                    override fun getSelectedIndex(): Int = -1
                    override fun getResultCount(): Int = -1
                },
                { settingsViewModel.selectedTrack?.let { settingsViewModel.setNotificationReminderSound(it.getResId()) } },
                settingsViewModel.notificationReminderSound.value!!, { dialog ->
                    settingsViewModel.stopMediaPlayer()
                }, userDataViewModel,
            )
        })

        binding.restoreProductsLayout.setOnClickListener(DebouncedClickListener {
            // removeAllProducts and its toast run only from the positive button of the
            // confirmation.
            ReminderDialogs.showApprovalDialog(requireActivity(), "Are you sure?",
                { dialog: DialogInterface?, which: Int ->
                    settingsViewModel.removeAllProducts()
                    Toast.makeText(
                        requireContext(),
                        "Forever pro removed",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                },
                "OK",
                "Cancel",
                null,
                "This action will remove all products from account",
                null,
                ObservableBoolean(true),
                true,
            )
        })
        binding.testProductsLayout.setOnClickListener {
            // Grants the test product at once, with no confirmation and no debounce.
            settingsViewModel.addForeverPro("24metest")
            Toast.makeText(requireContext(), "Forever pro added", Toast.LENGTH_SHORT).show()
        }
        binding.customCalendarLayout.setOnClickListener(DebouncedClickListener { v: View? -> findNavController().navigate(R.id.action_fragment_settings_to_fragment_custom_calendars) })
    }

    private fun showAppNotifDialog() {
        // The picked index is stored as is. initAppNotifTypeLayout turns 0 to 3 back into labels,
        // so the items must be listed in that order.
        ReminderDialogs.showItemsDialog(requireActivity()) { dialogInterface: DialogInterface?, i: Int ->
            settingsViewModel.setAppNotifType(i)
        }
    }

    private fun showAppThemeDialog() {
        // appThemeDialogState stays true until Cancel, a dialog cancel or a pick. A recreation in
        // between therefore reopens the dialog through restoreState.
        appThemeDialogState = true
        val builder = AlertDialog.Builder(requireActivity())
        val themes = settingsViewModel.getThemeOptions()
        val title = getString(R.string.app_appearance)
        builder.setCustomTitle(ReminderDialogs.createTitleView(title, requireActivity()))
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
            appThemeDialogState = false
            dialog.dismiss()
        }
        // The stored appearance is the label text itself and is found by indexOf in
        // getThemeOptions. A label not in the list gives -1, which starts the dialog with nothing
        // checked. The zero default is kept only when reading the preference throws.
        var selected = 0
        try {
            selected = themes.indexOf(spInteractor.appAppearance)
        } catch (e: Exception) {
            // keep the first item selected
        }
        builder.setSingleChoiceItems(
            themes.toTypedArray(), selected,
        ) { dialog: DialogInterface, which: Int ->
            val appearance = when (which) {
                1 -> R.string.dark
                2 -> R.string.light
                else -> R.string.system_default
            }
            // The label is stored before nightMode is read and applied, and RefreshGroups is
            // posted once the new mode is set.
            spInteractor.setAppAppearance(getString(appearance))
            binding.appThemeLabel.text = getString(appearance)
            AppCompatDelegate.setDefaultNightMode(settingsViewModel.nightMode)
            EventBus.getDefault().post(RefreshGroups())
            appThemeDialogState = false
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.setOnCancelListener {
            appThemeDialogState = false
        }
        alertDialog.show()
        ReminderDialogs.styleButtons(alertDialog)
    }

    private fun updateThemeLabel() {
        // If reading the stored appearance throws, the label shows the system default text.
        try {
            binding.appThemeLabel.text = spInteractor.appAppearance
        } catch (e: Exception) {
            binding.appThemeLabel.text = getString(R.string.system_default)
        }
    }

    private fun initNotifyToggle() {
        // Set once with no observer, so changes made elsewhere show only when the view is rebuilt.
        binding.notifySwitch.isChecked = settingsViewModel.isNotifyEnabled()
        binding.notifySwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            settingsViewModel.setNotifyEnabled(isChecked)
        }
    }

    @SuppressLint("CheckResult")
    private fun initDefaultCalendars() {
        // The calendar list is loaded anew on each click and shown on the main thread. Picking a
        // name stores it as the default and reloads all events, while load errors are only
        // recorded. The label follows getDefaultCalendar.
        binding.defaultCalendarLayout.setOnClickListener(DebouncedClickListener {
            val onItemClick = { calendarName: String ->
                settingsViewModel.setDefaultCalendar(calendarName)
                eventViewModel.loadAllEvents()
            }
            settingsViewModel.loadCalendars()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { calendars: List<String> ->
                        AlertDialog.Builder(requireActivity())
                            .setItems(calendars.toTypedArray()) { _, which -> onItemClick(calendars[which]) }
                            .show()
                    },
                    { e: Throwable -> CrashReporter.recordException(e, logTag) },
                )
        })
        settingsViewModel.getDefaultCalendar().observe(viewLifecycleOwner) { name: String? ->
            binding.defaultCalendarLabel.text = name
        }
    }

    private fun initGoogleTasks() {
        // Sync progress runs on a 0 to 100 scale. A value of 0 hides the progress indicator and
        // any other value shows it; for example, 40 draws the bar at 40 of 100. The integration
        // observer keeps the switch and the account name in step with the stored state.
        binding.googleTasksDescription.visibility = View.GONE
        binding.progressBar.progressMax = 100f
        googleTasksViewModel.getSyncStatus().observe(viewLifecycleOwner) { progress: Int ->
            binding.progressBar.setProgressWithAnimation(progress.toFloat(), 100L)
            CrashReporter.logMessage(logTag, "progress: $progress")
            if (progress != 0) {
                binding.googleTasksProgressIndicator.visibility = View.VISIBLE
            } else {
                binding.googleTasksProgressIndicator.visibility = View.GONE
            }
        }
        settingsViewModel.getGoogleTasksIntegration().observe(viewLifecycleOwner) { enabled: Boolean ->
            binding.googleTasksSwitch.isChecked = enabled
            binding.googleTasksAccount.text = settingsViewModel.getAccountName() ?: ""
            binding.googleTasksAccount.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        binding.googleTasksLayout.setOnClickListener {
            // requirePro decides whether the user may continue. When it returns false, the flow
            // resumes only if a G_TASKS result with RESULT_OK reaches onActivityResult, which then
            // opens the account picker.
            if (requireActivity().requirePro(userDataViewModel, "Google tasks", 0, false, this, G_TASKS)) {
                if (settingsViewModel.isGoogleTasksEnabled()) {
                    // activity may be null if the fragment is detached by now; in that case no
                    // dialog is shown.
                    val currentActivity = activity
                    if (currentActivity != null) {
                        ReminderDialogs.showApprovalDialog(
                            currentActivity,
                            getString(R.string.sync_with_google_tasks),
                            { dialog: DialogInterface, _: Int ->
                                settingsViewModel.setGoogleTasksAccount(null, null)
                                // Clearing account and type stops syncing; the cancel branch of
                                // the account chooser does the same.
                                dialog.dismiss()
                            },
                            getString(R.string.stop_syncing),
                            getString(R.string.keep_syncing),
                            null,
                            getString(R.string.tasks_will_stop_syncing, getString(R.string.app_name)),
                            null,
                            ObservableBoolean(true),
                            true,
                        )
                    }
                } else {
                    startAccountPicker()
                }
            }
        }
    }

    private fun initCompleteRepeat() {
        // Labels follow the stored series type: 1 is current, 2 is series, and anything else, null
        // included, is always ask. The dialog checks getCompleteSeriesType and stores the picked
        // index as is, so R.array.complete_repeat must list ask, current and series in that order.
        settingsViewModel.seriesType.observe(viewLifecycleOwner) { type: Int? ->
            binding.completeRepeatLabel.setText(
                when (type) {
                    1 -> R.string.always_current
                    2 -> R.string.always_series
                    else -> R.string.always_ask
                }
            )
        }
        binding.completeRepeatLayout.setOnClickListener {
            completeState = true
            val builder = AlertDialog.Builder(requireActivity())
            val options = resources.getStringArray(R.array.complete_repeat)
            val title = getString(R.string.complete_repeat_tasks)
            builder.setCustomTitle(ReminderDialogs.createTitleView(title, requireActivity()))
            builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                completeState = false
                dialog.dismiss()
            }
            builder.setSingleChoiceItems(
                options, settingsViewModel.getCompleteSeriesType(),
            ) { dialog: DialogInterface, which: Int ->
                settingsViewModel.setCompleteSeriesType(which)
                completeState = false
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.setOnCancelListener {
                completeState = false
            }
            alertDialog.show()
            ReminderDialogs.styleButtons(alertDialog)
        }
    }

    @SuppressLint("CheckResult")
    private fun confirmLogout() {
        // If checkInternetOrShowDialog returns false, nothing more happens here. On confirm,
        // refreshStatus is subscribed on the io scheduler and performLogout runs on its success; a
        // null result from refreshStatus skips logout. The cancel callback sets logoutState to the
        // value it reports.
        logoutState = true
        if (requireActivity().checkInternetOrShowDialog()) {
            ReminderDialogs.showApprovalDialog(requireActivity(),
                getString(R.string.confirm_logout),
                { _: DialogInterface?, _: Int ->
                    loginStatusViewModel.refreshStatus()
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe(
                            { performLogout() },
                            { e: Throwable -> CrashReporter.recordException(e, logTag) },
                        )
                },
                null,
                null,
                null,
                getString(R.string.logout_description),
                object : ReminderDialogs.OnCancelCallback {
                    override fun onCancelled(isCancelledManually: Boolean) {
                        logoutState = isCancelledManually
                    }
                },
                ObservableBoolean(true),
                true,
            )
        }
    }

    internal fun performLogout() {
        CrashReporter.logMessage(TAG, "performLogout: processLogout success")
        val intent = Intent(activity, WelcomeActivity::class.java)
        // These three flags clear the current task and make WelcomeActivity its new root, so Back
        // cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun openNewUserActivity() {
        startActivity(Intent(requireActivity(), NewUserActivity::class.java))
    }

    private fun initAppNotifTypeLayout() {
        // Values 0 to 3 get labels; any other value, null included, leaves the previous text.
        settingsViewModel.getAppNotifType().observe(viewLifecycleOwner) { notifType: Int? ->
            when (notifType) {
                0 -> binding.appNotifType.text = getString(R.string.off)
                1 -> binding.appNotifType.text = getString(R.string.silent)
                2 -> binding.appNotifType.text = getString(R.string.time_sensitive)
                3 -> binding.appNotifType.text = getString(
                    R.string.string_on
                )
            }
        }
    }

    private fun showReminderDialog() {
        showReminderDialog(
            requireActivity(),
            object : ReminderSelectionListener {
                override fun onReminderSelected(reminder: ReminderVariant?) {
                    // When the reminder or its amount is null, nothing is saved.
                    settingsViewModel.setDefaultReminder(reminder?.amount ?: return)
                }
            },
            userDataViewModel,
            settingsViewModel.getDefaultEventReminders(),
            object : ReminderDialogs.OnCancelCallback {
                override fun onCancelled(isCancelledManually: Boolean) {
                    reminderState = isCancelledManually
                }
            },
        )
    }

    /**
     * Maps a Calendar day constant to the dialog's two rows: MONDAY gives 1, and every other
     * value, SUNDAY (1) included, gives 0.
     */
    private fun toFirstDayIndex(value: Int): Int {
        CrashReporter.logMessage(TAG, "parsing: $value")
        return if (value != Calendar.MONDAY) 0 else 1
    }

    private fun showFirstDayDialog() {
        // Offers only Sunday and Monday. The row order, toFirstDayIndex and the mapping of which
        // back to a Calendar constant must agree: row 0 is SUNDAY and row 1 is MONDAY. With no
        // user settings, the dialog starts on Monday.
        firstDayState = true
        val builder = AlertDialog.Builder(requireActivity())
        val wd = DateFormatSymbols.getInstance().weekdays
        val days = arrayOf(
            ViewUtils.capitalize(wd[Calendar.SUNDAY]),
            ViewUtils.capitalize(wd[Calendar.MONDAY]),
        )
        var id = settingsViewModel.getUserSettings().value?.getFirstDayOfTheWeek() ?: Calendar.MONDAY
        val title = getString(R.string.first_day_of_week)
        val titleView = ReminderDialogs.createTitleView(title, requireActivity())
        builder.setCustomTitle(titleView)
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
            firstDayState = false
            dialog.dismiss()
        }
        builder.setSingleChoiceItems(
            days, toFirstDayIndex(id),
        ) { dialog: DialogInterface, which: Int ->
            id = if (which == 0) {
                Calendar.SUNDAY
            } else {
                Calendar.MONDAY
            }
            // The setting is saved before the account sync and the event reload, so both run with
            // the new first day. Subscribers to RefreshGroups are told last.
            settingsViewModel.setFirstDayOfWeek(id)
            // The cast requires the application object to be the app's own Application class,
            // which provides requestAccountSync.
            val app = (requireActivity().applicationContext as VeltaZaApp)
            app.requestAccountSync()
            eventViewModel.loadAllEvents()
            firstDayState = false
            EventBus.getDefault().post(RefreshGroups())
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.setOnCancelListener {
            firstDayState = false
        }
        alertDialog.show()
        ReminderDialogs.styleButtons(alertDialog)
    }

    private fun showEmailTasksPrompt() {
        // The help phrase becomes a link only if the dialog has a standard message view and its
        // text contains that phrase.
        val dialog = ReminderDialogs.showMessageAlert(
            requireActivity(),
            ViewUtils.capitalize(getString(R.string.creating_tasks_from_emails)).orEmpty(), getString(
                R.string.enter_the_email_address_of_your_veltaza_account_into_other_services_settings_to_send_email_to_your_veltaza_tasks_list,
            ),
            null, null,
        )
        val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
        if (messageTextView != null) {
            messageTextView.setClickableLinks(
                Pair(
                    getString(R.string.view_the_help_article),
                    DebouncedClickListener {
                        // The prompt is dismissed before the help dialog opens, so the two are not
                        // stacked.
                        dialog.dismiss()
                        DialogBuilder.with(requireContext())
                            .url(getString(R.string.view_the_help_article)).show()
                    },
                ),
            )
        }
    }

    /**
     * Routes each result by request code. Unknown codes, and result codes not handled below,
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CrashReporter.logMessage(
            TAG,
            "onActivityResult: req $requestCode result $resultCode",
        )
        if (requestCode == REQ_SET_PIN) {
            when (resultCode) {
                // RESULT_OK flips the lock, and the state read back afterwards picks the window
                // flag. When off, FLAG_SECURE is cleared; when on, a notice is shown and
                // FLAG_SECURE is set, which blocks screenshots of this activity's window.
                Activity.RESULT_OK -> {
                    settingsViewModel.setPasswordLock(
                        !settingsViewModel.isPasswordLockEnabled(),
                        true,
                    )
                    if (!settingsViewModel.isPasswordLockEnabled()) {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        ReminderDialogs.showMessageAlert(
                            requireActivity(),
                            getString(R.string.passcode_enabled),
                            getString(
                                R.string.enabling_password_disables_screenshots_from_the_app_you_can_disable_it_later_in_settings,
                                getString(R.string.app_name),
                            ),
                            null,
                            null,
                        )
                        requireActivity().window.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE,
                        )
                    }
                }

                // Stores the current lock state again, using the default second argument.
                Activity.RESULT_FIRST_USER -> settingsViewModel.setPasswordLock(
                    settingsViewModel.isPasswordLockEnabled(),
                )
            }
        } else if (requestCode == REQUEST_ACCOUNT_PICKER) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // data is null-checked because the chooser may return none. A RESULT_OK
                    // without an account name changes nothing.
                    val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                    val accountType = data?.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
                    CrashReporter.logMessage(TAG, "acc name $accountName")
                    CrashReporter.logMessage(TAG, "acc type: $accountType")
                    if (accountName != null) {
                        settingsViewModel.setGoogleTasksAccount(accountName, accountType)
                        fetchGoogleTasks()
                    }
                }

                Activity.RESULT_CANCELED -> {
                    // Cancelling the chooser or the consent screen clears any account and hides
                    // the progress indicator.
                    settingsViewModel.setGoogleTasksAccount(null, null)
                    binding.googleTasksProgressIndicator.visibility = View.GONE
                }
            }
        } else if (requestCode == G_TASKS && resultCode == Activity.RESULT_OK) {
            formatInputFields()
            startAccountPicker()
        }
    }

    /**
     * With a stored account, goes straight to fetching; otherwise opens the credential's account
     * chooser, whose answer lands under REQUEST_ACCOUNT_PICKER. fetchGoogleTasks calls back here
     * only when no account is stored, and this method calls it only when one is, so the two do not
     * loop while getAccountName is unchanged.
     */
    private fun startAccountPicker() {
        val accountName = settingsViewModel.getAccountName()
        CrashReporter.logMessage(TAG, "account name: $accountName")
        if (accountName != null) {
            fetchGoogleTasks()
        } else {
            try {
                val intent = googleTasksViewModel.getCredential().newChooseAccountIntent()
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_ACCOUNT_PICKER)
                }
            } catch (e: Exception) {
                // Any failure while building the chooser intent is shown as a toast with the
                // exception text.
                Toast.makeText(requireContext(), "error: $e", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchGoogleTasks() {
        // Returning startAccountPicker() yields its Unit and ends the function without loading.
        if (settingsViewModel.getAccountName() == null) return startAccountPicker()
        // Success only logs the loaded items, and every error is recorded. A
        // UserRecoverableAuthIOException carries a consent screen, which is launched with
        // REQUEST_ACCOUNT_PICKER so its answer takes the account chooser branch.
        googleTasksViewModel.loadEvents()
            .subscribe(
                { items: CopyOnWriteArrayList<Event24Me> ->
                    CrashReporter.logMessage(
                        logTag, "items loaded $items",
                    )
                },
                { e: Throwable ->
                    CrashReporter.recordException(e, logTag)
                    if (e is UserRecoverableAuthIOException) {
                        startActivityForResult((e).intent, REQUEST_ACCOUNT_PICKER)
                    }
                },
            )
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Reopens each dialog whose flag was saved as true, in the order listed; with more than
        // one flag set, several dialogs open at once.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("reminderState")) showReminderDialog()
            if (savedInstanceState.getBoolean("firstDayState")) showFirstDayDialog()
            if (savedInstanceState.getBoolean("LOGOUT")) confirmLogout()
            if (savedInstanceState.getBoolean("AppNotifState")) showAppNotifDialog()
            if (savedInstanceState.getBoolean("appthemestate")) showAppThemeDialog()
        }
    }

    /**
     * TAG holds javaClass.name, the full runtime class name.
     */
    val logTag: String
        get() = TAG

}
