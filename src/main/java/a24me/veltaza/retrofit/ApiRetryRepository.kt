/*
 * Wraps the ApiMethods endpoints in Observables and adds side effects and, for most calls, a retry
 * policy. Calls that retry pass RetryWhenHandler(3, retryFunction) to retryWhen. Each upstream
 * error is then paired with an attempt number, and retryFunction decides whether to resubscribe,
 * log in again first, or fail. Re-login goes through LoginApi, and a successful login queues a
 * download of updates through SynchronizationManager. SpInteractor supplies the credentials and
 * stores the user id.
 */
package a24me.veltaza.retrofit

import a24me.veltaza.mvvm.view.activities.WelcomeActivity
import a24me.veltaza.R
import app.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.GroupMessage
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
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.SearchGroup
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
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.NetworkUtils
import a24me.veltaza.utils.SpInteractor

import android.app.Application
import android.content.Intent
import android.util.Log

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * The application context is used for network checks, string lookup, queuing sync work and opening
 * the welcome screen.
 */
class ApiRetryRepository(
    private val apiMethods: ApiMethods,
    private val spInteractor: SpInteractor,
    private val application: Application
) {

    private val logTag: String = javaClass.name
    /**
     * Used only by retryFunction to log in again before a retry; it is handed this repository.
     */
    private val loginProvider = LoginApi(this, spInteractor)

    init {
        Log.d("APP_STARTUP", "created: $logTag")
    }

    /**
     * Starts WelcomeActivity with logout from the application context; only login's error handler
     * calls it.
     */
    private fun openWelcomeScreen() {
        WelcomeActivity.startWithLogout(application)
    }


    // Emits a value to retry the request or an error to give up, re-logging in on auth failures.
    private val retryFunction =
        BiFunction<Throwable, Int, Observable<*>> { error, attempt ->
            AppLogger.instance.logMessage(logTag, "error $error")
            AppLogger.instance.logMessage(logTag, "try: $attempt")
            // Offline failures are never retried, whatever the attempt number; this check runs
            // first, so no login is attempted without a network.
            if (!NetworkUtils.isNetworkConnected(application))
                return@BiFunction Observable.error<Throwable>(error)

            if (error is UnknownHostException) {
                return@BiFunction Observable.error<Throwable>(error)
            }

            if (error is HttpException) {
                // 400, 409 and 500 responses fail at once, before the attempt limit is checked.
                if (error.code() in listOf(400, 409, 500)) {
                    return@BiFunction Observable.error<Throwable>(error)
                }
            }
            // The attempt number comes from range(1, 3) in RetryWhenHandler, so failures 1 and 2
            // can retry and failure 3 ends with IllegalStateException; for example, three 503
            // responses give three requests in total, then "Too many attempts".
            if (attempt < 3) {
                // Only 403 and 404 lead to re-login; other codes such as 401 or 503, and non-HTTP
                // exceptions, fall through to a plain retry.
                if (error is HttpException &&
                    (error.code() == 403 || error.code() == 404)
                ) {
                    try {
                        // A null error body throws here and lands in the catch block, as does a
                        // body that cannot be read as an ErrorResponse.
                        val e = error.response()?.errorBody()!!
                        // string() consumes the body, so the raw text is stored on
                        // errorResponse.error_body for the log line below.
                        val errorBody = e.string()
                        val errorResponse = Gson().fromJson(errorBody, ErrorResponse::class.java)
                        errorResponse.error_body = errorBody
                        AppLogger.instance.logMessage(
                            logTag,
                            "addTaskToServer: error = $errorResponse"
                        )
                        // Listed error codes end retries with the parsed ErrorResponse as the
                        // error, which must therefore be a Throwable; unlisted 403/404 codes go on
                        // to the re-login below.
                        if (errorResponse.error_code in listOf(
                                -114,
                                -124,
                                -123,
                                -122,
                                -121,
                                -112,
                                -111,
                                -110,
                                -105,
                                -104,
                                -103,
                                -102,
                                -101
                            )
                        ) {
                            // Every listed code except -110 also queues a download of updates,
                            // with false as the second argument, before giving up.
                            if (errorResponse.error_code != -110) {
                                SynchronizationManager.enqueueDownloadUpdates(
                                    application,
                                    false
                                )
                            }
                            return@BiFunction Observable.error<Throwable>(errorResponse)
                        }
                    } catch (exception: Exception) {
                        Log.e(
                            logTag,
                            "error while parse error body " + Log.getStackTraceString(exception)
                        )
                        // When parsing fails, the user is logged in again on the current thread,
                        // which blocks until the first response, and then the request is retried;
                        // an exception from this login is not caught here.
                        val response = loginProvider.login().blockingFirst()
                        AppLogger.instance.logMessage(logTag, response.toString())
                        return@BiFunction Observable.just(0L)
                    }
                    try {
                        // Re-login for unlisted codes: success falls through to the retry at the
                        // end, and failure gives up with the original HTTP error rather than the
                        // login error.
                        val response = loginProvider.login().blockingFirst()
                        AppLogger.instance.logMessage(logTag, "apply: login $response")
                    } catch (exception: Exception) {
                        return@BiFunction Observable.error<Throwable>(error)
                    }
                }
            } else {
                return@BiFunction Observable.error<Throwable>(IllegalStateException("Too many attempts"))
            }
            // Any emitted item makes retryWhen resubscribe; the value 0L itself is not used.
            return@BiFunction Observable.just(0L)
        }

    private fun settingsFromServer(): Observable<Doc> {
        // Called only by updateSettings to recover from a 409 conflict.
        return apiMethods.getSettingsFromServer().retryWhen(RetryWhenHandler(3, retryFunction))
    }


    fun logout(): Observable<StatusResponse> {
        return apiMethods.logout()
    }


    /**
     * Not retried; an empty search result emits an empty list.
     */
    fun searchPublicGroups(query: String): Observable<List<Group>> {
        return apiMethods.searchGroups(query)
            .flatMap { searchResult: List<SearchGroup> ->
                val groups: MutableList<Group> = ArrayList()
                for (group in searchResult) {
                    val g = group.toGroup()
                    // lastUpdateMessage carries a localized member count, for example the members
                    // string followed by ": 12", serialized as GroupMessage JSON.
                    g.lastUpdateMessage = Gson().toJson(
                        GroupMessage(
                            application.getString(R.string.members) + ": " + group.participantNumber
                        )
                    )
                    groups.add(g)
                }
                Observable.just(groups)
            }
    }


    fun signUpUser(signup24ME: BaseSignupFields): Observable<SignupResponse> {
        return apiMethods
            .createAccount(signup24ME)
            .map { signupResponse ->
                val userId = signupResponse.userId
                // The new user id is stored before the response reaches subscribers, so they can
                // already read it from SpInteractor.
                spInteractor.setUserId(userId)
                signupResponse
            }
    }

    fun signUpWithBody(signupBody: SignupBody): Observable<SignupResponse> {
        return apiMethods.signUp(signupBody)
    }

    fun updateAccount(acc: Account): Observable<SyncStatusResponse> {
        // Without an account id no request is made; a SyncStatusResponse with an empty id and rev
        // and false is emitted instead.
        acc._id ?: return Observable.just(SyncStatusResponse("", "", false))
        return apiMethods.updateAccount(acc._id!!, acc)
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun updateGroupOnServer(
        baseGroupDetailModel: BaseGroupDetailModel, groupId: String
    ): Observable<Doc> {
        return apiMethods.updateGroupOnServer(baseGroupDetailModel, groupId).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun updateLabel(masterLabel: MasterLabel): Observable<SyncStatusResponse> {
        // A label without a serverId is sent with an empty id.
        return apiMethods.updateLabelDoc(masterLabel, masterLabel.serverId ?: "")
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun updateProfile(profileSingle: Profile): Observable<Profile> {
        // A null docId throws when this method is called, not through the returned Observable.
        return apiMethods.updateProfile(profileSingle.docId!!, profileSingle)
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun updateSettings(userSettings: UserSettings): Observable<SyncStatusResponse> {
        // Mutates the caller's object: gender is always sent as 0, and a null id throws on the
        // next call.
        userSettings.gender = 0
        return apiMethods
            .editUserSettings(userSettings.id!!, userSettings)
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException && error.code() == 409) {
                    // A 409 conflict becomes a success that uses the server copy's id and rev, so
                    // it never reaches retryFunction; other errors pass on to retryWhen, which
                    // resubscribes to the whole chain, including editUserSettings.
                    settingsFromServer().flatMap {
                        Observable.just(SyncStatusResponse(it.id, it.rev, true))
                    }
                } else {
                    Observable.error(error)
                }
            }
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun addTask(
        veltazaEvent: Event24Me
    ): Observable<AddTaskResponse> {
        // Sends the event through editTask keyed by its serverId, whereas addEvent below uses the
        // addTask endpoint.
        return apiMethods.editTask(veltazaEvent.serverId, veltazaEvent)
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun updateParticipantStatus(
        updateParticipantStatusBody: UpdateParticipantStatusBody
    ): Observable<Map<String, Doc>> {
        return apiMethods.updateParticipantStatuses(updateParticipantStatusBody)
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    /**
     * Batch edits are not retried, and neither are logout, deactivateAccount, forgotPassword,
     * getForecast or login.
     */
    fun addEventBatch(batchBody: EventBatchBody): Observable<List<AddTaskResponse>> {
        return apiMethods.editTaskBatch(batchBody)
    }

    fun addLabel(masterLabel: MasterLabel): Observable<SyncStatusResponse> {
        return apiMethods.addLabelDoc(masterLabel).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun addGroup(group: Group): Observable<Group> {
        return apiMethods.addGroupToServer(group).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun addEvent(veltazaEvent: Event24Me): Observable<AddTaskResponse> {
        return apiMethods.addTask(veltazaEvent).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun deactivateAccount(accountId: String): Observable<StatusResponse> {
        return apiMethods.deactivateAccount(accountId)
    }


    fun downgradeGroup(groupId: String): Observable<Group> {
        // The only method that sets its own scheduler; the others leave subscribeOn to the caller.
        return apiMethods.downgradeGroup(groupId).subscribeOn(Schedulers.io())
    }


    fun forgotPassword(email: String): Observable<Any> {
        return apiMethods.forgotPassword(ForgotPassBody(email))
    }

    fun getChanges(getChangesBody: GetChangesBody): Observable<ChangesResponse> {
        return apiMethods.getChanges(getChangesBody).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun getForecast(getForecastBody: GetForecastBody): Observable<List<ForecastResponse>> {
        return apiMethods.getForecast(getForecastBody)
    }

    fun getProfiles(getProfilesBody: GetProfilesBody): Observable<List<ProfilesResponse>> {
        return apiMethods.getProfilesInfo(getProfilesBody)
            .retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun getTask(serverId: String): Observable<Doc> {
        return apiMethods.getTask(serverId).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun joinGroup(joinGroupBody: JoinGroupBody): Observable<Doc> {
        return apiMethods.joinGroup(joinGroupBody).retryWhen(RetryWhenHandler(3, retryFunction))
    }

    fun login(
        isWakeUp: Boolean
    ): Observable<LoginResponse> {
        // The token is facebookToken when the auth provider is FIREBASE and checkMObiToken
        // otherwise.
        val loginBody = LoginBody(
            spInteractor.userNameForServer,
            if (spInteractor.authProvider == AppConfig.AuthProvider.FIREBASE)
                spInteractor.facebookToken
            else
                spInteractor.checkMObiToken
        )
        return apiMethods.login(loginBody)
            .map { loginResponse ->
                Log.d(logTag, "login: ")
                // Each successful login queues a download of updates and passes isWakeUp through.
                SynchronizationManager.enqueueDownloadUpdates(
                    application, isWakeUp
                )
                loginResponse
            }
            .doOnError { e ->
                if (e !is HttpException || isWakeUp) return@doOnError
                AppLogger.instance.logMessage(
                    logTag,
                    "performLogin: got http ex code " + e.code()
                )
                // A 403 or 404 sends the user to the welcome screen with logout.
                if (e.code() == 403 || e.code() == 404) openWelcomeScreen()
            }
    }
}
