/*
 * Drives a multi-step group-creation screen. A navigation host switches between the main form, a
 * sub-info step and a person picker, and the header's secondary button moves through them until
 * performGroupAdd runs. performGroupAdd checks connectivity in link mode; otherwise it loads the
 * account and asks for a name if the first name is missing, and then createGroup builds the Group.
 * shareGroup either uploads the group at once or parks it in addGroupViewModel.pendingGroupToAdd
 * and opens the SMS app, whose result resumes the upload. Form state lives in addGroupViewModel,
 * chosen contacts live in selectPersonViewModel, and the activity ends with a result code for its
 * caller.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.managers.PhotoPicker
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.view.fragments.addGroup.GroupAddSubInfoFragment
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel
import a24me.veltaza.mvvm.viewmodel.SelectPersonViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.BitmapEncoder
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.HeaderItemBinding
import a24me.veltaza.eventbus.GroupAdded
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit
import navigation.GroupActionsView
import permissions.dispatcher.ktx.constructPermissionsRequest
import org.apache.commons.lang.WordUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.checkPermissionFromFragment
import a24me.veltaza.utils.getLastChildFragment

/**
 * Implements the callbacks of SelectPersonFragment and GroupActionsView, so the hosted fragments
 * can change the header button, label and divider through this activity.
 */
@SuppressLint("RestrictedApi")
@AndroidEntryPoint
class AddGroupActivity : Hilt_AddGroupActivity(), SelectPersonFragment.SelectPersonInterface, GroupActionsView {

    /**
     * Uses the runtime class name and tags every log and CrashReporter message from this screen.
     */
    private val TAG = javaClass.name
    /**
     * Request code passed to shareGroupLink; when onActivityResult sees it, the screen finishes
     * with RESULT_OK whatever result code came back.
     */
    private val SHARE_BY_CODE = 999
    private lateinit var binding: HeaderItemBinding
    private lateinit var loadingManager: ProgressDialog
    /**
     * Copy of the typed group name, kept by onGroupNameChanged; dismissDialog reads it to enable
     * the button, and shareGroup puts it in the SMS text.
     */
    private var groupName: String = ""
    private lateinit var takePhotoManager: PhotoPicker
    private val selectPersonViewModel: SelectPersonViewModel by viewModels()
    private val addGroupViewModel: AddGroupViewModel by viewModels()
    private var errorSnack : Snackbar? = null
    /**
     * Set by addGroupToServer; the observer in createGroup subtracts it from the current time to
     * get savingTime.
     */
    private var startedAdd: Long = 0
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * activity is started.
     */
    private lateinit var smsLauncher: ActivityResultLauncher<Intent>
    companion object {
        // Threshold for savingTime in createGroup; only a local save that returns within this many
        // milliseconds schedules the calendar launch.
        const val SCREEN_DELAY: Int = 10 // in milliseconds
        // Reported when the saved-group LiveData delivers null instead of a group.
        const val RESULT_ERROR: Int = 999
    }

    /**
     * Shown while createGroup saves; finishWithResult, clearSelection and onAddGroupSubs hide it
     * again.
     */
    fun showDivider() {
        binding.divider.visibility = View.VISIBLE
    }


    /**
     * The progress bar's visibility also serves as the busy flag; isNotLoading reads it to block
     * back and close while a group is being created.
     */
    fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks portrait orientation except on foldable devices.
        if(!ViewUtils.isFoldable(this)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = HeaderItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast requires addGroupContainer to hold a NavHostFragment; navController must exist
        // before initViews, which adds a listener to it.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.addGroupContainer) as NavHostFragment
        navController = navHostFragment.navController

        // Order matters: initViews uses binding and navController, and initPhotoPicker needs
        // savedInstanceState to restore its state.
        initLoadingManager()
        initPhotoPicker(savedInstanceState)
        initViews()

// Register the SMS launcher
        smsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Proceed with adding the group to the server
                    val groupToAdd = addGroupViewModel.pendingGroupToAdd
                    // A successful SMS send resumes the upload that shareGroup deferred; a null
                    // pending group does nothing.
                    groupToAdd?.let {
                        addGroupToServer(it)
                    }
                } else {
                    // Handle cancellation or failure gracefully
                    Handler(Looper.getMainLooper()).postDelayed({
                        // On cancel or failure, re-enables the button and hides the divider after
                        // 200 ms so the user can try again.
                        clearSelection()
                    },200)
                }
            }

    }

    private fun initViews() {



        errorSnack = Snackbar.make(findViewById(android.R.id.content),R.string.loading_retry, Snackbar.LENGTH_LONG)

        // The label starts at 0 members out of a 255 maximum; onSelectedCountChanged refreshes the
        // count.
        binding.label.text = getString(R.string.maximum_members, 0, 255)

        // Destinations are matched by their label against string resources: the main step shows a
        // close icon and every other step shows a back icon and hides the keyboard.
        navController.addOnDestinationChangedListener { _, destination, _ ->

            if (destination.label != getString(R.string.addgroupmain)) {
                binding.image.setImageResource(R.drawable.ic_home_back_calendar)
                ViewUtils.hideKeyboardForActivity(this)
            } else {
                binding.image.setImageResource(R.drawable.ic_home_close)

            }
            // Only the person picker shows the member-count label; both branches reset the button
            // text through showError.
            if (destination.label == getString(R.string.selectpeople)) {

                binding.label.visibility = View.VISIBLE
                showError(getString(R.string.next))
            } else {
                binding.label.visibility = View.GONE
                showError(getString(R.string.next))
                // Leaving the picker keeps the button enabled only if contacts are already chosen.
                if(selectPersonViewModel.selectedContactModels.size>0) {
                    ViewUtils.enableButtonWithFade(binding.secondaryText)
                } else{
                    ViewUtils.disableButtonWithFade(binding.secondaryText)
                }

            }
        }

        // The button's action depends on the current step: main goes to sub-info, except privacy
        // mode "3", which creates at once; sub-info opens the picker only in CONTACTS share mode
        // and creates otherwise; the picker step always creates.
        binding.secondaryText.setOnClickListener {
            val currentDestination = navController.currentDestination?.id
            val shareMode = addGroupViewModel.shareByType.value
            // Animations are swapped for right-to-left layouts so the slide follows reading
            // direction.
            val enterAnim = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.anim.slide_in_left_enter else R.anim.slide_out_right_exit
            val exitAnim = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.anim.slide_out_left_exit else R.anim.slide_in_right_enter
            val navOptions = NavOptions.Builder()
                .setEnterAnim(enterAnim)
                .setExitAnim(exitAnim)
                .build()
            when (currentDestination) {

                R.id.addGroupMain -> {
                    val privacyModeSelected = addGroupViewModel.selectedPrivacyModeLD.value
                    if (privacyModeSelected != "3") {
                        navController.navigate(R.id.action_addGroupMain_to_addGroupSubInfo3, null, navOptions)
                    } else {
                        performGroupAdd()

                    }
                }

                R.id.addGroupSubInfo3 -> {

                    if(shareMode == AddGroupViewModel.SHARE_BY_MODE.CONTACTS) {
                        // Sets the button state before the picker opens: existing selections
                        // enable it through clearSelection, none disables it through
                        // showEmptyState.
                        if (selectPersonViewModel.selectedContactModels.size > 0) {
                            clearSelection()
                        } else {
                            showEmptyState()

                        }
                        navController.navigate(R.id.action_addGroupSubInfo3_to_selectPerson, null, navOptions)

                    }else{
                        performGroupAdd()

                    }
                }

                R.id.selectPerson -> {

                    performGroupAdd()


                }

            }

        }

    }


    private fun initPhotoPicker(savedInstanceState: Bundle?) {
        // PhotoPicker gets savedInstanceState so it can restore itself after recreation, matching
        // saveState in onSaveInstanceState.
        takePhotoManager = PhotoPicker(this, savedInstanceState,object : PhotoPicker.PhotoCallback {
            override fun onDetailsOpening() {
            }

            override fun onRemoveRequested() {
                // Removing the photo clears the stored path, so createGroup's isEmpty check sends
                // no photo.
                addGroupViewModel.setGroupPicPath("")
            }

            override fun onPhotoSelected(pathToFile: String) {
                CrashReporter.logMessage(TAG,"choosenPhoto for group: "+pathToFile)
                addGroupViewModel.setGroupPicPath(pathToFile)
            }
        })
    }

    private fun initLoadingManager() {
        loadingManager = ProgressDialog(
                this,
                getString(R.string.please_wait)
        )
    }

    /**
     * Returns true only when the progress bar is GONE; an INVISIBLE bar also counts as loading and
     * shows the toast.
     */
    private fun isNotLoading() : Boolean {
        val notLoading = (binding.progressBar.visibility == View.GONE)
        if (!notLoading) {
            Toast.makeText(this,getString(R.string.creating_your_group),Toast.LENGTH_SHORT).show()
        }
        return notLoading
    }

    /**
     * Builds the Group from addGroupViewModel state, watches for its local save, then hands it to
     * shareGroup; the observer must be attached before sharing starts so the save result is not
     * missed.
     */
    internal fun createGroup() {
        val group = Group()
        group.version = "3"
        group.name = addGroupViewModel.groupName

        group.status = "1"
        group.groupColor = addGroupViewModel.groupColor.value
        group.privacyMode = addGroupViewModel.selectedPrivacyModeLD.value
        // Privacy mode "3" gets fixed all-"0" settings; every other mode uses buildGroupSettings.
        group.groupSettings =  if (addGroupViewModel.selectedPrivacyModeLD.value == "3" )
            GroupSettings("0","0","0","0")
             else
            addGroupViewModel.buildGroupSettings()


        // Every mode except LINK starts with an empty pending-participant map.
        if (addGroupViewModel.shareByType.value != AddGroupViewModel.SHARE_BY_MODE.LINK) {
            group.pendingParticipants = HashMap()
        }

        val picString = addGroupViewModel.groupPic.value
        // A non-empty path is encoded by BitmapEncoder.encodeFile; a null or empty value is passed
        // through unchanged.
        val encodedPhoto: String? = if (!TextUtils.isEmpty(picString)) {
            BitmapEncoder.encodeFile(picString!!)

        } else {
            picString
        }

        group.photo = encodedPhoto

        // Marks the group as uploading, stamps the current time and stores a JSON GroupMessage as
        // the status text.
        group.syncState = AppConfig.SyncState.UPLOADING.ordinal
        group.lastChange = System.currentTimeMillis()
        group.lastUpdateMessage =
            Gson().toJson(GroupMessage(getString(R.string.creating_your_group)))

        // Disables the button and shows the divider while the save is in progress.
        showEmptyState()
        showDivider()

        val value = groupsViewModel.getGroupSavedLocally()
        value.observe(this, Observer{ newGroup ->
            if(newGroup != null) {

                // In link mode the screen normally opens the share flow with SHARE_BY_CODE, and
                // onActivityResult closes the screen when it returns.
                if(addGroupViewModel.shareByType.value == AddGroupViewModel.SHARE_BY_MODE.LINK){
                    if(AppUiUtils.alwaysFalse()){
                        finishWithResult(Activity.RESULT_OK)
                    }else {
                        groupsViewModel.shareGroupLink(this, SHARE_BY_CODE, newGroup.name,newGroup.privateLinkUrl)
                    }

                }else{
                    // Example: a save 4 ms after startedAdd gives 4 ≤ 10, so the calendar launch
                    // is posted 4 ms later; a save after 50 ms launches nothing. Either way
                    // finishWithResult runs at once, and finish itself waits 250 ms.
                    val savingTime = System.currentTimeMillis() - startedAdd
                    if (savingTime <= SCREEN_DELAY) {
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            CrashReporter.logMessage(TAG, "showGroup: looking group $newGroup")
                            val args = Bundle()
                            args.putInt("calendarMode", CalendarActivity.CALENDAR_MODE.GROUP.ordinal)
                            args.putString("showGroup", newGroup.id)
                            args.putString("groupName", newGroup.name)
                            // groupColor must be a string Color.parseColor accepts, such as
                            // "#RRGGBB", or parseColor throws.
                            args.putInt("groupcolor", Color.parseColor(group.groupColor))
                            launchCalendar(args)


                        }, savingTime)
                    }
                    finishWithResult(Activity.RESULT_OK)
                }
            } else{

                // A null group from the save LiveData ends the screen with RESULT_ERROR.
                finishWithResult(RESULT_ERROR)
            }
        })
        CrashReporter.logMessage(TAG, "createGroup: group to upload $group")
        shareGroup(group)
    }

    /**
     * Opens CalendarActivity with the given extras, choosing the transition by layout direction.
     */
    private fun launchCalendar( args: Bundle) {
        val intent = Intent(this,CalendarActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            overridePendingTransition(R.anim.slide_out_right_exit,  R.anim.slide_out_left_exit)
        } else {
            overridePendingTransition(R.anim.slide_in_left_enter, R.anim.slide_in_right_enter)

        }

    }


    @SuppressLint("CheckResult")
    private fun addGroupToServer(groupToAdd: Group) {
            // Records the start time that createGroup's observer compares with SCREEN_DELAY.
            startedAdd = System.currentTimeMillis()

            groupsViewModel.addGroup(groupToAdd, addGroupViewModel.shareByType.value)
            showProgressBar()

            // In non-link modes the screen closes with RESULT_OK after a 10 ms timer on the main
            // thread; link mode stays open for the share flow that createGroup starts.
            if(addGroupViewModel.shareByType.value != AddGroupViewModel.SHARE_BY_MODE.LINK) {

                io.reactivex.Observable.timer(10, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d(TAG, "addGroupToServer: closing")
                        finishWithResult(Activity.RESULT_OK)

                    }, {
                        Log.e(TAG, "performGroupAdd: ")
                    })

            }

    }

    /**
     * Opens the SMS app with the given recipients and message.
     */
    private fun sendSms(phoneNumbers: Array<String>, message: String) {
        // Create the Intent to open the messaging app
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // Set the recipient's phone numbers as a URI
            data = Uri.parse("smsto:${phoneNumbers.joinToString(";")}")
            // Add the message body
            putExtra("sms_body", message)
        }

        // Launch the Intent
        smsLauncher.launch(intent)
    }




    private fun openPhotoChooser() {
        // API 28 and up shows the chooser directly; older versions first ask for
        // READ_EXTERNAL_STORAGE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showTakePhotoDialog(binding.root)
        } else {

            val manager = supportFragmentManager
            val fragment = manager.getLastChildFragment()
            if (fragment != null) {
                // The permission path runs only when the last child fragment is
                // GroupAddSubInfoFragment; any other fragment makes this a no-op.
                if (fragment is GroupAddSubInfoFragment) {
                    val storageUsage = getString(R.string.permission_request_usage_rationale,
                        getString(R.string.app_name),
                        getString(R.string.permission_request_usage_photo)
                    )
                    val storageDisdable = getString(R.string.permission_request_usage_rationale_disabled,
                        getString(R.string.app_name)
                    )
                    fragment.checkPermissionFromFragment("android.permission.READ_EXTERNAL_STORAGE",
                        storageUsage, storageDisdable,{
                            // After the rationale, the runtime request runs; only a grant opens
                            // the chooser, anchored to the fragment's view, and denial is only
                            // logged.
                            constructPermissionsRequest(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                onPermissionDenied = {
                                    Log.d(TAG, "openPhotoChooser: storage permission denied")
                                },
                                onNeverAskAgain = {
                                    Log.d(TAG, "openPhotoChooser: storage permission never ask again")
                                }
                            ) {
                                showTakePhotoDialog(fragment.requireView())
                            }.launch()
                        },
                        canceListener = null, shouldExplain = true,
                        cancelBtn = getString(R.string.open_storage_settings_alert))
                }

            }
        }

    }
    /**
     * Keeps the activity copy and the view model copy of the name in step.
     */
    override fun onGroupNameChanged(groupName: String) {
        this.groupName = groupName
        addGroupViewModel.groupName = groupName
    }
    /**
     * Only sets the button text; the navigation listener calls it to restore "next".
     */
    override fun showError(s: String) {
        binding.secondaryText.text = s
    }




    /**
     * Enables the button only when at least one contact is chosen, and updates the count out of
     * 255.
     */
    override fun onSelectedCountChanged(newCount: Int) {
        if(newCount >0){
            ViewUtils.enableButtonWithFade(binding.secondaryText)
        }else{
            ViewUtils.disableButtonWithFade(binding.secondaryText)
        }
            binding.label.text = getString(R.string.maximum_members, newCount, 255)
    }

    /**
     * Ignored while loading; pops the nav back stack and finishes with RESULT_CANCELED only at the
     * first step.
     */
    fun closeActivity(view: View) {

        if(isNotLoading()){
            if(!navController.popBackStack()){
                finishWithResult(Activity.RESULT_CANCELED)
            }


        }

    }

    /**
     * Hides the keyboard first, then delays the real finish and the slide-down animation by 250
     * ms; each call posts its own delayed finish.
     */
    override fun finish() {
        ViewUtils.hideKeyboardForActivity(this)
        Handler(Looper.getMainLooper()).postDelayed({
            super.finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down)

        }, 250)

    }

    override fun showEmptyState() {
        ViewUtils.disableButtonWithFade(binding.secondaryText)
    }

    override fun onPersonsChosen(items : List<ContactModel>) {
    }

    /**
     * Sets the result before finish, so it is in place before the delayed finish runs.
     */
    fun finishWithResult(resultFlag: Int) {
        binding.divider.visibility = View.GONE
        setResult(resultFlag)
        this.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo picker gets every result so it can handle its own requests; only SHARE_BY_CODE
        // closes this screen.
        takePhotoManager.onActivityResult(requestCode, resultCode, data)
        if(requestCode == SHARE_BY_CODE){
            finishWithResult(Activity.RESULT_OK)
        }
    }

    @Subscribe
    fun onAddGroupSubs(groupAdded: GroupAdded) {

        binding.divider.visibility = View.GONE
        // Receiving this event is always treated as a failure
        throw NullPointerException()

    }


    /**
     * An open photo overlay takes the back press first; otherwise back is blocked while loading.
     */
    override fun onBackPressed() {

        Log.d(TAG, "back?")
        if (!takePhotoManager.hidePhotoOverlay()) {
            if (isNotLoading()) {
                super.onBackPressed()
            }

        }

    }

    /**
     * Non-link modes collect the chosen contacts' phones, with null phones becoming empty strings,
     * and defer the upload until the SMS app returns; link mode uploads right away.
     */
    private fun shareGroup(groupToAdd: Group){
        if(addGroupViewModel.shareByType.value != AddGroupViewModel.SHARE_BY_MODE.LINK) {
            val phones = selectPersonViewModel.selectedContactModels.map { it.phone?:"" }
            val googlePlayLink = "https://play.google.com/store/apps/details?id=" + "app.veltaza.www"
            // The SMS text fills the group name, the app name and the store URL into the
            // sms_share_variable template.
            val smsBuilder = getString(
                R.string.sms_share_variable,
                groupName, getString(R.string.app_name),
                googlePlayLink
            )
            addGroupViewModel.pendingGroupToAdd = groupToAdd
            sendSms(phones.toTypedArray(), smsBuilder)
        } else{
            addGroupToServer(groupToAdd)
        }
    }

    /**
     * Saves PhotoPicker state so initPhotoPicker can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        takePhotoManager.saveState(outState)

    }

    /**
     * Enables the button only when groupName is non-empty.
     */
    override fun dismissDialog() {
        val nameLength = groupName.length
        if(nameLength > 0){
            ViewUtils.enableButtonWithFade(binding.secondaryText)
        }else{
            ViewUtils.disableButtonWithFade(binding.secondaryText)
        }
    }


    /**
     * Fetches the account and asks the user for a name when it has none,
     * otherwise creates the group right away.
     */
    @SuppressLint("CheckResult")
    fun performGroupAdd() {

        // Link mode skips the account check but requires connectivity; other modes load the
        // account on the io scheduler and handle it on the main thread.
        if(addGroupViewModel.shareByType.value != AddGroupViewModel.SHARE_BY_MODE.LINK) {
            val accountDao = userDataViewModel.userDataManager



            // The !! turns a null account into an error, which the error callback reports to
            // CrashReporter.
            val accObserv = io.reactivex.Observable.fromCallable{accountDao.loadAccount()!!}
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            accObserv.subscribe  ({





                        // The name counts as present when the name object exists and its first
                        // name is not blank; otherwise the user is asked for one.
                        acc ->
                    if(acc.name!= null && !AppUiUtils.isBlankOrNullString(acc.name?.firstName)){

                        createGroup()

                    } else{
                        showNameDialog(acc)
                    }
                }, {
                    CrashReporter.recordException(it,TAG)

                })
        } else{
            if (checkInternetOrShowDialog()) {
                createGroup()

            }else{
                // When offline, hides the progress bar and re-enables the button.
                binding.progressBar.visibility = View.GONE
                clearSelection()
            }
        }


}

    override fun showChooser(view: View) {
        openPhotoChooser()
    }

    fun showTakePhotoDialog(view: View) {
        // Passes the current picture path from the view model to the chooser.
        takePhotoManager.showChooser(addGroupViewModel.groupPic.value, view)
    }

    /**
     * Hides the divider and re-enables the button; called after a cancelled SMS, when offline, and
     * before the picker opens with contacts chosen.
     */
    override fun clearSelection() {
        binding.divider.visibility = View.GONE
        ViewUtils.enableButtonWithFade(binding.secondaryText)
    }

    /** A typed name counts when it is not empty and not the text "null" (what a null input turns into). */
    private fun isValidNameCheck(name: String): Boolean = !TextUtils.isEmpty(name) && name != "null"

    @SuppressLint("CheckResult")
    private fun showNameDialog(account : Account){
        val builder = AlertDialog.Builder(this)
        val title: View = ReminderDialogs.createTitleView(
            getString(R.string.add_group_name_dialog_title),
            this
        )
        builder.setCustomTitle(title)



        builder.setView(R.layout.dialog_rename_group)

        val dialog = builder.create()
        // The dialog is shown before findViewById so its custom layout is inflated; lookups can
        // still return null, hence the ?. calls.
        dialog.show()


        val nameText = dialog.findViewById<EditText>(R.id.group_namet)


        val cancelButton = dialog.findViewById<TextView>(R.id.dismiss)
        val createButton = dialog.findViewById<TextView>(R.id.create)

                // The create button stays disabled until the text field holds non-blank text.
                createButton?.isEnabled = false
                createButton?.text = getString(R.string.goAhead)
                nameText?.requestFocus()
                // Enable the create button only when a name has been typed

                nameText?.doAfterTextChanged { createButton?.isEnabled = !it.isNullOrBlank() }

                createButton?.setOnClickListener (
                        DebouncedClickListener{ view ->
                            val stringName = WordUtils.capitalizeFully(nameText?.text.toString())
                            if(isValidNameCheck(stringName)){

                                if(stringName.contains(" ")){
                                    val names = stringName.split(" ")
                                    // Two words map directly to first and last name; one word sets
                                    // only the first and full name.
                                    if(names.size == 2) {
                                        account.name?.firstName = names.get(0)
                                        account.name?.lastName = names.get(1)
                                    }else{
                                        // For three or more words, the first is the first name and
                                        // the rest form the last name: "Ana Maria Lopez" builds
                                        // "Maria Lopez " here.
                                        var lastnames = ""
                                        account.name?.firstName = names[0]
                                        for (x in names.subList(1,names.size)) {
                                            lastnames += x.trim() + " "
                                        }
                                        // ".$" removes the final character, the trailing space the
                                        // loop added, giving "Maria Lopez".
                                        lastnames = lastnames.replace(Regex(".$"), "")
                                        lastnames = WordUtils.capitalizeFully(lastnames)
                                        account.name?.lastName = lastnames
                                    }
                                    account.name?.fullName = stringName
                                }else{
                                    account.name?.firstName = stringName
                                    account.name?.fullName = stringName
                                }
                                Log.d(TAG, "askUserForName: sending name $account")

                                binding.progressBar.visibility = View.VISIBLE
                                // The account needs an id to be updated; without one, the dialog
                                // closes and no group is created.
                                if(!account.id.isNullOrEmpty()) {
                                    userDataViewModel.updateAccount(account)
                                        .map { response -> response as SyncStatusResponse }
                                        .subscribe({
                                            dialog.dismiss()
                                            // Only a successful account update goes on to
                                            // createGroup; a failure hides the progress bar and
                                            // just closes the dialog.
                                            createGroup()
                                        }, {
                                            binding.progressBar.visibility = View.GONE
                                            dialog.dismiss()
                                        })
                                } else {
                                    binding.progressBar.visibility = View.GONE
                                    dialog.dismiss()
                                }
                            }
                        })
                cancelButton?.setOnClickListener {
                    dialog.dismiss()
                }
    }


}
