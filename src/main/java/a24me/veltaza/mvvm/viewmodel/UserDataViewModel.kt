package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.RequestTierMapper
import app.veltaza.managers.UserDataManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * The signed-in user's data for the screens: account, profile, settings, labels, the Pro state and
 * the small text helpers that mark Pro-only entries. Built by UserDataViewModel_Factory.
 */
class UserDataViewModel(
    private val app: Application,
    private val veltazaDatabase: VeltazaDatabase,
    private val spInteractor: AppPreferences,
    private val restService: ApiRetryRepository,
    val userDataManager: UserDataManager,
    private val analyticsManager: AnalyticsManager,
    private val eventManager: EventManager,
    private val groupsManager: GroupManager,
    private val iapBillingManager: IapBillingManager,
    private val googleTasksManager: GoogleTasksManager,
    private val colorManager: ColorManager
) : AndroidViewModel(app) {

    /** One id per view-model lifetime, sent with support requests. */
    class UserSession(val sessionId: String = UUID.randomUUID().toString())

    val userSession = UserSession()

    private val profileLiveData = MutableLiveData<Profile?>()
    private val accountLiveData = MutableLiveData<Account?>()
    private val resultCode = MutableLiveData<Int>()

    /** The stored profile as it changes (ProfileDao's observable query): a new photo, then the address the server gave it, reach the drawer's avatar. */
    private val storedProfile = veltazaDatabase.profileDao().getByUserIdAsObs(spInteractor.userId)
        .subscribeOn(Schedulers.io()).subscribe({ profileLiveData.postValue(it) }, { })

    override fun onCleared() = storedProfile.dispose()

    /** Number of groups the user has; AuthActivity reads it after a landline verification. */
    val groupCount = MutableLiveData<Int>(groupsManager.getGroups().size)

    /** Number of pending invitations, shown by the phone screen's indicator. */
    val pendingCount = MutableLiveData<Int>(0)

    val labels: Observable<ArrayList<Label>>
        get() = userDataManager.getLabels()

    val masterLabel: Observable<MasterLabel>
        get() = userDataManager.getMasterLabelAsync()

    fun getSpInteractor(): AppPreferences = spInteractor

    fun getUserId(): String = spInteractor.userId

    fun getEmail(): String? = spInteractor.userEmail

    /** Read on the main thread (lists, week view), so from the loaded account, not the database. */
    fun getUserName(): String? = accountLiveData.value?.name?.fullName?.ifBlank { null } ?: spInteractor.userEmail ?: spInteractor.userPhone

    fun isGuest(): Boolean = spInteractor.isGuestMode

    fun isAccountNameSet(): Boolean = !accountLiveData.value?.email.isNullOrEmpty()

    /** The stored account and profile of the signed-in user. */
    class CurrentUserData(val account: Account?, val profile: Profile?)

    fun getCurrentUserData(): CurrentUserData =
        CurrentUserData(userDataManager.getAccountByAppType(), userDataManager.getProfile())

    fun getProfileLiveData(): LiveData<Profile?> = profileLiveData

    fun getAccountLiveData(): LiveData<Account?> = accountLiveData

    fun getResultCode(): LiveData<Int> {
        resultCode.value = if (spInteractor.isUserSignedIn) Activity.RESULT_OK else Activity.RESULT_CANCELED
        return resultCode
    }

    /** Loads account and profile from the database into their LiveData. */
    fun loadUserData() {
        Observable.fromCallable { getCurrentUserData() }
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                accountLiveData.postValue(data.account)
                profileLiveData.postValue(data.profile)
            }, { })
    }

    fun refreshUserData() = loadUserData()

    fun refreshUser(): Observable<CurrentUserData> = Observable.fromCallable { getCurrentUserData() }
        .doOnNext { data ->
            accountLiveData.postValue(data.account)
            profileLiveData.postValue(data.profile)
        }

    fun getUserSettings(): UserSettings = userDataManager.provideUserSettings() ?: UserSettings()

    /** Stores the new profile photo (base64, "" removes it) and uploads it. */
    fun saveImage(base64Pic: String) {
        userDataManager.updateUserPic(base64Pic)
        // updateUserPic stores on its own thread: a reload right after it read the old photo, so the held profile takes it here
        profileLiveData.postValue(profileLiveData.value?.also { it.profilePicture = base64Pic })
    }

    fun setProfilePicture(base64Pic: String) = saveImage(base64Pic)

    private var localProfilePicture: String? = null

    fun setLocalProfilePicture(path: String) {
        localProfilePicture = path
    }

    fun getProfilePicturePath(): String? = localProfilePicture

    fun updateAccount(account: Account): Observable<SyncStatusResponse> =
        restService.updateAccount(account).subscribeOn(Schedulers.io())
            .doOnNext { userDataManager.upsertAccount(account) }.observeOn(AndroidSchedulers.mainThread())

    fun transformToSyncStatus(response: Any): SyncStatusResponse = response as SyncStatusResponse

    fun saveUserAccessToken(token: String) {
        spInteractor.setFacebookToken(token)
    }

    fun archiveGroups(groups: List<Group>): Observable<UserSettings> =
        groupsManager.archiveGroups(groups).subscribeOn(Schedulers.io())

    fun unarchiveGroups(groups: List<Group>): Observable<UserSettings> =
        groupsManager.unarchiveGroups(groups).subscribeOn(Schedulers.io())

    /** A shared calendar is a group: its colour is the group's colour in the user settings. */
    fun saveCalendarColor(hexColor: String, sharedCalendarId: String): Observable<UserSettings> =
        groupsManager.changeGroupColor(hexColor, sharedCalendarId).subscribeOn(Schedulers.io())

    // ---- labels ----

    fun addLabel(label: Label) {
        userDataManager.addLabelToMasterLabel(label).subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    fun deleteLabel(label: Label) {
        Observable.fromCallable { userDataManager.removeLabel(label) }
            .subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    private fun editLabel(labelId: String?, edit: (Label) -> Unit) {
        Observable.fromCallable {
            val master = userDataManager.getMasterlabelSync() ?: return@fromCallable false
            master.labels?.filter { it.getLabelId() == labelId }?.forEach(edit)
            userDataManager.updateMasterLabel(master)
            true
        }.subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    fun renameLabel(newText: String, labelId: String?) = editLabel(labelId) { it.text = newText }

    fun setLabelColor(hexColor: String, label: Label) = editLabel(label.getLabelId()) { it.color = hexColor }

    fun updateLabelColor(color: Int, label: Label) =
        editLabel(label.getLabelId()) { it.color = String.format("#%06X", 0xFFFFFF and color) }

    /** The first of the user's labels that the event carries, or null. */
    fun getLabelForEvent(event: VeltazaEvent): Label? {
        val texts = event.labels.orEmpty().map { it.labelText }
        return userDataManager.getMasterlabelSync()?.labels?.firstOrNull { it.text in texts }
    }

    /** The same for an item of the lists (its own labels). */
    fun getLabelForEvent(event: Event24Me): Label? {
        val texts = event.getLabels().orEmpty().map { it.labelText }
        return userDataManager.getMasterlabelSync()?.labels?.firstOrNull { it.text in texts }
    }

    /** The label's display colour (0 when it has none). */
    fun getLabelColor(labelId: String): Observable<Int> = userDataManager.getLabelById(labelId)

    // ---- Pro state ----

    private fun tier(): Int = iapBillingManager.tierState.value ?: 0

    fun getProStatus(): LiveData<Int> = MutableLiveData(tier())

    /** The billing tier as it changes: -1 without a tier, 0/1/2 for tiers 10/20/30. */
    fun getTierSelection(): LiveData<Int> = iapBillingManager.tierState

    /** The drawer's tier chip: its colour and text ("Tier10/20/30", or "upgrade" without a tier). */
    class TierInfo(private val color: Int, private val text: String) {
        fun getTierColor(): Int = color
        fun getTierText(): String = text
    }

    fun getTierInfo(): TierInfo {
        val tier = iapBillingManager.tierState.value ?: -1
        if (tier < 0) return TierInfo(Color.parseColor("#3D3B3B"), app.getString(a24me.veltaza.R.string.upgrade))
        val colors = arrayOf("#2E7D32", "#1565C0", "#6A1B9A")
        return TierInfo(Color.parseColor(colors[minOf(tier, 2)]), RequestTierMapper().tierName(tier))
    }

    fun isProUser(): LiveData<Boolean> = MutableLiveData(tier() > 0)

    fun checkAccForPro(): Observable<Boolean> =
        Observable.fromCallable { iapBillingManager.observeAccountTier().blockingFirst(); tier() > 0 }.subscribeOn(Schedulers.io())

    fun checkYearlyPro(): Observable<Boolean> =
        Observable.fromCallable { tier() > 0 && iapBillingManager.currentProduct?.contains("annually") == true }.subscribeOn(Schedulers.io())

    /** The running promotion, or null when none is stored or it has ended. */
    fun getPromo(): PromoModel? {
        if (spInteractor.promoName.isEmpty() || System.currentTimeMillis() > spInteractor.promoEnd) return null
        val secondsLeft = (spInteractor.promoEnd - System.currentTimeMillis()) / 1000
        return PromoModel(spInteractor.promoName, spInteractor.promoMode, secondsLeft.toString())
    }

    fun getPromoExpiry(): Long = spInteractor.promoEnd

    fun checkForActivePromo(): PromoModel? = getPromo()

    fun endPromoTime(): Long = getPromoExpiry()

    /** 1 while the group is known and visible to the user, 0 otherwise. */
    fun loadUserState(groupId: String): Observable<Int> =
        Observable.fromCallable { if (groupsManager.getGroupByIdSync(groupId) != null) 1 else 0 }
            .subscribeOn(Schedulers.io())

    // ---- text helpers: Pro-only entries carry a small raised "PRO" mark for users without Pro ----

    private fun withProMark(text: String, show: Boolean, moveUp: Boolean, offset: Float): CharSequence {
        if (!show) return text
        val builder = SpannableStringBuilder(text).append(" ")
        val start = builder.length
        builder.append("PRO")
        builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(0.7f + offset), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (moveUp) builder.setSpan(SuperscriptSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun provideProBadge(text: String, moveUp: Boolean = true, offset: Float = 0f): CharSequence =
        withProMark(text, tier() <= 0, moveUp, offset)

    fun styleTitle(text: String, moveUp: Boolean, offset: Float): CharSequence = provideProBadge(text, moveUp, offset)

    fun getStyledText(text: String, moveUp: Boolean, offset: Float): CharSequence = provideProBadge(text, moveUp, offset)

    fun formatInput(text: String): CharSequence = provideProBadge(text)

    fun formatReminderText(text: String): CharSequence = provideProBadge(text)

    fun spanCalendarPermissions(text: String, variant: Int = 0): CharSequence =
        android.text.SpannableString(withProMark(text, tier() <= variant, true, 0f)) // the permissions sheet reads it as a SpannableString

    /** Marks entries that need a higher tier than the user has. */
    fun getPremiumLabel(text: String, tier: Int): CharSequence = withProMark(text, tier() < tier, true, 0f)

    /** color 1 shows the entry as available, any other value greys it out. */
    fun formatTitle(text: String, color: Int): CharSequence {
        val builder = SpannableStringBuilder(provideProBadge(text))
        if (color != 1) {
            builder.setSpan(ForegroundColorSpan(Color.GRAY), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /** The user's id, contact and app version appended to a support text (format 1: one per line). */
    fun formatUserInfo(text: String, format: Int = 0): String {
        val separator = if (format == 1) "\n" else ", "
        return listOf(text, getUserId(), getEmail() ?: spInteractor.userPhone ?: "", app.packageName)
            .filter { it.isNotEmpty() }.joinToString(separator)
    }

    /** Device and account details for a support e-mail body. */
    fun buildAppDescBody(): String =
        "User: ${getUserId()}\nSession: ${userSession.sessionId}\nDevice: ${android.os.Build.MODEL} (Android ${android.os.Build.VERSION.RELEASE})"
}
