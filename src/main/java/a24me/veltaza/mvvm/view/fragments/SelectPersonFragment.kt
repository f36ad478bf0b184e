/*
 * Shows the device contacts in a sectioned, searchable list above a horizontal strip of picked
 * contacts, and hands the picks to the host activity through SelectPersonInterface. The selection
 * lives in SelectPersonViewModel.selectedContactModels, shared at activity scope. selectedCounter
 * and the two adapters mirror it on screen, and the ContactsInterface callbacks addPerson and
 * removePerson keep all three in step. Contacts arrive from GroupsViewModel LiveData once
 * loadContacts runs, which needs READ_CONTACTS: setupViews asks for it and onResume reloads when
 * it is granted. Done runs confirmDone, which may first ask for the account's name and save it
 * before submitSelection sends the picks and pops the fragment.
 */
package a24me.veltaza.mvvm.view.fragments

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AllPersonsAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SelectedPersonsAdapter
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SelectPersonViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.checkPermissionFromFragment
import app.databinding.SelectPersonBinding
import app.sydabex.StickyHeaderDecoration
import a24me.veltaza.interfaces.ContactsInterface
import io.reactivex.Observable
import dagger.hilt.android.AndroidEntryPoint
import permissions.dispatcher.ktx.constructPermissionsRequest

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

/**
 * Lets the user pick contacts, either a single one or several for a group.
 */
@AndroidEntryPoint
class SelectPersonFragment : Hilt_SelectPersonFragment(), ContactsInterface {

    // ViewModels
    private val mViewModel: GroupsViewModel by activityViewModels()
    /**
     * Fragment-scoped, so it is rebuilt with this fragment; it supplies the user's name and id to
     * the list adapter and decides whether a name must be asked for before submitting.
     */
    internal val userDataViewModel: UserDataViewModel by viewModels()
    /**
     * Same type and activity scope as mViewModel, so both properties resolve to one shared
     * GroupsViewModel instance.
     */
    private val groupsViewModel: GroupsViewModel by activityViewModels()
    /**
     * Activity-scoped, so the selected list outlives this fragment and is cleared explicitly in
     * onDetach and submitSelection.
     */
    private val selectPersonViewModel: SelectPersonViewModel by activityViewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: SelectPersonBinding? = null
    /**
     * Throws if read outside the view lifecycle, so it must not be used from callbacks that can
     * fire after onDestroyView.
     */
    val binding: SelectPersonBinding get() = _binding!!


    // State variables
    private var removePossible: Boolean = true
    /**
     * When true, the top bar is shown and onDetach clears the shared selection unless a submit has
     * started.
     */
    private var showTopBar = false
    /**
     * Set by submitSelection so that onDetach leaves the shared selection alone.
     */
    private var saveProgress = false
    /**
     * Contacts passed in as already chosen; initExisting locks them, and their count shrinks the
     * maximum shown in the counter text.
     */
    private var existing: List<ContactModel>? = null
    private var singleSelect: Boolean = false
    /**
     * Counts adds minus removes; a value above zero enables the done button.
     */
    private var selectedCounter = 0
    /**
     * Stays null unless the host activity implements the interface, in which case no picks or
     * counts are reported.
     */
    private var selectPersonInterface: SelectPersonInterface? = null

    /**
     * Built once in onCreate and reattached to each new view, so the fragment's state outlives
     * view recreation.
     */
    private var allPersonsAdapter: AllPersonsAdapter? = null
    private var selectedPersonsAdapter: SelectedPersonsAdapter? = null

    /**
     * Host activity callback: onPersonsChosen gets the final picks, and onSelectedCountChanged
     * gets the strip size after each multi-select add and after each remove.
     */
    interface SelectPersonInterface {
        fun onPersonsChosen(items: List<ContactModel>)
        fun onSelectedCountChanged(count: Int)
    }

    companion object {
        private const val ARG_SHOW_TOP_BAR = "SHOW_TOP_BAR"
        private const val ARG_REMOVE_POSSIBLE = "remove"
        private const val ARG_EXISTING_ITEMS = "existing"
        private const val ARG_SINGLE_SELECT = "single"
        
        /**
         * Used as the log and crash-report tag for every message here.
         */
        val TAG: String = SelectPersonFragment::class.java.name

        /**
         * The selected list goes into the arguments as parcelables and comes back in onCreate as
         * the existing field.
         */
        fun newInstance(
            showTopBar: Boolean,
            removePossible: Boolean,
            selected: ArrayList<ContactModel>,
            singleSelect: Boolean
        ): SelectPersonFragment {
            return SelectPersonFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_TOP_BAR, showTopBar)
                    putBoolean(ARG_REMOVE_POSSIBLE, removePossible)
                    putParcelableArrayList(ARG_EXISTING_ITEMS, selected)
                    putBoolean(ARG_SINGLE_SELECT, singleSelect)
                }
            }
        }
    }

    /**
     * Only an activity implementing SelectPersonInterface is kept as the listener; otherwise it
     * stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectPersonInterface) {
            selectPersonInterface = context
        }
    }

    /**
     * Reads the arguments before the adapters are built, because AllPersonsAdapter takes
     * removePossible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Without arguments the field defaults stay: no top bar, removal allowed, nothing
        // existing, multi-select.
        arguments?.let { bundle ->
            showTopBar = bundle.getBoolean(ARG_SHOW_TOP_BAR, false)
            removePossible = bundle.getBoolean(ARG_REMOVE_POSSIBLE, true)
            existing = bundle.getParcelableArrayList(ARG_EXISTING_ITEMS)
            // Requires getUserName() to be non-null, or the !! throws here during creation.
            singleSelect = bundle.getBoolean(ARG_SINGLE_SELECT, false)
        }

        // Initialize adapters
        allPersonsAdapter = AllPersonsAdapter(this, removePossible, userDataViewModel.getUserName()!!, userDataViewModel.getUserId())
        selectedPersonsAdapter = SelectedPersonsAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching; the fragment manager adds the root to the container.
        _binding = SelectPersonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first, so the permission request and listeners are set before any
        // broadcast can reload contacts.
        setupViews()

        // The receiver is tied to the view lifecycle and is unregistered in onDestroyView.
        context?.let {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                syncReceiver, IntentFilter("SyncedContacts")
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on the back stack.
        _binding = null

        context?.let {
            // Stops the "SyncedContacts" receiver registered in onViewCreated.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pushes the shared selection back into the list adapter, since another screen may have
        // changed it.
        allPersonsAdapter?.setSelectedContacts(selectPersonViewModel.selectedContactModels)
        
        // Check contact permission when resuming
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Each resume with permission re-runs the whole recycler setup and observation.
            loadContacts()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Leaving the screen with the top bar shown, and without submitting, discards the picks so
        // they don't carry into the next visit.
        if (showTopBar && !saveProgress) {
            selectPersonViewModel.selectedContactModels.clear()
        }
    }

    private fun setupViews() {
        // The top bar stays in its layout default visibility unless showTopBar is set.
        if (showTopBar) {
            binding.topBar.visibility = View.VISIBLE
        }
        
        // Enable animations
        binding.contentLayout.layoutTransition
            .enableTransitionType(LayoutTransition.CHANGING)

        setupSearchWatcher()
        // Sets the done button and counter text for the starting count of zero before any contact
        // loads.
        updateSelectionCounter()
        // Loading starts from the permission flow's success path, not from here directly.
        showContactsPermissionDialog()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { handleBack() }
        binding.doneButton.setOnClickListener { confirmDone() }
    }

    /**
     * Shows the spinner, asks the view model to refresh, then wires both lists; the spinner is
     * hidden by observeContacts once a non-empty list arrives.
     */
    fun loadContacts() {
        showRefreshIndicator()
        groupsViewModel.refreshContacts()
        setupAllPersonsRecycler()
        setupSelectedRecycler()
    }

    private fun setupAllPersonsRecycler() {
        // A new layout manager and the same adapter instance are set on every call.
        binding.allPersonsRecycler.layoutManager = LinearLayoutManager(activity)
        binding.allPersonsRecycler.adapter = allPersonsAdapter

        observeContacts()

        // Add sticky header decoration
        val stickyHeaderDecoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.header_height),
            true,
            object : StickyHeaderDecoration.SectionCallback {
                // A position starts a section when it is first or when its key's first character
                // differs from the previous row's; keys Adam, Alice, Bob give starts at 0 and 2
                // only. A null key counts as an empty string.
                override fun isSectionStart(position: Int): Boolean {
                    return position >= 0 &&
                            (position == 0 || 
                            (allPersonsAdapter!!.filtered[position]!!.key?.get(0) ?: "") != 
                            (allPersonsAdapter!!.filtered[position - 1]!!.key?.get(0) ?: ""))
                }

                // The header text is the first character of the row's key, or empty for a null key
                // or a negative position.
                override fun getSectionTitle(position: Int): CharSequence {
                    return if (position >= 0) {
                        allPersonsAdapter!!.filtered[position]!!.key?.subSequence(0, 1) ?: ""
                    } else ""
                }
            })

        try {
            // This method runs again on every resume, so the earlier header decoration at index 0
            // is removed before a new one is added; when there is none, the exception is
            // swallowed.
            binding.allPersonsRecycler.removeItemDecorationAt(0)
        } catch (e: Exception) {
            // Ignore if no item decoration exists
        }
        
        binding.allPersonsRecycler.addItemDecoration(stickyHeaderDecoration)
        OverScrollDecoratorHelper.setUpOverScroll(binding.allPersonsRecycler, 0)

        binding.allPersonsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ViewUtils.hideKeyboardForView(binding.allPersonsRecycler)
                }
            }
        })
    }

    private fun setupSelectedRecycler() {
        // Horizontal strip whose smooth scrolls place the target item at the start edge instead of
        // the nearest edge.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(activity, HORIZONTAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller = object : LinearSmoothScroller(requireActivity()) {
                    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
                }
                // addPerson scrolls to the last index, so the newest pick slides to the start edge
                // of the strip.
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        binding.selectedPersonsRecycler.layoutManager = layoutManager

        binding.selectedPersonsRecycler.adapter = selectedPersonsAdapter
        OverScrollDecoratorHelper.setUpOverScroll(binding.selectedPersonsRecycler, 1)
    }

    private fun observeContacts() {
        // Timestamp taken when observation is registered; the last log line reports the time
        // elapsed up to each delivery.
        val startTime = System.currentTimeMillis()
        
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        mViewModel.getContacts().observe(viewLifecycleOwner) { contacts ->
            if (contacts == null || contacts.isEmpty()) {
                // With permission but no data yet, the spinner shows while the refresh runs;
                // without permission the empty text explains why.
                if (mViewModel.hasContactsPermission()) {
                    showRefreshIndicator()
                } else {
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.setText(R.string.permission_required_to_access_contacts)
                }
            } else {
                binding.emptyText.visibility = View.GONE
                hideRefreshIndicator()
            }

            // Existing contacts are locked before markSelectedContacts runs, and both mutate the
            // delivered contact objects before the adapter sees them.
            initExisting(contacts)
            markSelectedContacts(contacts)

            CrashReporter.logMessage(TAG, "contact $contacts")
            
            // Handle search
            val searchText = binding.searchInput.text
            // A pending search is applied to the fresh list so an update does not reset the
            // visible filter.
            if (searchText != null && searchText.isNotEmpty()) {
                allPersonsAdapter!!.filterItems(contacts, searchText.toString())
            } else {
                allPersonsAdapter!!.setContacts(contacts)
            }

            // Update selected persons display
            if (selectPersonViewModel.selectedContactModels.size > 0) {
                // The strip is rebuilt from the shared selection on every delivery, so it matches
                // the view model after a resume.
                selectedPersonsAdapter!!.replaceItemList(selectPersonViewModel.selectedContactModels)
                binding.selectedPersonsRecycler.visibility = View.VISIBLE
            } else {
                selectedPersonsAdapter!!.clear()
            }

            CrashReporter.logMessage(
                TAG, "initAllPersonsRecycler: added ${System.currentTimeMillis() - startTime}"
            )
        }
    }

    private fun markSelectedContacts(contacts: List<ContactModel>?) {
        // Throws on a null list; only contacts with a phone can be marked.
        for (contactModel in contacts!!) {
            if (!TextUtils.isEmpty(contactModel.phone)) {
                // Marks the user's own contact, matched by server id, and any contact already in
                // the shared selection, as ContactModel equality decides. It never unmarks.
                if (userDataViewModel.getUserId() == contactModel.serverId ||
                    (selectPersonViewModel.selectedContactModels
                        .size > 0 && selectPersonViewModel.selectedContactModels
                        .contains(contactModel))
                ) {
                    contactModel.setSelected(true)
                }
            }
        }
    }

    /**
     * Each existing contact with a phone is shown as selected and disabled, so removePerson will
     * not take it out.
     */
    private fun initExisting(contacts: List<ContactModel>?) {
        CrashReporter.logMessage(TAG, "initExisting: existing $existing")
        if (existing != null) {
            for (contactModel in contacts!!) {
                if (!TextUtils.isEmpty(contactModel.phone) && existing!!.contains(contactModel)) {
                    contactModel.setEnabled(false)
                    contactModel.setSelected(true)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun confirmDone() {
        // If the account name is set, the picks go out at once; otherwise the account is loaded on
        // the io scheduler and handled on the main thread.
        if (userDataViewModel.isAccountNameSet()) {
            submitSelection()
        } else {
            val request = Observable.fromCallable<Account?> { this.userDataViewModel.getCurrentUserData().account }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            
            request.subscribe(
                { account ->
                    if (account != null) {
                        // A missing name object or a blank full name leads to the name dialog,
                        // shown only while the fragment is still added; a present name or a null
                        // account goes straight to submitting.
                        if (account.name == null || AppUiUtils.isBlankOrNullString(account.name!!.fullName)) {
                            try {
                                if (isAdded) {
                                    askUserForName(account)
                                }
                            } catch (ex: Exception) {
                                // Exceptions from showing the dialog are recorded rather than
                                // thrown.
                                CrashReporter.recordException(ex, TAG)
                            }
                        } else {
                            submitSelection()
                        }
                    } else {
                        submitSelection()
                    }
                },
                { throwable ->
                    CrashReporter.recordException(throwable, TAG)
                }
            )
        }
    }


    @SuppressLint("CheckResult")
    private fun askUserForName(account: Account) {
        // The title view comes from ReminderDialogs with the add-group-name title string.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCustomTitle(ReminderDialogs.createTitleView(getString(R.string.add_group_name_dialog_title), requireActivity()))

        builder.setView(R.layout.name_ask_dialog)
        val dialog = builder.create()
        // The lookups come after show() because the custom layout's views are reachable only once
        // the dialog is shown.
        dialog.show()

        val name_input = dialog.findViewById<EditText?>(R.id.name_edit)
        val done = dialog.findViewById<TextView?>(R.id.list_dialog_item_ok)
        val cancel = dialog.findViewById<TextView?>(R.id.list_dialog_item_cancel)

        // Done starts disabled and is enabled only while the input holds non-blank text.
        done?.isEnabled = false
        done?.text = getString(R.string.get_appointed)
        name_input?.requestFocus()
        name_input?.doAfterTextChanged { done?.isEnabled = !it.isNullOrBlank() }

        done?.setOnClickListener(DebouncedClickListener {
            // Capitalizes each word and lowercases the rest, so "aNN leE" becomes "Ann Lee".
            val tempName = org.apache.commons.lang.WordUtils.capitalizeFully(name_input?.text.toString())
            // Rejects an empty result and the literal string "null".
            if (!isValidName(tempName)) {
                return@DebouncedClickListener
            }
            if (tempName.contains(" ")) {
                // Two words split into first and last name; with more, the first word is the first
                // name and the rest form the last name.
                val arr = tempName.split(" ")
                if (arr.size == 2) {
                    account.name?.setFirstName(arr[0])
                    account.name?.setLastName(arr[1])
                } else {
                    account.name?.setFirstName(arr[0])
                    var lastName = ""
                    // Joins the remaining words, each trimmed and followed by a space: "Ann Marie
                    // Lee" gives "Marie Lee " here.
                    arr.subList(1, arr.size).forEachIndexed { _, part: String ->
                        lastName += part.trim() + " "
                    }
                    // Removes the final character, the trailing space, so "Marie Lee " becomes
                    // "Marie Lee".
                    lastName = lastName.replace(Regex(".$"), "")
                    account.name?.setLastName(org.apache.commons.lang.WordUtils.capitalizeFully(lastName))
                }
                account.name?.setFullName(tempName)
            } else {
                // A single word fills both first and full name, and the last name is left
                // unchanged.
                account.name?.setFirstName(tempName)
                account.name?.setFullName(tempName)
            }
            // The account is sent only when it has a non-empty email and the fragment is still
            // added; otherwise the click ends here with the dialog still open.
            if (account.email != null && account.email!!.isNotEmpty() && this@SelectPersonFragment.isAdded) {
                // On success the returned access token is stored before the dialog closes.
                userDataViewModel.updateAccount(account)
                    .map { rawResponse -> this.userDataViewModel.transformToSyncStatus(rawResponse) }
                    .subscribe(
                        { response: SyncStatusResponse ->
                            userDataViewModel.saveUserAccessToken(response.accessToken.toString())
                            dialog.dismiss()
                            submitSelection() // named, the picks go on as confirmDone's direct branch sends them
                        },
                        { throwable -> handleSyncError(dialog, throwable) }
                    )
            }
        })

        cancel?.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
    }

    /**
     * Records the failure and closes the dialog, with a toast only while the fragment is attached.
     */
    private fun handleSyncError(dialog: AlertDialog, throwable: Throwable) {
        CrashReporter.recordException(throwable, TAG)
        dialog.dismiss()
        if (isAdded) {
            Toast.makeText(
                requireContext(),
                getString(R.string.it_could_be_an_error_from_our_side),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun isValidName(name: String): Boolean {
        return !TextUtils.isEmpty(name) && name != "null"
    }

    private fun navigateBack() {
        view?.let { ViewUtils.hideKeyboardForView(it) }
        // Pops the activity's back stack, not a navigation graph; skipped when already detached.
        if (getActivity() != null) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun handleBack() {
        navigateBack()
    }

    internal fun submitSelection() {
        // Set before anything else so onDetach, triggered by the pop below, will not clear the
        // selection.
        saveProgress = true
        selectPersonInterface?.let {
            // In single-select mode, typed text with no matching contact becomes a new contact
            // built from that text.
            if (singleSelect && binding.searchInput.text.toString().isNotEmpty() &&
                allPersonsAdapter!!.itemCount == 0
            ) {
                val contactModel = ContactModel()
                contactModel.phone = binding.searchInput.text.toString()
                contactModel.name = binding.searchInput.text.toString()
                contactModel.setSelected(true)
                // Set when the text, ignoring plus signs, is not all digits: "+15551234" gives
                // false and "bob" gives true.
                contactModel.doNotChangeType = (
                    !TextUtils.isDigitsOnly(
                        binding.searchInput.text.toString().replace("+", "")
                    )
                )
                selectPersonInterface!!.onPersonsChosen(listOf(contactModel))
            } else {
                // Otherwise the strip's items are sent, and the shared selection is cleared once
                // the host has them.
                selectPersonInterface!!.onPersonsChosen(selectedPersonsAdapter!!.getDataList())
            }
            selectPersonViewModel.selectedContactModels.clear()
        }
        // Runs even with no listener; then the shared selection is not cleared here, and
        // saveProgress stops onDetach from clearing it.
        navigateBack()
    }

    private fun showContactsPermissionDialog() {
        // The rationale text names calendar management and contacts as its format arguments.
        val permissionText = getString(
            R.string.permission_rationale_with_message_read,
            getString(R.string.calendar_management),
            getString(R.string.contacts)
        )
        val settingsText = getString(R.string.contacts_permissions_description)

        // Runs the system request for READ_CONTACTS: granted loads contacts, denied asks again
        // through this dialog, never-ask-again turns auto sync off and asks again.
        val onContactPermissionProvided = {
            try {
                constructPermissionsRequest(
                    Manifest.permission.READ_CONTACTS,
                    onPermissionDenied = { showRefreshPermissionDialog() },
                    onNeverAskAgain = { resetPermissionDialog() },
                    requiresPermission = { loadContacts() }
                ).launch()
            } catch (e: Exception) {
                CrashReporter.recordException(e, TAG)
            }
        }

        // Cancelling leaves the screen through navigation, and falls back to removing the fragment
        // and popping the back stack when the fragment is outside a navigation host.
        val onContactPermissionCancelled =
            ReminderDialogs.OnCancelCallback {
                try {
                    findNavController().navigateUp()
                } catch (e: Exception) {
                    if (activity != null) {
                        requireActivity().supportFragmentManager.beginTransaction().remove(this@SelectPersonFragment).commit()
                    }
                    if (activity != null) {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            }

        // The calendar sync setting is passed on as the refresh flag for
        // checkPermissionFromFragment.
        val isRefresh = settingsViewModel.isCalendarSyncEnabled()
        val cancelText = getString(R.string.cancel)

        checkPermissionFromFragment(
            Manifest.permission.READ_CONTACTS,
            permissionText,
            settingsText,
            onContactPermissionProvided,
            onContactPermissionCancelled,
            isRefresh,
            cancelText
        )
    }

    /**
     * Swipe refresh is enabled only while loading, so the user cannot pull it otherwise.
     */
    private fun showRefreshIndicator() {
        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.isRefreshing = true
    }


    private fun hideRefreshIndicator() {
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.isRefreshing = false
    }


    /**
     * In single-select mode the contact is not marked selected, because the pick is submitted at
     * once.
     */
    override fun addPerson(contactModel: ContactModel) {
        if (!singleSelect) {
            contactModel.setSelected(true)
        }

        // The cap is checked against the shared list, so at 255 picks further adds only show the
        // maximum toast.
        if (selectPersonViewModel.selectedContactModels.size < 255) {
            selectedCounter++
            selectPersonViewModel.selectedContactModels.add(contactModel)
            selectedPersonsAdapter!!.addItem(contactModel)

            // Clearing the search restores the full list after each pick.
            binding.searchInput.setText("")
            if (singleSelect) {
                view?.let { ViewUtils.hideKeyboardForView(it) }
                // Single-select goes straight to confirmDone, which may still ask for a name
                // first.
                confirmDone()
            } else {
                if (binding.selectedPersonsRecycler.visibility == View.GONE) {
                    binding.selectedPersonsRecycler.visibility = View.VISIBLE
                }
                if (selectedPersonsAdapter!!.getItemCount() > 0 ) {
                    // Scrolls the strip to the newest item, which sits at the end.
                    binding.selectedPersonsRecycler.smoothScrollToPosition(selectedPersonsAdapter!!.getItemCount() - 1)
                }
                if (selectPersonInterface != null) {
                    selectPersonInterface!!.onSelectedCountChanged(selectedPersonsAdapter!!.getItemCount())
                }
            }
            updateSelectionCounter()
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.maximum_you_can_select_is_x_persons, 255),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun removePerson(contactModel: ContactModel) {
        // The counter drops before the enabled check, so it changes even when the contact stays.
        selectedCounter--
        if (contactModel.isEnabled()) {
            selectPersonViewModel.selectedContactModels.remove(contactModel)
            contactModel.setSelected(false)
            selectedPersonsAdapter!!.removeItem(contactModel)
            allPersonsAdapter!!.deselectContact(contactModel)

            if (selectedPersonsAdapter!!.itemCount == 0 && binding.selectedPersonsRecycler.visibility == View.VISIBLE) {
                binding.selectedPersonsRecycler.visibility = View.GONE
            }
        }
        if (selectPersonInterface != null) {
            selectPersonInterface!!.onSelectedCountChanged(selectedPersonsAdapter!!.getItemCount())
        }
        updateSelectionCounter()
    }

    /**
     * Counter above zero enables done with a fade; zero or less disables it.
     */
    private fun updateSelectionCounter() {
        if (selectedCounter > 0) {
            ViewUtils.enableButtonWithFade(binding.doneButton)
        } else {
            ViewUtils.disableButtonWithFade(binding.doneButton)
        }

        binding.selectedCountText.text = getString(
            R.string.selected_persons_for_group_number,
            selectedCounter, 255 - ((if (existing != null) existing!!.size else 0) - 1)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return with request code 1111, if READ_CONTACTS is still missing, the screen is left
        // through navigation; a missing nav controller is only recorded.
        if (requestCode == 1111
            && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            try {
                findNavController().navigateUp()
            } catch (e: Exception) {
                CrashReporter.recordException(e, TAG)
            }
        }
    }

    private fun setupSearchWatcher() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Filters on every edit, so the visible count below reflects the new text.
                allPersonsAdapter!!.filterContacts(s.toString())
                if (allPersonsAdapter!!.itemCount == 0) {
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.setText(R.string.contact_not_found)
                    // In single-select mode, typed text with no match enables done so it can be
                    // submitted as a new contact, and a match disables it again.
                    if (singleSelect && s.toString().isNotEmpty()) {
                        ViewUtils.enableButtonWithFade(binding.doneButton)
                    }
                } else {
                    binding.emptyText.visibility = View.GONE
                    if (singleSelect && s.toString().isNotEmpty()) {
                        ViewUtils.disableButtonWithFade(binding.doneButton)
                    }
                }
            }
        })
    }

    // Receiver for handling sync broadcasts
    private val syncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The "SyncedContacts" broadcast asks the shared view model to reload, which then reaches
        // the observer in observeContacts.
        override fun onReceive(context: Context, intent: Intent) {
            CrashReporter.logMessage(TAG, "onReceive: received sync")
            // Contacts were synced, reload them
            mViewModel.loadContacts()
        }
    }

    /**
     * The permission request's denied callback, which shows the contacts permission dialog again.
     */
    fun showRefreshPermissionDialog() {
        showContactsPermissionDialog()
    }

    // Turns the auto refresh setting off before asking again
    fun resetPermissionDialog() {
        settingsViewModel.setAutoSync(false)
        showContactsPermissionDialog()
    }

}
