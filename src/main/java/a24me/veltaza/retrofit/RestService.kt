/*
 * Wraps each ApiMethods call in an RxJava Observable and attaches one shared retry policy to most
 * of them through retryWhen with RetryChain. The policy gives up at once when offline, on an
 * unknown host or on HTTP 400/500. On 403/404 it reads the error body as an ErrorResponse and
 * either starts an update download and fails with that response, or renews the session through
 * SessionService and lets the request run again. login starts an update download on success and
 * can start a logout on failure, and updateSettings turns a 409 into a fresh settings fetch.
 * Signup, logout, forecast, batch upload, password reset, account deletion, group search and
 * verifyLogin skip the retry policy.
 */
package a24me.veltaza.retrofit

import a24me.veltaza.R
import a24me.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.EventBatchBody
import a24me.veltaza.mvvm.model.body.ForgotPassBody
import a24me.veltaza.mvvm.model.body.GetChangesBody
import a24me.veltaza.mvvm.model.body.GetForecastBody
import a24me.veltaza.mvvm.model.body.GetProfilesBody
import a24me.veltaza.mvvm.model.body.JoinGroupBody
import a24me.veltaza.mvvm.model.body.LoginBody
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.body.UpdateParticipantStatusBody
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.responses.AddTaskResponse
import a24me.veltaza.mvvm.model.responses.ErrorResponse
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.mvvm.model.responses.StatusResponse
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.changes.ChangesResponse
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.SignupResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.activities.WelcomeActivity
import a24me.veltaza.utils.LoggingUtils.logDebug
import a24me.veltaza.utils.NetworkUtils.isOnline
import a24me.veltaza.utils.SPInteractor
import android.app.Application
import android.util.Log
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.HttpException

class RestService(private val apiMethods: ApiMethods,
                  val spInteractor: SPInteractor,
                  private val application: Application) {

    private val TAG = javaClass.name
    /**
     * Receives a back-reference to this service and the shared SPInteractor; the retry handler
     * uses it to obtain a fresh session cookie before another attempt.
     */
    private val sessionService: SessionService = SessionService(this, spInteractor)

    // Retries failed requests up to 3 times, refreshing the session on 403/404
    private val retryChain = RetryChain(3,
        io.reactivex.functions.BiFunction { throwable: Throwable, retryCount ->
            logDebug(TAG, "error $throwable")
            logDebug(TAG, "try: $retryCount")

            // Checked first so that no retry or session renewal is tried without a network; the
            // original error reaches the subscriber unchanged.
            if (!isOnline(application)) {
                return@BiFunction Observable.error<Any>(throwable)
            } else if (throwable is UnknownHostException) {
                return@BiFunction Observable.error<Any>(throwable)
            } else if (throwable is HttpException) {
                val code = throwable.code()
                // Other HTTP codes fall through to the retry logic below.
                if (code == 400 || code == 500) {
                    return@BiFunction Observable.error<Any>(throwable)
                }
            }

            // Once retryCount reaches 3, the original error is replaced, so subscribers see "Too
            // many attempts" rather than the HTTP failure, e.g. a fourth consecutive 404 ends as
            // IllegalStateException.
            if (retryCount >= 3) {
                return@BiFunction Observable.error<Any>(IllegalStateException("Too many attempts"))

            } else if (throwable is HttpException && (throwable.code() == 403 || throwable.code() == 404)) {
                // An empty error body makes msgBody!! throw, which lands in the catch below and
                // leads to a session renewal and a retry.
                try {
                    val msgBody: ResponseBody? = throwable.response()?.errorBody()
                    val response = Gson().fromJson(msgBody!!.string(), ErrorResponse::class.java)

                    if (response != null) {
                        logDebug(TAG, "addTaskToServer: error = $response")
                        // Both groups of server codes download updates and end the stream with the
                        // parsed ErrorResponse as the error, without retrying; any other code
                        // falls through to the session renewal below.
                        when (response.code) {
                            -101, -102, -103, -104, -105 -> {
                                SynchronizationManager.downloadUpdates(application, false)
                                return@BiFunction Observable.error<ErrorResponse>(response)
                            }
                            -111, -112, -121, -122 -> {
                                SynchronizationManager.downloadUpdates(application, false)
                                return@BiFunction Observable.error<ErrorResponse>(response)
                            }
                        }
                    }
                } catch (err: Exception) {
                    // When the error body can't be parsed, the session is renewed synchronously
                    // and the request is retried.
                    Log.e(TAG, "error while parse error body ${Log.getStackTraceString(err)}")
                    sessionService.observeSessionCookie().blockingFirst()
                    return@BiFunction Observable.just(0L)
                }
                try {
                    // blockingFirst holds the thread running the retry handler until the session
                    // observable emits; if it fails, the original HTTP error ends the stream
                    // instead of a retry.
                    val r = sessionService.observeSessionCookie().blockingFirst()
                    logDebug(TAG, "apply: login $r")
                } catch (err: java.lang.Exception) {
                    return@BiFunction Observable.error<Any>(throwable)
                }
                return@BiFunction Observable.just(0L)
            } else {
                // Errors not handled above, such as timeouts or other HTTP codes, are retried
                // as-is without a session renewal.
                return@BiFunction Observable.just(0L)
            }
        })

    init {
        Log.d("APP_STARTUP","created: $TAG")
    }

    fun getSettingsFromServer() : Observable<Doc> {
        return apiMethods.getSettingsFromServer().retryWhen(retryChain)
    }

    fun addTaskToServer(veltazaEvent: VeltazaEvent): Observable<AddTaskResponse> {
        return apiMethods.addTask(veltazaEvent).retryWhen(retryChain)
    }

    fun joinGroup(joinGroupBody: JoinGroupBody): Observable<Doc> {
        return apiMethods.joinGroup(joinGroupBody).retryWhen(retryChain)
    }


    /**
     * The body uses the stored composite user name and Firebase token. This call has no retry
     * policy, and isWakeUp is forwarded to the update download.
     */
    fun login(isWakeUp: Boolean): Observable<LoginResponse> {
        val loginBody = LoginBody(spInteractor.compositeLoginUserName, spInteractor.firebaseToken)
        return apiMethods.login(loginBody)
            .map {
                // Success only triggers an update download as a side effect; the LoginResponse
                // passes through unchanged.
                Log.d(TAG, "login: ")
                SynchronizationManager.downloadUpdates(application, isWakeUp)
                return@map it
            }.doOnError{
                // Only HTTP errors outside wake-up logins with code 400, 403 or 404 start a
                // logout; the error still propagates to the subscriber.
                if(it is HttpException) {
                    if (!isWakeUp){
                        logDebug(TAG, "performLogin: got http ex code ${it.code()}")
                        if (it.code() == 400 || it.code() == 404 || it.code() == 403) {
                            startLogoutProcess()
                        }
                    }
                }
            }
    }

    private fun startLogoutProcess() {
        WelcomeActivity.logout(application)
    }

    fun updateTaskOnServer(veltazaEvent: VeltazaEvent): Observable<AddTaskResponse> {
        return apiMethods.updateTask(veltazaEvent.serverId, veltazaEvent).retryWhen(retryChain)
    }

    fun getChanges(getChangesBody: GetChangesBody): Observable<ChangesResponse> {
        return apiMethods.getChanges(getChangesBody).retryWhen(retryChain)
    }

    fun signUpUser(signupBody: SignupBody): Observable<SignupResponse> {
        return apiMethods.signUpUser(signupBody)
    }

    fun logout(): Observable<StatusResponse> {
        return apiMethods.logout()
    }

    fun updateProfile(profileSingle: Profile): Observable<Profile> {
        // A null docId throws here, before any Observable exists, rather than as a stream error.
        return apiMethods.updateProfile(profileSingle.docId!!, profileSingle).retryWhen(retryChain)
    }

    fun updateSettings(userSettings: UserSettings): Observable<SyncStatusResponse> {
        return apiMethods.updateSettings(userSettings.id!!, userSettings)
            .onErrorResumeNext(Function {
                if(it is HttpException && it.code() == 409){
                    getSettingsFromServer().flatMap {doc->
                        Observable.just(SyncStatusResponse(doc.id, doc.rev, true))
                    }
                }else{
                    Observable.error(it)
                }
            }).retryWhen(retryChain)
    }

    fun updateAccount(acc: Account): Observable<SyncStatusResponse> {
        // Without an account id, no request is made and the caller gets an empty id and rev with
        // false at once.
        return if(acc.id == null){
            return Observable.just(SyncStatusResponse("", "", false))
        } else {
            apiMethods.updateAccount(acc.id!!, acc).retryWhen(retryChain)
        }
    }

    fun addGroupToServer(group: Group): Observable<Group> {
        return apiMethods.addGroupToServer(group).retryWhen(retryChain)
    }

    /**
     * The body model comes first and the group id second, matching ApiMethods' parameter order.
     */
    fun updateGroupOnServer(baseGroupDetailModel: BaseGroupDetailModel, groupId: String): Observable<Doc> {
        return apiMethods.updateGroupOnServer(baseGroupDetailModel, groupId)
            .retryWhen(retryChain)
    }

    fun updateUserParticipantStatus(updateParticipantStatusBody: UpdateParticipantStatusBody)
    :Observable<MutableMap<String, Doc>> {
        return apiMethods.updateParticipantStatus(updateParticipantStatusBody).retryWhen(retryChain)
    }

    fun getProfilesData(getProfilesBody: GetProfilesBody): Observable<MutableList<ProfilesResponse>> {
        return apiMethods.getProfilesInfo(getProfilesBody).retryWhen(retryChain)
    }

    fun getForecast(getForecastBody: GetForecastBody): Observable<MutableList<ForecastResponse>> {
        // No retry policy, so any failure reaches the subscriber directly.
        return apiMethods.getForecastForWeek(getForecastBody)
    }

    fun getTaskFromServer(serverId: String): Observable<Doc> {
        return apiMethods.getTask(serverId).retryWhen(retryChain)
    }

    /**
     * Overload for BaseSignupFields; the returned userId is saved to SPInteractor before the
     * response is passed on.
     */
    fun signUpUser(signup24ME: BaseSignupFields): Observable<SignupResponse> {
        return apiMethods.signUp24ME(signup24ME).map {
            spInteractor.saveUserId(it.userId)
            return@map it
        }
    }

    fun forgotPass(email: String): Observable<Any> {
        return apiMethods.forgotPass(ForgotPassBody(email))
    }

    fun uploadMasterLabels(masterLabel: MasterLabel): Observable<SyncStatusResponse> {
        return apiMethods.addLabelDoc(masterLabel).retryWhen(retryChain)
    }

    fun updateMasterLabel(masterLabel: MasterLabel): Observable<SyncStatusResponse> {
        // A missing serverId is sent as an empty string.
        return apiMethods.updateLabelDoc(masterLabel, masterLabel.serverId ?: "").retryWhen(retryChain)
    }

    fun searchPublicGroups(query: String): Observable<MutableList<Group>> {
        // Each search result is converted with asGroup, and its participant count is written into
        // lastUpdateMessage, e.g. 12 participants gives the localized "participants" label
        // followed by ": 12". flatMap with just emits the list once, as map would.
        return apiMethods.searchPublicGroups(query).flatMap {
            val finalList = mutableListOf<Group>()
            it.forEach {searchGroup->
                val group = searchGroup.asGroup()
                group.lastUpdateMessage = "${application.getString(R.string.participants)}: ${searchGroup.participantNumber}"
                finalList.add(group)
            }
            return@flatMap Observable.just(finalList)
        }
    }

    /**
     * No retry policy, so a failed batch upload surfaces immediately.
     */
    fun uploadEventsBatch(batchBody: EventBatchBody): Observable<MutableList<AddTaskResponse>> {
        return apiMethods.batchEvents(batchBody)
    }

    fun deleteAccount(accountId: String): Observable<StatusResponse> {
        return apiMethods.deleteAccount(accountId)
    }

    /**
     * Puts the email and password into the same LoginBody that login fills with user name and
     * token, but without update downloads, logout handling or retries.
     */
    fun verifyLogin(emailText: String, password: String): Observable<LoginResponse> {
        return apiMethods.login(LoginBody(emailText, password))
    }
}
