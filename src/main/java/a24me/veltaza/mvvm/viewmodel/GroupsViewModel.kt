/*
 * Backs the group screens. It exposes LiveData for groups, contacts, participants, errors and
 * one-off results, and most of these are created on first request. The group-detail edits (title,
 * photo, mode, settings, participants, business info, leaving) all run through
 * performUpdateAction. It checks connectivity, sends a change model to GroupManager, refreshes
 * widgets and the group, and reports failures through showError. Group lists come from loadGroups,
 * which reads the filter restored from preferences in init; filter changes, the scheduled refresh
 * and the mute batch all end in refreshGroups. Participants flow from
 * updateParticipantsFromServer, which fetches profiles, into loadParticipants, which posts to
 * participantsLD.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.IapBillingManager.Companion.PremiumFeature
import app.veltaza.managers.ManagerStub
import app.veltaza.managers.GroupManager
import app.veltaza.managers.WidgetUpdater
import app.veltaza.managers.RequestTierMapper
import app.veltaza.managers.TeachTooltipManager
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.CalendarSyncManager
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.EventManager
import a24me.veltaza.mvvm.model.BusinessInfo
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.OverlapModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeBusinessInfoModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeGroupSettingsModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeModeModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePendingParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePhotoModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import a24me.veltaza.mvvm.model.responses.ErrorResponse
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.NetworkUtils
import a24me.veltaza.utils.SpInteractor
import android.annotation.SuppressLint
import a24me.veltaza.utils.DataConverterUtils
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import a24me.veltaza.eventbus.GroupAdded
import a24me.veltaza.eventbus.MessageEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class GroupsViewModel(
    private val app: Application,
    @get:JvmName("groupsManagerValue") val groupsManager: GroupManager,
    @get:JvmName("spInteractorValue") val spInteractor: SpInteractor,
    private val contactsManager: ContactsManager,
    private val colorManager: ColorManager,
    @get:JvmName("eventManagerValue") val eventManager: EventManager,
    private val widgetManager: WidgetUpdater,
    @get:JvmName("analyticsManagerValue") val analyticsManager: AnalyticsManager,
    @get:JvmName("userDataManagerValue") val userDataManager: UserDataManager,
    private val tooltipManager: TeachTooltipManager,
    private val localCalendarSyncManager: CalendarSyncManager,
    private val osCalendarManager: OsCalendarManager,
    private val tierManager: RequestTierMapper,
    ) : AndroidViewModel(app) {
    /**
     * The fully qualified class name, used as the tag for every log and recorded exception here.
     */
    val logTag = GroupsViewModel::class.java.name

    /**
     * Acts as a busy flag for loadGroups. It is set to true before a load starts and back to false
     * on every success and error path of that load.
     */
    private val _groupsLoading = MutableLiveData<Boolean>()
    private val groupsLoading: LiveData<Boolean> = _groupsLoading

    /**
     * Receives SUCCESS for each group emitted by performUpdateAction; screens read it through
     * getUpdateState.
     */
    private val _updateState = MutableLiveData<UpdateGroupState>()
    private val updateState: LiveData<UpdateGroupState> = _updateState

    /**
     * Stays null until getShowError or initialize runs. performUpdateAction and its error handling
     * dereference it with !!, so one of those must be called before any edit.
     */
    private var showError: MutableLiveData<AppConfig.ErrorType>? = null
    /**
     * Holds the contacts, profile and participant subscriptions; onCleared clears it.
     */
    private val groupsDisposables = CompositeDisposable()
    private var contactsLD: MutableLiveData<List<ContactModel>>? = null
    /**
     * The pending refresh posted to handler, kept so scheduleNextEventRefresh and
     * cancelPendingActions can remove it.
     */
    private var runnable: Runnable? = null
    /**
     * Held only in memory between setPendingParticipant and getPendingParticipant.
     */
    private var pendingParticipant: ParticipantModel? = null
    internal var allParticipantsLD: MutableLiveData<List<ParticipantModel>>? = null
    private var participantsLD: MutableLiveData<List<Participant>>? = null
    private var profileGetSuccess: MutableLiveData<Boolean>? = null
    /**
     * Kept apart from groupsDisposables because loadGroups clears it before each load, so only the
     * latest load's group subscription stays attached.
     */
    private val groupLoader = CompositeDisposable()
    private var groupsLD: MutableLiveData<List<Group>>? = null
    internal var mostLeastColorLD: MutableLiveData<Int>? = null
    /**
     * The all-calendars icon, built once from the time of the first getCalendarIcon call and
     * reused afterwards.
     */
    private var allCalendarPic: Bitmap? = null
    private var groupLeft: MutableLiveData<Boolean>? = null
    /**
     * Receives the server's group when addGroup succeeds, or the local group when it fails.
     */
    private var groupSavedLocally: MutableLiveData<Group>? = null

    /**
     * Starts at ALL. init then posts the saved filter, and because postValue applies on a later
     * main-thread pass, value still reads ALL until that pass runs.
     */
    private val groupsFilter: MutableLiveData<GROUP_FILTER> = MutableLiveData(GROUP_FILTER.ALL)

    private var handler: Handler? = null
    init {
        groupsFilter.postValue(loadGroupFilter())
        // Bound to the main looper so the delayed refresh from scheduleNextEventRefresh runs on
        // the main thread.
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    fun getAllParticipants(): LiveData<List<ParticipantModel>> {
        if (allParticipantsLD == null)
            allParticipantsLD = MutableLiveData<List<ParticipantModel>>()
        return allParticipantsLD!!
    }

    /** The participants loadParticipants posts for the group on screen. */
    fun getParticipants(): LiveData<List<Participant>> {
        // loadParticipants also creates this LiveData when it is still missing, so posts are not
        // lost if the screen subscribes later.
        if (participantsLD == null)
            participantsLD = MutableLiveData<List<Participant>>()
        return participantsLD!!
    }

    fun getContacts(): LiveData<List<ContactModel>> {
        // Only the first call creates the LiveData and starts a load; later calls return the
        // cached list without reloading.
        if (contactsLD == null) {
            contactsLD = MutableLiveData<List<ContactModel>>()
            loadContacts()
        }

        return contactsLD!!
    }

    @SuppressLint("CheckResult")
    fun loadContacts() {
        // Takes one emission of the contacts list, flattens it and sorts by name with
        // compareValues, which places null names first. The error handler is empty, so a failed
        // load leaves contactsLD as it was.
        groupsDisposables.add(contactsManager.observeContacts().take(1).flatMapIterable { it }
                .toSortedList { first, second -> compareValues(first.name, second.name) }
                .subscribe({ contacts ->
                    AppLogger.log(logTag, "loadContacts: loaded contacts = $contacts")
                    contacts.forEach {
                        // the current user is shown but can't be picked
                        if (spInteractor.userId == it.serverId) {
                            // isMe and isSelectable are changed on the contact objects themselves
                            // before they are posted.
                            it.isMe = true
                            it.isSelectable = false
                        }
                    }

                    // The safe call drops the result when contactsLD was never created, so
                    // getContacts is the intended entry point.
                    contactsLD?.postValue(contacts)
                }, { _ ->

                }))
    }

    /**
     * Every call starts a new leave request. The returned LiveData later receives true on success
     * or false on failure.
     */
    fun getGroupLeft(group: Group): LiveData<Boolean> {
        if (groupLeft == null)
            groupLeft = MutableLiveData<Boolean>()
        performGroupLeaving(group)
        return groupLeft!!
    }

    fun getGroupSavedLocally(): LiveData<Group> {
        if (groupSavedLocally == null)
            groupSavedLocally = MutableLiveData<Group>()
        return groupSavedLocally!!
    }

    /**
     * Only the first call's ignoreArchived drives the initial load; later calls return the
     * existing LiveData whatever flag they pass.
     */
    fun getGroups(ignoreArchived: Boolean = true): LiveData<List<Group>> {
        if (groupsLD == null) {
            groupsLD = MutableLiveData<List<Group>>()
            loadGroups(ignoreArchived)
        }

        return groupsLD!!
    }

    fun getShowError(): LiveData<AppConfig.ErrorType> {
        if (showError == null) {
            showError = MutableLiveData()
        }

        return showError!!
    }

    fun getProfileGetSuccess(): LiveData<Boolean> {
        if (profileGetSuccess == null) {
            profileGetSuccess = MutableLiveData()
        }

        return profileGetSuccess!!
    }

    /** Creates the LiveData the update paths post to, before the screen observes anything. */
    fun initialize() {
        getShowError()
        getGroupSavedLocally()
    }

    fun onAddGroupRequested() = analyticsManager.logAddNewGroup()

    fun removeGroupLink(groupId: String): Observable<Group> = groupsManager.removeLink(groupId)

    fun onGroupPicUpdated() = AppLogger.log(logTag, "onGroupPicUpdated: new group picture shown")

    /** Mutes every selected group, or unmutes them all when any of them is muted. */
    @SuppressLint("CheckResult")
    fun toggleSelectedGroupsMute(selected: List<Group>) {
        // The same value is sent to every selected group. For example, three groups with one muted
        // all receive "1", while three unmuted groups all receive "0".
        val newValue = if (selected.any { it.isMuted }) "1" else "0"
        // Groups without an id are dropped. concatMap sends the requests one after another.
        // reloadGroups runs only on completion, so an error stops the remaining requests and skips
        // the reload.
        Observable.fromIterable(selected.mapNotNull { it.id })
            .concatMap { groupsManager.changeActiveReminders(newValue, it) }
            .subscribe({ }, { AppLogger.recordException(it, logTag) }, { reloadGroups() })
    }

    fun toggleSelectedGroupsVisibility(selected: List<Group>) = groupsManager.changeGroupsShowOnAllCalendarState(selected)

    fun toggleSelectedGroupsRead(selected: List<Group>) = groupsManager.changeGroupsUnreadState(selected)

    fun getAnalyticsManager() = analyticsManager

    fun getAppContext(): Application = app

    fun getGroupsFilter(): LiveData<GROUP_FILTER> = groupsFilter

    fun getUpdateState(): LiveData<UpdateGroupState> = updateState

    fun getColorManager() = colorManager

    fun getEventManager() = eventManager

    fun getGroupsManager() = groupsManager

    fun getSpInteractor() = spInteractor

    fun getTierManager() = tierManager

    fun getUserDataManager() = userDataManager

    fun getWidgetManager() = widgetManager

    fun getCurrentUserId() = spInteractor.userId

    fun getGroupEvents() = groupsManager.getGroupEvents()

    private fun getEventIdsForGroup(groupId: String): HashMap<String, String>? = groupsManager.getGroupEventIds(groupId)

    /**
     * Searches the cached group list. When no group matches, the null ownerId is compared with
     * userId, so the result is true only if userId is also null.
     */
    fun isGroupOwner(groupId: String?): Boolean {
        val group = groupsManager.getGroups().find { it.id == groupId }
        return group?.ownerId == spInteractor.userId
    }

    fun isUserGroupAdmin(userId: String?, group: Group?) = groupsManager.isGroupAdmin(userId, group)

    fun isLoggedIn() = spInteractor.isUserSignedIn

    fun clearGroupsCache() {
        groupsManager.clearCache()
    }

    fun reportGroupsScreenOpened() {
        analyticsManager.trackGroupsScreen()
    }

    fun isGroupEditable(group: Group): Boolean = isGroupEditableBy(group, spInteractor.userId)

    /**
     * Editable when the group setting allParticipantsCanEditGroupMetadata equals "1", or when the
     * user is an admin according to GroupManager.
     */
    private fun isGroupEditableBy(group: Group, userId: String?): Boolean {
        return group.groupSettings?.allParticipantsCanEditGroupMetadata == "1" || isUserGroupAdmin(userId, group)
    }

    fun hasContactsPermission() = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    fun refreshContacts() = contactsManager.syncContacts()
    /**
     * Reads the manager's in-memory photo map; a null id skips the lookup and returns null.
     */
    fun getCachedGroupPhoto(groupId: String?): Bitmap? =
        if (groupId == null) null else groupsManager.groupPhotos[groupId] as Bitmap?
    fun getGroupColor(): Int {
        if (AppUiUtils.isValid(spInteractor.getSelectedGroupId())) {
            val groupColor = userDataManager.getUserSettings()?.getGroupsSettingsHashMap()?.get(spInteractor.getSelectedGroupId())?.getColor() ?:
            groupsManager.getGroups().find { it.id == spInteractor.getSelectedGroupId() }?.groupColor ?: "#F4BA40"
            return Color.parseColor(groupColor)
        } else {
            val myCalId = spInteractor.defaultEmailAccountId
            return if (myCalId == null || myCalId != -1L) ColorManager.mapToDisplayColor(osCalendarManager.getPrimaryCalendar().color)
            else Color.parseColor("#F4BA40")
        }
    }

    fun getGroupFeatures(group: Group): List<PremiumFeature> = groupsManager.getPremiumFeatures(group)

    /**
     * Maps each premium feature to a fixed label and joins them with commas. For example,
     * [LANDLINE, ADMINS] gives "LandlineNumber,NumOfAdmins". Features without a branch, such as
     * MEMBER_COLOR, become "OpenFromMenu".
     */
    fun getFeatureLabels(group: Group): String {
        val groupFeatures = getGroupFeatures(group)
        return groupFeatures.map {
            when (it) {
                PremiumFeature.LANDLINE -> "LandlineNumber"
                PremiumFeature.BUSINESS_INFO -> "BusinessPage"
                PremiumFeature.EVENT_OWNERSHIP -> "EventOwnership"
                PremiumFeature.PERMISSIONS -> "PermissionsManagement"
                PremiumFeature.ADMINS -> "NumOfAdmins"
                PremiumFeature.VERIFIED_GROUP -> "VerifiedCalendar"
                PremiumFeature.CHANNEL -> "CalendarChannel"
                PremiumFeature.SYNC_WITH_OTHER_CALENDARS -> "SyncAcrossCalendars"
                PremiumFeature.EDIT_THEIR_EVENTS_ONLY -> "EditTheirEventsOnly"
                else -> "OpenFromMenu"
            }
        }.joinToString(",")
    }

    /**
     * A null group gives an empty list. Each feature becomes its string resource prefixed with "-
     * ", and a feature without a branch yields just "- ".
     */
    fun getFeatureDescriptions(group: Group?): List<String> {
        if (group == null) return ArrayList()
        return getGroupFeatures(group).map {
            when (it) {
                PremiumFeature.LANDLINE -> app.getString(2132083855)
                PremiumFeature.BUSINESS_INFO -> app.getString(2132083854)
                PremiumFeature.EVENT_OWNERSHIP -> app.getString(2132082888)
                PremiumFeature.PERMISSIONS -> app.getString(2132083858)
                PremiumFeature.ADMINS -> app.getString(2132083856)
                PremiumFeature.VERIFIED_GROUP -> app.getString(2132083866)
                PremiumFeature.CHANNEL -> app.getString(2132082867)
                PremiumFeature.MEMBER_COLOR -> app.getString(2132083608)
                PremiumFeature.SYNC_WITH_OTHER_CALENDARS -> app.getString(2132084075)
                else -> ""
            }
        }.map { "- $it" }
    }

    fun getGroupIconResId(group: Group) = groupsManager.getGroupIconRes(group)

    /**
     * Returns a 1-based position in the default color list. For example, a match at index 2 gives
     * 3. A null value or a color not in the list gives 1, the same as the first color.
     */
    fun getCalendarColorIndex(value: Int?): Int {
        val selectedColor = value ?: return 1
        return colorManager.getDefaultColors(app).indexOfFirst { it.color == selectedColor }.let { if (it < 0) 1 else it + 1 }
    }

    fun getEventColor(veltazaEvent: Event24Me?) = colorManager.getEventColor(veltazaEvent)

    fun getCalendarIconBitmap(startTime: DateTime) =
        groupsManager.createCalendarIcon(startTime)

    /**
     * The icon is built only once, and R.drawable.ic_group_calendar serves as the error image.
     */
    fun getCalendarIcon(): OverlapModel {
        if (allCalendarPic == null) {
            allCalendarPic = groupsManager.createAllCalendarsIcon(DateTime.now())
        }
        return OverlapModel(errorRes = R.drawable.ic_group_calendar,
            imageRes = allCalendarPic)
    }

    fun getPendingParticipant() = pendingParticipant

    fun setPendingParticipant(participantModel: ParticipantModel) {
        this.pendingParticipant = participantModel
    }

    /**
     * Returns 0 when the participant is null or its color string is not valid.
     */
    fun getParticipantColor(pm: ParticipantModel?): Int {
        val color = pm?.getColor()
        return if (AppUiUtils.isValid(color)) {
            Color.parseColor(color)
        } else 0
    }

    fun joinCachedGroupsIfNeeded() {
        // GlobalScope keeps the collection running after this ViewModel is cleared. The flow emits
        // true whenever the stored credentials carry a valid first value.
        GlobalScope.launch {
            getCachedJoinExistFlow().collect(JoinCachedGroupsCollector(this@GroupsViewModel))
        }
    }

    private fun getCachedJoinExistFlow(): Flow<Boolean> =
        spInteractor.getCredentialsFlow().map { AppUiUtils.isValid(it?.first) }

    fun getGroupById(groupID: String?): Group? = groupsManager.getGroupByIdSync(groupID)

    /** The group, emitted again whenever it changes. */
    fun observeGroup(groupId: String): Observable<Group> = groupsManager.observeGroup(groupId)

    fun changeParticipantType(groupId: String, participantsMap: HashMap<String, Participant>): Observable<Group> {
        // fromCallable delays building the model until subscription, so the user id is read at
        // that moment; switchMap then hands the model to performUpdateAction.
        return Observable.fromCallable<ChangeParticipantModel> {
            ChangeParticipantModel("2", spInteractor.userId, groupId, participantsMap)
        }
            .switchMap { performUpdateAction(it, groupId) }
    }

    fun changeGroupMode(mode: String, groupId: String): Observable<Group> {
        val model = ChangeModeModel("4", spInteractor.userId, groupId)
        model.privacyMode = mode
        // Switching mode also sends a settings object with all four values set to "0".
        model.groupSettings = GroupSettings("0", "0", "0", "0")
        return performUpdateAction(model, groupId)
    }

    fun changeGroupPhoto(photo: String, groupId: String): Observable<Group> {
        val model = ChangePhotoModel("3", spInteractor.userId, groupId, photo)
        // The cached photo is cleared at call time, before the returned Observable is subscribed
        // and whether or not the update later succeeds.
        groupsManager.clearGroupPhoto(groupId)
        return performUpdateAction(model, groupId)
    }

    fun changeGroupSettings(
        metaData: String?,
        addParticipants: String?,
        addEvents: String?,
        groupId: String,
        onlyOwners: String?
    ): Observable<Group> {
        // GroupSettings takes addParticipants first and metaData second, which differs from this
        // method's parameter order, so callers should pass arguments by name.
        val settings = GroupSettings(addParticipants, metaData, addEvents, onlyOwners)
        return performUpdateAction(ChangeGroupSettingsModel("4", spInteractor.userId, groupId, settings), groupId)
    }

    fun changeGroupName(name: String, groupId: String): Observable<Group> {
        val model = ChangeTitleModel("3", spInteractor.userId, groupId)
        model.setName(name)
        return performUpdateAction(model, groupId)
    }

    fun addPendingParticipants(newPending: HashMap<String, PendingParticipant>, groupId: String): Observable<Group> {
        return performUpdateAction(ChangePendingParticipantModel("1", spInteractor.userId, groupId, newPending), groupId)
    }

    fun removeParticipant(serverId: String, groupId: String): Observable<Group> {
        val participants = HashMap<String, Participant>()
        // The removal is sent as a participant map keyed by server id, with updatedBy set to the
        // current user and an empty label.
        val participant = Participant("2", "1")
        participant.updatedBy = spInteractor.userId
        participant.label = ""
        participants[serverId] = participant
        return performUpdateAction(ChangeParticipantModel("2", spInteractor.userId, groupId, participants), groupId)
    }

    fun removePendingParticipant(phone: String, groupId: String): Observable<Group> {
        val pending = HashMap<String, PendingParticipant>()
        // Pending participants are keyed by phone. Only the second constructor value is set; the
        // rest are null.
        pending[phone] = PendingParticipant(null, "2", null, null, null)
        return performUpdateAction(ChangePendingParticipantModel("1", spInteractor.userId, groupId, pending), groupId)
    }

    @SuppressLint("CheckResult")
    private fun performUpdateAction(baseGroupDetailModel: BaseGroupDetailModel, groupId: String): Observable<Group> {

        return if (NetworkUtils.isConnected(getApplication())) {
            groupsManager.observeGroup(groupId)
                .take(1)
                .subscribeOn(Schedulers.io())
                .flatMap { groupsManager.updateGroupDetails(baseGroupDetailModel, groupId) }
                .map { group ->
                    AppLogger.log(logTag, "group from server after update $group")
                    if (baseGroupDetailModel is ChangePhotoModel) {
                        // For a photo change, the cached photo is reset by saving an empty string.
                        // This runs as a separate, untracked subscription, so its result does not
                        // delay or fail the update.
                        Observable.fromCallable<Int> { groupsManager.saveGroupPhoto("", groupId) }
                            .subscribeOn(Schedulers.io())
                            .subscribe({ result ->
                                AppLogger.log(logTag, "performUpdateAction: cached photo reset $result")
                            }, { error ->
                                AppLogger.recordException(error, logTag)
                            })
                    }
                    widgetManager.updateAllWidgets()
                    // A group without an id is refreshed under the empty string.
                    groupsManager.refreshGroup(group.id ?: "")

                    // Only participant and pending-participant changes trigger a profile fetch and
                    // a participant reload.
                    if (baseGroupDetailModel is ChangeParticipantModel
                        || baseGroupDetailModel is ChangePendingParticipantModel) {
                        updateParticipantsFromServer(group)
                    }

                    group
                }
                .doOnError {
                    // An ErrorResponse with code -110 shows the general error to the owner, while
                    // other users get an EventBus message. An ErrorResponse with any other code
                    // posts nothing. Any other exception posts GENERAL.
                    if (it is ErrorResponse) {
                        // the group no longer exists on the server
                        if (it.getCode() == -110) {
                            val group = groupsManager.getGroups().find { it.id == groupId }
                            if (group?.ownerId == spInteractor.userId) {
                                showError!!.postValue(AppConfig.ErrorType.GENERAL)
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(MessageEvent(app.getString(R.string.group_no_longer_exist), "Group Info"))
                            }

                        }
                    } else {
                        showError!!.postValue(AppConfig.ErrorType.GENERAL)
                    }
                }
                .doOnNext { _updateState.postValue(UpdateGroupState.SUCCESS) }
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            AppLogger.log(logTag, "performUpdateAction: no internet")
            showError!!.postValue(AppConfig.ErrorType.NO_INTERNET)
            Observable.error(IllegalStateException("No internet"))
        }

    }

    /**
     * Builds the share text from the group_share_pattern resource, filling in the group name, app
     * name and link. It then opens a chooser, and the result returns to the activity under
     * shareGroupReqCode.
     */
    fun shareGroupLink(activity: Activity, shareGroupReqCode: Int, groupName: String?, linkUrl: String?) {
        val prefix = getApplication<VeltaZaApp>().getString(
            R.string.group_share_pattern,
            groupName,
            app.getString(R.string.app_name),
            linkUrl
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_group_subject, groupName))
        shareIntent.putExtra(Intent.EXTRA_TEXT, prefix)
        val chooser = Intent.createChooser(shareIntent, getApplication<VeltaZaApp>().getString(R.string.share_group_via))
        activity.startActivityForResult(chooser, shareGroupReqCode)
    }

    @SuppressLint("CheckResult")
    fun loadGroupById(groupId: String, pass: String?): Observable<Group> {
        // Runs blocking on io. If the user's settings hold status "2" for this group, the group is
        // restored first. The cached group is returned when the user's own participant entry has
        // status "1"; otherwise the method joins with pass and returns the join result.
        return Observable.fromCallable<Group>(Callable {
            val group = groupsManager.getGroups().find { it.id == groupId }
            val myParticipant = group?.participants?.get(spInteractor.userId)
            val settings = userDataManager.getUserSettings()
            if (settings != null && group != null && settings.getGroupsSettingsHashMap().containsKey(groupId)) {
                val groupSettings = settings.getGroupsSettingsHashMap()[groupId]
                if (groupSettings?.getStatus() != null && groupSettings.getStatus() == "2") {
                    groupsManager.restoreGroups(listOf(group)).blockingFirst()
                }
            }

            AppLogger.log(logTag, "group $group")
            AppLogger.log(logTag, "participant $myParticipant")

            if (group != null && myParticipant != null && myParticipant.getStatus() == "1")
                return@Callable group
            // The tooltip answer is tracked only while the user is being taught and the homescreen
            // step is no longer due.
            if (spInteractor.shouldTeachUser && !tooltipManager.shouldShowStep("homescreen")) {
                analyticsManager.trackHomeScreenTooltip("Yes")
            }

            groupsManager.joinGroup(groupId, pass, spInteractor.userNameForServer).blockingFirst()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateBusinessInfo(about: String?, groupId: String, active: String = "1"): Observable<Group> {
        return performUpdateAction(ChangeBusinessInfoModel("3", spInteractor.userId, groupId)
            .apply {
                // Blank or invalid text clears businessInfo to null; other text is trimmed before
                // sending, with active defaulting to "1".
                this.businessInfo = (if (AppUiUtils.isValid(about)) BusinessInfo(
                    about?.trim(),
                    active) else null)
            },groupId)
    }

    /**
     * Offline, this returns the same group unchanged and reports no error. group.id must be
     * non-null. A ManagerStub event is posted when LANDLINE is the only premium feature left after
     * the downgrade.
     */
    fun downgradeGroup(group: Group, activity: Activity): Observable<Group> {
        if (!NetworkUtils.isOnline(activity)) {
            return Observable.just(group)
        }
        return groupsManager.downgradeGroup(group.id!!)
            .map {
                val features = getGroupFeatures(it)
                if (features.size == 1 && features[0] == PremiumFeature.LANDLINE) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(ManagerStub())
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCurrentGroup(currentGroup: String): Observable<Group> {
        return groupsManager.observeGroup(currentGroup)
            .subscribeOn(Schedulers.io())
            .take(1)
    }

    /**
     * Emits false when no group with this id is cached; otherwise it defers to
     * GroupManager.canUpdateGroup.
     */
    fun checkCanUpdateGroup(groupID: String?): Observable<Boolean> {
        return Observable.fromCallable<Boolean> {
            val group = groupsManager.getGroupByIdSync(groupID)
            if (group == null) false else canUpdateGroup(group)
        }.subscribeOn(Schedulers.io())
    }

    @SuppressLint("CheckResult")
    fun markGroupAsRead(id: String): Single<Int> {
        // The group's events are marked as seen in the order from provideUnseenSortedArray. The
        // Single then emits the Int returned by resetUnreadCount.
        return Single.fromCallable<Int> {
            groupsManager.markEventsAsSeen(provideUnseenSortedArray(id))
            groupsManager.resetUnreadCount(id)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getGroupRemote(id: String) = groupsManager.loadGroupFromServer(id)

    fun scheduleNextEventRefresh(timeToNextEvent: Long) {

        // Removing the earlier runnable ensures at most one refresh is pending. The delay is in
        // milliseconds.
        runnable?.let {
            handler?.removeCallbacks(it)
        }

        runnable = Runnable {
           reloadGroups()
        }
        handler?.postDelayed(runnable!!,(timeToNextEvent))
    }

    /** Drops the groups refresh scheduled by scheduleNextEventRefresh. */
    fun cancelPendingActions() {
        runnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * Removes the pending refresh before clearing subscriptions, so no reload fires after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        cancelPendingActions()
        groupsDisposables.clear()
        super.onCleared()
    }

    /**
     * Names are saved as strings by setGroupsFilter and read back by loadGroupFilter.
     */
    enum class GROUP_FILTER { ALL, ARCHIVED, NEXT_EVENT, UNREAD }

    fun cacheHostPass(host: String, pass: String) {
        // Credentials are saved on GlobalScope, so the write continues even if the ViewModel is
        // cleared.
        GlobalScope.launch {
            AppLogger.log(logTag, "caching host $host")
            spInteractor.saveCredentials(host, pass)
        }
    }

    // Upcoming events first in date order, then past events in reverse order.
    fun provideUnseenSortedArray(id: String): List<Event24Me> {
        val list =java.util.ArrayList<Event24Me>()
        // Each event id key is looked up and converted. A lookup or conversion that throws is
        // recorded and skipped, and a group with no id map yields an empty list.
        getEventIdsForGroup(id)?.let {
            it.forEach { mutableMapEntry ->
                try {
                    list.add(DataConverterUtils.toRegularEvent(eventManager.getEventByServerIdSync(mutableMapEntry.key), spInteractor.userId))
                } catch (e: Exception) {
                    AppLogger.recordException(e, logTag)
                }
            }
        }

        // The cutoff is the start of today. For example, at 10:00 events at today 08:00, tomorrow,
        // yesterday and last week come out as today 08:00, tomorrow, yesterday, last week.
        val unseenSorted = list
            .filter { it.getStartTimeMillis() >= DateTime().withTimeAtStartOfDay().millis }
            .sortedBy { it.getStartTimeMillis() }
        val seenReverseSorted = list
            .filter { it.getStartTimeMillis() < DateTime().withTimeAtStartOfDay().millis }
            .sortedBy { it.getStartTimeMillis() }
            .reversed()

        val listToAdd = java.util.ArrayList<Event24Me>()
        listToAdd.addAll(unseenSorted)
        listToAdd.addAll(seenReverseSorted)
        return listToAdd
    }

    @SuppressLint("CheckResult")
    fun cachePhotoLocally(selectedGroupPic: String, groupId: String) {
        // Fire-and-forget save on io; failures are only logged.
        Observable.fromCallable<Int> { groupsManager.saveGroupPhoto(selectedGroupPic, groupId) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                AppLogger.log(logTag, "cachePhotoLocally: photo saved")
            }, {
                Log.e(logTag, Log.getStackTraceString(it))
            })
    }

    fun setGroupsFilter(filter: GROUP_FILTER) {
        // The filter is set synchronously because loadGroups reads groupsFilter.value right
        // afterwards; the name is also persisted for the next start. Since this uses setValue, it
        // must be called on the main thread.
        groupsFilter.value = filter
        spInteractor.setGroupFilter(filter.name)
        refreshGroups()
    }

    @SuppressLint("CheckResult")
    fun showColorPicker(
        context: Context,
        colorPickListener: ColorManager.ColorPickListener,
        onCancelListener: DialogInterface.OnCancelListener,
        calendarId: Int?,
        currentColor: String
    ) {
        // The account lookup reads OS calendars on io. A null or 0 id opens the picker without
        // account name and type.
        if (calendarId != null && calendarId != 0) {
            io.reactivex.Maybe.fromCallable<CalendarAccount> {
                getAccountForCalendar(calendarId)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ calendarAccount: CalendarAccount? ->
                    colorManager.showPickerForCalendar(context, colorPickListener, onCancelListener, calendarAccount?.accName, calendarAccount?.accType, currentColor)
                }, { throwable: Throwable ->
                    AppLogger.recordException(
                        throwable,
                        logTag
                    )
                })
        } else {
            colorManager.showPickerForCalendar(context, colorPickListener, onCancelListener, null, null, currentColor)
        }
    }

    /**
     * Matches accounts by calendarId converted to Int; a null or 0 id falls back to the first
     * account, or null when there is none.
     */
    private fun getAccountForCalendar(calendarId: Int?): CalendarAccount? {
        val accounts = osCalendarManager.getCalendarAccounts()
        return if (calendarId != null && calendarId != 0)
            accounts.firstOrNull { it.calendarId.toInt() == calendarId }
        else
            accounts.firstOrNull()
    }

    // Restores the filter saved in preferences.
    private fun loadGroupFilter(): GROUP_FILTER {
        // A missing or unknown saved value falls back to ALL.
        return when (spInteractor.groupFilter) {
            "UNREAD" -> GROUP_FILTER.UNREAD
            "ARCHIVED" -> GROUP_FILTER.ARCHIVED
            "ALL" -> GROUP_FILTER.ALL
            "NEXT_EVENT" -> GROUP_FILTER.NEXT_EVENT
            else -> GROUP_FILTER.ALL
        }
    }

    fun reloadGroups() {
        refreshGroups()
    }

    fun refreshGroups(ignoreArchived: Boolean = true) {
        loadGroups(ignoreArchived)
    }

    // Product id of the highest tier needed by the group's premium features.
    fun getGroupTierLabel(group: Group): String {
        // The highest tier across the group's features wins. For example, [LANDLINE, CHANNEL]
        // gives max(1, 2) = 2, and [ADMINS] gives 0. A group with no features leaves -1, which is
        // passed to getProductId as is.
        var tier = -1
        for (feature in getGroupFeatures(group)) {
            val featureTier = when (feature) {
                PremiumFeature.LANDLINE,
                PremiumFeature.BUSINESS_INFO,
                PremiumFeature.EVENT_OWNERSHIP,
                PremiumFeature.EDIT_THEIR_EVENTS_ONLY -> 1
                PremiumFeature.PERMISSIONS,
                PremiumFeature.ADMINS,
                PremiumFeature.MEMBER_COLOR,
                PremiumFeature.PRIORITY_SUPPORT -> 0
                PremiumFeature.VERIFIED_GROUP,
                PremiumFeature.CHANNEL,
                PremiumFeature.SYNC_WITH_OTHER_CALENDARS -> 2
            }
            if (featureTier > tier) {
                tier = featureTier
            }
        }
        return groupsManager.iapBillingManager.getProductId(tier, VELTAZA_SUB_TYPE.MONTHLY)
    }

    fun archiveSelectedGroups(selectedItems: List<Group>) = groupsManager.archiveGroups(selectedItems)

    /**
     * A one-time snapshot of the permission at call time; the LiveData does not update if the
     * permission changes later.
     */
    fun observeContactsPermission(): LiveData<Boolean> = MutableLiveData(hasContactsPermission())

    fun unarchiveSelectedGroups(selectedItems: List<Group>)= groupsManager.unarchiveGroups(selectedItems)
    fun deleteSelectedGroups(selectedItems: List<Group>)= groupsManager.deleteGroups(selectedItems)

    fun isWithinTierLimit(group: Group, tierToCheck: Int? = null) =
        groupsManager.isWithinTierLimit(group, tierToCheck)

    fun syncLocalCalendar() {
        localCalendarSyncManager.refreshAccounts(true)
    }

    fun updateGroupLink(groupToAdd: Group): Observable<Group> {
        return  groupsManager.updateGroupLink(groupToAdd)
            .map {
                // The group returned by the link update is saved locally with false as the second
                // argument before it is emitted.
                groupsManager.saveGroup(it, false)
                it
            }
    }

    fun canUpdateGroup(group: Group) = groupsManager.canUpdateGroup(group)

    fun updateGroupColor(newValue: String, groupId: String): Observable<UserSettings> =
        groupsManager.changeGroupColor(newValue, groupId)

    fun updateGroupStatus(newValue: String, groupId: String): Observable<UserSettings> =
        groupsManager.updateGroupStatus(newValue, groupId)

    @SuppressLint("CheckResult")
    fun checkIsAdminAndPublicGroup(groupID: String?) :Observable<Boolean>{
        // If no group matches, the callable returns null, and RxJava reports that as an error
        // instead of an emission. Otherwise this emits true only for type "3" groups where the
        // current user is an admin.
        return Observable.fromCallable<Group> {
            groupsManager.getGroups().find { it.id == groupID }
        }.switchMap {
            val permit = it.type == "3" && isUserGroupAdmin(spInteractor.userId,it)
            Observable.just<Boolean>(permit)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateCalendarColor(group: Group?, calendarColor: CalendarColor) {
        val calendarId = group?.localCalendarId
        AppLogger.log(logTag, "updating color for ${group?.localCalendarId}")
        // Nothing is updated when the group or its localCalendarId is null.
        calendarId?.let {
            val updated = osCalendarManager.updateCalendarColor(calendarId, calendarColor)
            AppLogger.log(logTag, "updated color: $updated")
        }
    }

    fun updateCalendarName(
        group: Group?,
        typedText: String,
    ) {
        val calendarId = group?.localCalendarId
        AppLogger.log(logTag, "updating name for ${group?.localCalendarId}")
        // Nothing is renamed when the group or its localCalendarId is null.
        calendarId?.let {
            val updated = osCalendarManager.updateCalendarName(calendarId, typedText)
            AppLogger.log(logTag, "updated name: $updated")
        }
    }

    // Fetches profiles of active participants other than the current user.
    @SuppressLint("CheckResult")
    fun updateParticipantsFromServer(group: Group) {
        val notIncludedParticipantList = ArrayList<String>()
        // Keys are collected for participants that are not status "2", have a valid user id and
        // are not the current user. The map keys are sent: each is the participant's user id (a
        // participant read from the database has no server id set until activeParticipants runs).
        if (group.participants != null) {
            val filteredParticipants = group.participants
                ?.filter { (id, it) -> it?.getStatus() != "2" && AppUiUtils.isValid(id) && id != spInteractor.userId }
            filteredParticipants?.keys?.forEach { notIncludedParticipantList.add(it) }
        }

        // When no participant qualifies, nothing is fetched and loadParticipants is not called, so
        // participantsLD keeps its previous list. Both the success and error paths reload
        // participants, and profileGetSuccess is posted only if it was created earlier.
        if (notIncludedParticipantList.size > 0)
            groupsDisposables.add(contactsManager
                .fetchProfiles(notIncludedParticipantList)
                .subscribe({ profiles: List<ProfilesResponse> ->
                    AppLogger.log(logTag,"subscribeOnParticipants: profiles $profiles")
                    loadParticipants(group)
                    profileGetSuccess?.postValue(true)
                }, {
                    profileGetSuccess?.postValue(false)
                    loadParticipants(group)
                    Log.e(logTag, "error while get profiles " + Log.getStackTraceString(it))
                }))
    }

    @SuppressLint("CheckResult")
    fun checkIsPublicGroup(groupID: String?) :Observable<Boolean>{
      // Emits true only for type "3" groups; a missing group errors in the same way as in
      // checkIsAdminAndPublicGroup.
      return  Observable.fromCallable<Group> {
            groupsManager.getGroups().find { it.id == groupID }
        }.switchMap {
            val permit = it.type == "3"
            Observable.just<Boolean>(permit)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun loadParticipants(group: Group) {
        groupsDisposables.add(
            contactsManager.observeContacts().take(1).subscribeOn(Schedulers.io()).switchMap(ParticipantsLoader(group, this)).subscribe({
                AppLogger.log(logTag,"loadParticipants: $it")
                if(participantsLD != null) {
                    participantsLD!!.postValue(it)
                } else {
                    participantsLD = MutableLiveData<List<Participant>>()
                    participantsLD!!.postValue(it)
                }
            }, {
                Log.e(logTag, "error while get contacts " + Log.getStackTraceString(it))
            })
        )
    }

    @SuppressLint("CheckResult")
    fun addGroup(groupToAdd: Group, value: AddGroupViewModel.SHARE_BY_MODE?) {
        // The group is first inserted locally to get a Long id. It then passes through
        // AddGroupAfterIdAssigned and the link update. On success, profiles are fetched only for
        // groups without a private link, and the creation is announced on EventBus and tracked.
        // For example, 3 participants and 2 pending give a count of 5.
        Observable.fromCallable<Long> { groupsManager.insertGroup(groupToAdd) }
            .subscribeOn(Schedulers.io())
            .flatMap(AddGroupAfterIdAssigned(groupToAdd, this))
            .flatMap { group -> groupsManager.updateGroupLink(group) }
            .subscribe({ addedGroup ->
                AppLogger.log(logTag, "uploadGroup: group saved on server $addedGroup")
                if (addedGroup.privateLinkUrl.isNullOrEmpty()) {
                    updateParticipantsFromServer(addedGroup)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(GroupAdded(true))
                val participantsCount = addedGroup.participants?.size ?: 0
                val pendingCount = addedGroup.pendingParticipants?.size ?: 0
                val settings = addedGroup.groupSettings
                analyticsManager.trackGroupCreated(
                    addedGroup.name ?: "",
                    pendingCount + participantsCount,
                    (settings?.allParticipantsCanAddParticipants ?: "0").toInt(),
                    (settings?.allParticipantsCanEditGroupMetadata ?: "0").toInt(),
                    (settings?.allParticipantsCanAddItems ?: "0").toInt(),
                    if (!addedGroup.privateLinkUrl.isNullOrEmpty()) "Link" else "Contact list"
                )
                // groupSavedLocally must already exist (through initialize or
                // getGroupSavedLocally), or this !! throws inside the success handler.
                groupSavedLocally!!.postValue(addedGroup)
                // Sync status and last message are written under the local id of the group passed
                // in, not the server's copy.
                groupsManager.updateSyncStatus(groupToAdd.localId, AppConfig.SyncState.SYNCED.ordinal)
                groupsManager.updateLastMessage(
                    groupToAdd.localId,
                    Gson().toJson(GroupMessage(getApplication<Application>().getString(2132084238)))
                )
            }, { error ->
                Log.e(logTag, "error while adding group $value " + Log.getStackTraceString(error))
                // On failure, the local group is posted instead, so the screen still receives a
                // group.
                groupSavedLocally?.postValue(groupToAdd)
            })
    }

    @SuppressLint("CheckResult")
    private fun performGroupLeaving(group: Group) {
        // Leaving is sent as a participant change for the current user with status "2", type "1",
        // an empty label and updatedBy set to self.
        val participants = HashMap<String, Participant>()
        val participant = Participant()
        participant.label = ""
        participant.type = "1"
        participant.updatedBy = spInteractor.userId
        participant.setStatus("2")
        participants[spInteractor.userId] = participant
        val model = ChangeParticipantModel("2", spInteractor.userId, group.id, participants)
        // Because this goes through performUpdateAction, offline and server errors also post to
        // showError. The result is delivered on io, which is why postValue is used.
        performUpdateAction(model, group.id ?: "")
            .observeOn(Schedulers.io())
            .subscribe({
                groupLeft!!.postValue(true)
            }, {
                groupLeft!!.postValue(false)
                Log.e(logTag, Log.getStackTraceString(it))
            })
    }

    @SuppressLint("CheckResult")
    private fun loadGroups(ignoreArchived: Boolean) {
        // While a load is running, further calls are dropped, not queued.
        if (_groupsLoading.value == true) return
        // Disposes the previous load's group subscription so an older result cannot arrive after
        // the new one.
        groupLoader.clear()
        _groupsLoading.postValue(true)
        AppLogger.log(logTag, "loadGroups: received " + groupLoader.size())
        // The archived view always loads including archived groups and keeps only those marked
        // archived, ignoring ignoreArchived.
        if (groupsFilter.value == GROUP_FILTER.ARCHIVED) {
            groupLoader.add(groupsManager.getGroupsObservable(false).take(1)
                .subscribe({ groups ->
                    if (groupsLD != null) {
                        groupsLD!!.postValue(groups.filter { it.archived })
                    }
                    _groupsLoading.postValue(false)
                }, {
                    Log.e(logTag, "error while get groups " + Log.getStackTraceString(it))
                    _groupsLoading.postValue(false)
                }))
            return
        }
        // events of the surrounding days are only needed for the next-event filter
        Single.fromCallable<List<Event24Me>> {
            // Any other filter skips the event query and passes an empty list. NEXT_EVENT loads
            // events from 30 days before to 30 days after now.
            if (groupsFilter.value != GROUP_FILTER.NEXT_EVENT) emptyList()
            else eventManager.loadEventsForRange(DateTime().minusDays(30), DateTime().plusDays(30), a24me.veltaza.mvvm.view.activities.CALENDAR_MODE.ALL)
        }.subscribeOn(Schedulers.io())
            .subscribe({ events ->
                AppLogger.log("GROUPSVIEWMODEL", "events ${events.size}")
                // The group subscription is added to groupLoader only after the events step
                // finishes; the outer Single itself is not tracked there.
                groupLoader.add(groupsManager.getGroupsObservable(ignoreArchived).take(1)
                    .subscribe({ groups ->
                        groupsLD?.postValue(groups)
                        _groupsLoading.postValue(false)
                    }, {
                        Log.e(logTag, "error while loading groups " + Log.getStackTraceString(it))
                        _groupsLoading.postValue(false)
                    }))
            }, {
                AppLogger.recordException(it, logTag)
                _groupsLoading.postValue(false)
            })
    }

}
