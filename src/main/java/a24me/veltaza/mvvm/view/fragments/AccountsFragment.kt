/*
 * Shows the user's calendar accounts in a sectioned list and lets the user change each account's
 * visibility, reminders, target selection and color. One SectionsAdapter is built in onCreate with
 * a listener whose callbacks forward each row action to activity-scoped view models, then refresh
 * the list once a change is confirmed. onViewCreated attaches that adapter and feeds it section
 * data observed from the settings view model. The binding exists only between onCreateView and
 * onDestroyView. The READ_CALENDAR permission is rechecked on every resume and after a permission
 * result, with a snackbar shown while it is denied.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AccountsAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SectionsAdapter
import a24me.veltaza.mvvm.viewmodel.CalendarAccountViewModel
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.showCalendarPermissionSnackBar

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.RecyclerListBinding

import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers

@AndroidEntryPoint
class AccountsFragment : Hilt_AccountsFragment() {
    private var _binding: RecyclerListBinding? = null
    /**
     * Non-null accessor for _binding that throws when the backing field is null, which is the case
     * before onCreateView and after onDestroyView.
     */
    val binding: RecyclerListBinding get() = _binding!!
    private lateinit var adapter: SectionsAdapter
    private var snack: Snackbar? = null
    /**
     * Request code handed to the permission snackbar helper and matched again in
     * onRequestPermissionsResult.
     */
    private val CALENDAR_PERMISSIONS_REQ = 111

    /**
     * The snackbar appears only when an activity is attached and READ_CALENDAR is currently
     * denied. The returned snackbar is kept so that onDestroy can dismiss it.
     */
    private fun showPermissionSnackbar() {
        if (null != activity && activity?.let {
                ContextCompat.checkSelfPermission(
                    it, Manifest.permission.READ_CALENDAR
                )
            } == PackageManager.PERMISSION_DENIED) {
            snack = showCalendarPermissionSnackBar(
                settingsViewModel, CALENDAR_PERMISSIONS_REQ, view = view
            )
        }
    }

    companion object {
        var TAG = AccountsFragment::class.java.simpleName
            private set
    }

    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val userDataViewModel: UserDataViewModel by activityViewModels()
    private val groupsViewModel: GroupsViewModel by activityViewModels()
    private val calendarAccountViewModel: CalendarAccountViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, not per view, so the same adapter and listener are
        // reattached whenever the view is recreated.
        adapter = SectionsAdapter(requireActivity().application,
            object : AccountsAdapter.OnCalendarAccountsListener {
                @SuppressLint("CheckResult", "NotifyDataSetChanged")
                override fun onAccountSelected(calendarAccount: CalendarAccount?) {
                    calendarAccount?.let {
                        // Only non-shared accounts flip their visibility flag locally. Shared
                        // accounts are passed to the update unchanged.
                        if (!it.isShared) {
                            it.visible = !it.visible
                        }
                    }

                    CrashReporter.logMessage(TAG, "calendar to update = $calendarAccount")
                    // The whole list is redrawn only after the view model emits the updated
                    // calendar. Failures are only logged and cause no redraw.
                    settingsViewModel.updateCalendarVisibility(calendarAccount!!).subscribe({calendar ->
                        CrashReporter.logMessage(TAG, "updated cal = ${calendar!!}")
                        binding.list.adapter!!.notifyDataSetChanged()
                    },{throwable -> Log.e(TAG, "error while update cal = ${Log.getStackTraceString(throwable)}")})
                }

                override fun onAccountToggled(calendarAccount: CalendarAccount?) {
                    // The reminders toggle is delegated entirely to the view model. No list
                    // refresh happens here.
                    settingsViewModel.toggleCalendarReminders(calendarAccount)
                }

                override fun onAccountInfoRequested(
                    account: CalendarAccount?,
                    position: Int
                ) {
                    val calendarAccount = account!!
                    // The picker opens with the account's calendar id as an Int and its current
                    // color as hex. The dismiss callback does nothing.
                    groupsViewModel.showColorPicker(requireContext(), object :
                        ColorManager.ColorPickListener {
                            @SuppressLint("CheckResult", "NotifyDataSetChanged")
                            override fun onColorSelected(color: CalendarColor?) {
                                val calendarColor = color!!
                                // Shared accounts save their color asynchronously through user
                                // settings, keyed by sharedCalendarId. Other accounts are written
                                // through calendarAccountViewModel, which returns an id directly.
                                if (calendarAccount.isShared) {
                                    userDataViewModel.saveCalendarColor(
                                        ColorManager.toHex(calendarColor.color),
                                        calendarAccount.sharedCalendarId!!
                                    )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ settings: UserSettings? ->
                                            calendarAccount.color = calendarColor.color
                                            // The in-memory color changes only inside the success
                                            // callback, so a failed save leaves the row showing
                                            // its old color.
                                            binding.list.adapter!!.notifyDataSetChanged()
                                        }, { throwable: Throwable ->
                                            CrashReporter
                                                .recordException(throwable, TAG)
                                        })
                                } else {
                                    val updatedId: Long = calendarAccountViewModel.applyCalendarColor(
                                        calendarAccount, calendarColor
                                    )
                                    // A positive id counts as success. Zero or a negative value
                                    // leaves both the account and the list unchanged.
                                    if (updatedId > 0) {
                                        calendarAccount.color = calendarColor.color
                                        binding.list.adapter!!.notifyDataSetChanged()
                                    }
                                }
                            }
                        },
                        { dialog: DialogInterface? -> },
                        calendarAccount.calendarId.toInt(),
                        ColorManager.toHex(calendarAccount.color)
                    )
                }

                @SuppressLint("CheckResult", "NotifyDataSetChanged")
                override fun onAccountLimitExceeded(calendarAccount: CalendarAccount?) {
                    // The account is marked as the target selection through the view model, and
                    // the list is redrawn only after the view model emits. Errors are only logged.
                    settingsViewModel.setTargetSelectedAccount(calendarAccount!!).subscribe({calendar ->
                        CrashReporter.logMessage(TAG, "updated cal = ${calendar!!}")
                        binding.list.adapter!!.notifyDataSetChanged()
                    },{throwable -> Log.e(TAG, "error while update cal = ${Log.getStackTraceString(throwable)}")})
                }

                override fun isAccountSelected(calendarAccount: CalendarAccount?): Boolean {
                    // An account with no stored state, where the view model returns null, is
                    // treated as selected.
                    return settingsViewModel.getCalendarAccountState(calendarAccount!!)?:true
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the RecyclerView before the
        // binding is dropped.
        binding.list.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The snackbar is dismissed when the fragment is destroyed, not when its view is, so it
        // can stay visible across view recreation.
        snack?.dismiss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CALENDAR_PERMISSIONS_REQ) {
            // When permission is granted, the sections are reloaded so the now-readable calendar
            // accounts reach the list observer.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settingsViewModel.loadSections()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // check rationale to see if "permanent deny" was selected
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.READ_CALENDAR
                    )
                ) {
                    // The user can still be asked again, so only the snackbar is shown and the
                    // auto sync setting is left as it is.
                    showPermissionSnackbar()
                } else {
                    // When no rationale is offered after a denial, auto sync is turned off before
                    // the snackbar is shown.
                    settingsViewModel.setAutoSync(false)
                    showPermissionSnackbar()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on every resume means a permission changed while the fragment was paused, for
        // example in system settings, is reflected here.
        showPermissionSnackbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(activity)

        settingsViewModel.getSectionsAccounts()
            .observe(viewLifecycleOwner) { calendarAccounts ->
                CrashReporter.logMessage(TAG, "calendars $calendarAccounts")
                // The observed map is copied into a new HashMap before it reaches the adapter, so
                // the adapter receives its own map instance each time the data changes.
                adapter.updateAccounts(HashMap<String, List<CalendarAccount>?>(calendarAccounts))
            }

        // The adapter is attached after the observer is registered. LiveData delivers its current
        // value only once the view lifecycle starts, so the first data still reaches this adapter.
        binding.list.adapter = adapter
    }
}
