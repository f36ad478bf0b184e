/*
 * Re-checks, creates and ends the account session through the REST service. A failed startup login
 * can trigger a logout, depending on the kind of error. Both logout and account deletion finish in
 * processLogout. That step cancels reminder alarms, wipes local tables except contacts, refreshes
 * widgets, clears cookies and preferences, resets weather data and signs out of Firebase. Session
 * state is read from SPInteractor, and local cleanup runs inside the response stream, only once
 * the server has answered.
 */
package a24me.veltaza.managers

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.mvvm.model.responses.StatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.SignupResponse
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.NetworkUtils
import a24me.veltaza.utils.SPInteractor

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.firebase.ui.auth.AuthUI
import com.franmontiel.persistentcookiejar.ClearableCookieJar

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import retrofit2.HttpException

class LoginManager(
    context: Application,
    private val restService: RestService,
    private val spInteractor: SPInteractor,
    private val eventManager: EventManager,
    private val veltazaDatabase: VeltazaDatabase,
    private val userDataManager: UserDataManager,
    private val widgetManager: WidgetManager,
    private val weatherManager: WeatherManager
) {

    private val TAG = javaClass.simpleName

    private val context : Context

    /**
     * Filled by the component injection in init rather than by the constructor; processLogout
     * clears its session cookies.
     */
    @Inject
    lateinit var clearableCookieJar: ClearableCookieJar

    /**
     * The context must be a VeltaZaApp with a non-null androidComponent, or construction throws.
     * Injection here fills clearableCookieJar before any logout can use it.
     */
    init {
        this.context = context
        (context as VeltaZaApp)
            .androidComponent!!
            .inject(this)
    }

    /**
     * Re-validates a stored session at startup, calling login(false) on the io scheduler only when
     * the device is online and the signed-in flag is set.
     */
    fun performLogin() {
        val isOnline = NetworkUtils.isOnline(context)
        LoggingUtils.logDebug(TAG, "online? $isOnline")
        LoggingUtils.logDebug(TAG, "loggedin? " + isUserLoggedIn())
        LoggingUtils.logDebug(TAG, "userid " + spInteractor.userId)
        if (isOnline && isUserLoggedIn()) {
            if (wasLogged()) {
                restService.login(false)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ loginResponse: LoginResponse? ->
                        LoggingUtils.logDebug(
                            TAG,
                            "login response"
                        )
                    }) { throwable: Throwable? ->
                        Log.e(TAG, "error " + Log.getStackTraceString(throwable))
                        // Timeouts, refused connections, interrupted IO and unknown hosts are
                        // ignored, so a flaky or offline start keeps the user signed in.
                        if (throwable is SocketTimeoutException || throwable is ConnectException || throwable is InterruptedIOException || throwable is UnknownHostException) {
                            // do nothing
                        } else if (throwable is HttpException) {
                            val code = throwable.code()
                            LoggingUtils.logDebug(TAG, "performLogin: got http ex code $code")
                            // HTTP 400, 404 or 403 from login forces a logout; any other status,
                            // such as 500, is only logged and the session stays.
                            if (code == HttpsURLConnection.HTTP_BAD_REQUEST || code == HttpsURLConnection.HTTP_NOT_FOUND
                                || code == HttpsURLConnection.HTTP_FORBIDDEN
                            ) {
                                // The logout stream is subscribed fire-and-forget, and its errors
                                // are only logged.
                                performLogout().subscribe({ }) { e: Throwable? ->
                                    Log.e(TAG, "logout error " + Log.getStackTraceString(e))
                                }
                            }
                        } else {
                            // Any failure that is neither a network error nor an HTTP error also
                            // logs out.
                            performLogout().subscribe({ }) { e: Throwable? ->
                                Log.e(TAG, "logout error " + Log.getStackTraceString(e))
                            }
                        }
                    }
            } else {
                Log.e(TAG, "appInit: fb token is null")
            }
        }
    }

    fun isUserLoggedIn(): Boolean {
        return spInteractor.isUserSignedIn
    }

    /**
     * True if the signed-in flag is set or the stored password is non-empty; runBlocking holds the
     * calling thread until the password flow emits its first value.
     */
    private fun wasLogged(): Boolean {
        return spInteractor.isUserSignedIn || !TextUtils.isEmpty(runBlocking { spInteractor.getTwentyFMePassword().first() })
    }

    /**
     * Looks up the account for the app type on io and deletes it on the server by id. After a
     * response, it clears local state through processLogout before passing the response on.
     */
    fun deleteAccount(): Observable<StatusResponse> {
        return Observable.fromCallable {
            userDataManager.accountByAppType
        }.subscribeOn(Schedulers.io())
            .switchMap { account: Account? -> restService.deleteAccount(account!!.id ?: "") }
            .map { statusResponse: StatusResponse? ->
                processLogout()
                statusResponse
            }
    }

    /**
     * Server logout, followed by local cleanup, happens only when wasLogged holds. Otherwise an
     * empty StatusResponse is emitted and local state is left untouched.
     */
    fun performLogout(): Observable<StatusResponse> {
        return if (wasLogged()) {
            restService.logout()
                .subscribeOn(Schedulers.io())
                .map { statusResponse: StatusResponse? ->
                    processLogout()
                    statusResponse
                }
        } else if (spInteractor.guestMode) {
            Observable.fromCallable { StatusResponse() }
        } else {
            Observable.fromCallable { StatusResponse() }
        }
    }

    /**
     * Runs on the thread that delivers the server response, which is io for both callers.
     */
    private fun processLogout() {
        // Events in the frame built from 7 are loaded so that each one's reminder alarms are
        // cancelled before truncateTables wipes the database.
        val timeFrame = CalendarUtils.provideTimeFrame(7)
        val veltazaEvents = eventManager.loadVeltazaEvents(timeFrame.first, timeFrame.second)
        for (veltazaEvent in veltazaEvents) {
            ScheduleVeltazaReminderReceiver.cancelAllAlarms(context, veltazaEvent)
        }
        truncateTables()
        widgetManager.updateAllWidgets()
        clearableCookieJar.clearSession()
        LoggingUtils.logDebug(TAG, "performLogout: cnceled all alarms")
        spInteractor.logout()
        weatherManager.processLogout()
        // Firebase sign-out completes asynchronously; processLogout returns before it finishes,
        // and the listener only logs.
        AuthUI.getInstance().signOut(context)
            .addOnCompleteListener { v ->
                Log.d(
                    TAG,
                    "processLogout: logged out firebase"
                )
            }
    }

    /**
     * Contacts survive logout: they are read into memory, every table is cleared, and the same
     * rows are inserted back.
     */
    private fun truncateTables() {
        val allContacts = veltazaDatabase.veltazaContactsDao().all
        veltazaDatabase.clearAllTables()
        veltazaDatabase.veltazaContactsDao().addEntities(allContacts)
    }

    /**
     * Signs the user up on the server and stores the returned account and profile locally,
     * skipping whichever is null, then passes the unchanged response on.
     */
    fun signUpUser(signupBody: SignupBody): Observable<SignupResponse> =
        restService
            .signUpUser(signupBody)
            .subscribeOn(Schedulers.io())
            .map {
                val account = it.account
                if (account != null) {
                    userDataManager.upsertAccount(account)
                }
                val profile = it.profile
                if (profile != null) {
                    userDataManager.upsertProfile(profile)
                }
                it
            }


    /**
     * An explicit login passes true, unlike the startup path in performLogin, which passes false;
     * no scheduler is set here.
     */
    fun login(): Observable<LoginResponse> {
        return restService.login(true)
    }

    /**
     * Unlike the SignupBody overload, this sets no scheduler and stores neither the account nor
     * the profile.
     */
    fun signUpUser(signup24ME: BaseSignupFields): Observable<SignupResponse> {
        return restService.signUpUser(signup24ME)
    }

    fun forgotPass(email: String): Observable<Any> {
        return restService.forgotPass(email)
    }


}
