/*
 * Handles the user's account session: sign-up, login when the app starts, account deletion and
 * full local logout. appInit checks connectivity and the signed-in flag, then logs in. A login
 * failure that is not a connectivity error may call checkAccountStatus, which logs out on the
 * server and then locally. The handler objects subscribed to that result post a LogoutEvent. Local
 * logout cancels reminders, wipes the database except contacts, clears cookies and preferences,
 * signs out of Firebase, reloads events and removes geofences.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.mvvm.model.responses.StatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.SignupResponse
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.NetworkUtils
import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.util.Log
import io.reactivex.Observable
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.firebase.auth.FirebaseAuth
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers

class AuthManager(
    private val app: Application,
    private val restService: ApiRetryRepository,
    private val spInteractor: AppPreferences,
    private val eventManager: EventManager,
    private val veltazaDatabase: VeltazaDatabase,
    private val userDataManager: UserDataManager,
    private val widgetManager: WidgetUpdater,
    private val weatherManager: WeatherManager,
    private val cookieJar: ClearableCookieJar,
    private val locationRemindersManager: GeofenceManager,

    ) {

    private val tag = javaClass.simpleName
    private fun logout() {
        val range = CalendarUtils.getUpcomingRange(7)
        // Cancels scheduled reminders for every event the event manager returns for that range
        // across all calendar modes.
        for (event in eventManager.loadEventsForRange(range.first, range.second, CALENDAR_MODE.ALL)) {
            ScheduleVeltazaReminderReceiver.cancelReminders(app, event)
        }
        backupAndClearContacts()
        widgetManager.updateAllWidgets()
        cookieJar.clear()
        AppLogger.instance.logMessage(tag, "performLogout: cnceled all alarms")

        spInteractor.resetPreferences()

        weatherManager.clearIfNoPermission()
        FirebaseAuth.getInstance().signOut()
        eventManager.reloadEvents(null, "logout")

        // Reads dirtyEvents after the reload above, so geofences are removed for whatever that
        // list holds once the reload call has returned.
        for (event in eventManager.dirtyEvents) {
            locationRemindersManager.removeReminderGeofence(event)
        }
    }

    // Wipes the database but keeps the stored contacts.
    private fun backupAndClearContacts() {
        // Contacts are read before the wipe, because clearing first would lose them before they
        // could be re-added.
        val contacts = veltazaDatabase.veltazaContactsDao().getAll()
        veltazaDatabase.clearAllTables()
        veltazaDatabase.veltazaContactsDao().addEntities(contacts)
    }

    // Blocks until the first cached value is available.
    private fun hasValidCredentials(): Boolean =
        spInteractor.isUserSignedIn || runBlocking { spInteractor.getCredentialsFlow().first() } != null

    fun signUpWithFields(signup24ME: BaseSignupFields): Observable<SignupResponse> =
        restService.signUpUser(signup24ME)

    fun signUpUser(signupBody: SignupBody): Observable<SignupResponse> {
        // MOBILE maps to "1" and any other phone type maps to "2".
        signupBody.setPhoneNumberType(
            when (spInteractor.phoneType) {
                PHONE_TYPE.MOBILE -> "1"
                else -> "2"
            }
        )
        // The map runs on the io scheduler. Account and profile are upserted only when present,
        // and the response is passed on unchanged.
        return restService.signUpWithBody(signupBody)
            .subscribeOn(Schedulers.io())
            .map { response: SignupResponse ->
                response.account?.let { account ->
                    userDataManager.upsertAccount(account)
                }
                response.profile?.let { profile ->
                    userDataManager.upsertProfile(profile)
                }
                response
            }
    }


    /**
     * Loads the account on the io scheduler and deactivates it by id, using an empty id when no
     * account is stored.
     */
    fun deleteAccount(): Observable<StatusResponse> =
        Observable.fromCallable { userDataManager.loadAccount() }
            .subscribeOn(Schedulers.io())
            .switchMap { account ->
                val accountId = account?.id ?: ""
                restService.deactivateAccount(accountId)
            }.map { response: StatusResponse ->
                logout()
                response
            }

    fun checkEmailRegistered(email: String): Observable<Any> {
        return restService.forgotPassword(email)
    }

    fun isLoggedIn(): Boolean {
        return spInteractor.isUserSignedIn
    }

    fun requestLogin(): Observable<LoginResponse> {
        return restService.login(true)
    }

    @SuppressLint("CheckResult")
    fun appInit() {
        val online = NetworkUtils.isOnline(app)
        AppLogger.instance.logMessage(tag, "online? $online")
        AppLogger.instance.logMessage(tag, "loggedin? ${isLoggedIn()}")
        AppLogger.instance.logMessage(tag, "userid ${spInteractor.userId}")
        // When offline or not signed in, appInit does nothing beyond the log lines above.
        if (online && isLoggedIn()) {
            if (hasValidCredentials()) {
                // Passes false here, whereas requestLogin passes true. The result is only logged.
                restService.login(false).subscribeOn(Schedulers.io())
                    .subscribe({
                        AppLogger.instance.logMessage(tag, "login response")
                    }) { e: Throwable ->
                        Log.e(tag, "error " + Log.getStackTraceString(e))
                        // Connectivity failures leave the session untouched.
                        val noConnection = (e is SocketTimeoutException) || (e is ConnectException) || (e is InterruptedIOException) || (e is UnknownHostException)
                        // For example, a SocketTimeoutException or UnknownHostException counts as
                        // no connection, so nothing further happens.
                        if (!noConnection) {
                            if (e is HttpException) {
                                AppLogger.instance.logMessage(tag, "performLogin: got http ex code ${e.code()}")
                                // Only 400, 403 and 404 lead to the status check; any other HTTP
                                // code, such as 500, is logged and then ignored.
                                if (e.code() == 400 || e.code() == 404 || e.code() == 403) {
                                    // A successful check posts a LogoutEvent through
                                    // LogoutOnAuthErrorHandler, and any error from the check is
                                    // dropped.
                                    checkAccountStatus()?.subscribe({ LogoutOnAuthErrorHandler(it) }) {
                                        IgnoreErrorHandler(
                                            it
                                        )
                                    }
                                }
                            } else {
                                // Any other failure, for example a parsing error, also runs the
                                // status check, with LogoutOnErrorHandler posting the LogoutEvent.
                                checkAccountStatus()?.subscribe({ LogoutOnErrorHandler(it) }) {
                                    IgnoreErrorHandler(
                                        it
                                    )
                                }
                            }
                        }
                    }
            } else {
                Log.e(tag, "appInit: fb token is null")
            }
        }
    }

    @SuppressLint("CheckResult")
    fun checkAccountStatus(): Observable<StatusResponse> {
        // With credentials, the server logout is followed by local logout on the io scheduler.
        // Otherwise an empty StatusResponse is emitted without a server call, so subscribers still
        // post a LogoutEvent.
        return if (hasValidCredentials()) {
            restService.logout()
                .subscribeOn(Schedulers.io())
                .map {
                    logout()
                    it
                }
        } else if (spInteractor.isGuestMode) {
            Observable.fromCallable { StatusResponse() }
        } else {
            Observable.fromCallable { StatusResponse() }
        }
    }

}
