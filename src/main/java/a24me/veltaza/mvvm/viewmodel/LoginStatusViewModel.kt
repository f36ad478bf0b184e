/*
 * Drives the login, signup and phone-verification flows for the auth screens. AuthManager calls
 * run on RxJava schedulers, and their results are published through LiveData fields. Credentials,
 * resend counters and mode flags are written to AppPreferences. signUpUser and signUpWithFields
 * both lead into loginWithCredentials, which stores the credential pair and calls
 * callLoginToServer; that method starts synchronization on success and maps HTTP 400 bodies to
 * SignupState values. userSignedIn, signupProcess and forgotPass are created lazily, so values
 * posted before their getters run are dropped. The resend countdown needs saveCountDownStart to
 * write the resend date before initTimer reads it.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.AuthManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.LoginStatus
import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.Signup24ME
import a24me.veltaza.mvvm.model.body.Signup24MEFacebook
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.responses.AlreadySignedUser
import a24me.veltaza.mvvm.model.responses.StatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.SignupResponse
import a24me.veltaza.mvvm.view.activities.WelcomeActivity
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.gson.Gson

import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.HttpException
import retrofit2.Response

class LoginStatusViewModel(
    private val app: Application,
    val spInteractor: AppPreferences,
    private val loginManager: AuthManager,
    val analyticsManager: AnalyticsManager,
    private val userDataManager: UserDataManager,
    private val iapBillingManager: IapBillingManager
) :  AndroidViewModel(app) {


    /**
     * Public so GuestDataCreatedLogger and the log calls here share one tag, the fully qualified
     * class name.
     */
    val TAG = LoginStatusViewModel::class.java.name
    /**
     * Only ever set true, by forceUpdateAndSignOut on an HTTP 401 from the signup calls.
     */
    val needUpdate = MutableLiveData<Boolean>()
    /**
     * Starts at -1, and restartTimer posts -1 again before recounting, so observers can tell "not
     * started" apart from a countdown value or the 0 posted when time is up.
     */
    private val timerLD = MutableLiveData<Long>(-1)
    /**
     * Holds error text for the code screen; signUpUser posts an empty string on success and on the
     * existing-account path.
     */
    private val codeErrorLD = MutableLiveData<String>(null)
    /**
     * Created on the first requestPasswordReset call and reused after that.
     */
    private var forgotPass: MutableLiveData<Boolean>? = null
    private var picToUpload:String? = null
    var typedPhoneNumber = ""

    fun storePicToUpload(fileToByte: String) {
        picToUpload = fileToByte
    }

    fun observeCodeError(): LiveData<String> = codeErrorLD

    fun observeTimer(): LiveData<Long> = timerLD

    /**
     * Only the two subclasses below trigger a login; any other BaseSignupFields subtype is
     * ignored. Example for Facebook: fbId "a" and fbToken "b" give cred1 "a*b", with passwd as
     * cred2.
     */
    private fun applySignupFields(
        signup24ME: BaseSignupFields,
        alreadyExist: Boolean = false
    ) {
        if (signup24ME is Signup24ME) {
            spInteractor.setCurrentModeLogged("Email")
            loginWithCredentials(signup24ME.email, signup24ME.passwd, alreadyExist)
        } else if (signup24ME is Signup24MEFacebook) {
            spInteractor.setCurrentModeLogged("FB")
            loginWithCredentials(
                signup24ME.fbId + "*" + signup24ME.fbToken,
                signup24ME.passwd,
                alreadyExist
            )
        }
    }

    /**
     * Null until observeUserSignedIn runs, and every post uses ?., so results that arrive before
     * then are lost.
     */
    private var userSignedIn: MutableLiveData<Boolean>? = null

    fun trackScreenView() {
        analyticsManager.logLoginTutorialClick()
    }

    fun trackEvent() {
        analyticsManager.logTutorialScreenLoad()
    }


    /**
     * Stores the phone before the request; if the request fails, doOnError in callLoginToServer
     * clears it again.
     */
    fun loginWithPhone(phoneNumberWithPlus:String,loginCallback:LoginCallback?)  {
        spInteractor.setUserPhone(phoneNumberWithPlus)
        callLoginToServer(false,loginCallback)
    }


    /**
     * Runs requestLogin on the io scheduler and handles results on the main thread. On an error,
     * doOnError first clears the stored userId and phone and posts false, and then the error
     * consumer maps the outcome. A response whose status is "Error" only posts false and leaves
     * the stored credentials as they are. Any other status marks the user signed in, leaves guest
     * mode and starts a sync.
     */
    @SuppressLint("CheckResult")
    private fun callLoginToServer(alreadyExist: Boolean, loginCallback:LoginCallback? = null) {
        loginManager.requestLogin().doOnError {
            spInteractor.setUserId(null)
            spInteractor.setUserPhone(null)
            userSignedIn?.postValue(false)
            analyticsManager.logLoginError()

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                CrashReporter.instance.logMessage(TAG, "cacheUser: " + res)
                CrashReporter.instance.logMessage(TAG, "cacheUser: " + userSignedIn)
                if (res.status == "Error") {
                    userSignedIn?.postValue(false)
                } else {
                    userSignedIn?.postValue(true)
                    spInteractor.setUserSignedIn(true)
                    analyticsManager.logLoginSuccess()
                    spInteractor.setGuestMode(false)
                    // alreadyExist is true here only when the call came through an
                    // existing-account path of signUpUser or signUpWithFields.
                    SynchronizationManager.startSync(app, true, alreadyExist)
                    // Only loginWithPhone passes a callback; logins started from
                    // loginWithCredentials get none.
                    loginCallback?.onSuccess()
                    CrashReporter.instance.logMessage(TAG, "cacheUser: logged in")
                }
            },{ e ->
                Log.e(TAG, "cacheUser: error while login " + Log.getStackTraceString(e))
                userSignedIn?.postValue(false)
                // For HTTP 400 the error body is read as LoginStatus, and its status text picks
                // the state: "Invalid password" gives WRONG_PASS, "No user in system" gives
                // NO_USER, and anything else gives FAIL.
                if (e is HttpException && e.code() == 400) {
                    val gson = Gson()
                    val loginStatus: LoginStatus = gson.fromJson(
                        e.response()?.errorBody()?.string(), LoginStatus::class.java
                    )
                    when (loginStatus.status) {
                        "Invalid password" -> {
                            signupProcess?.postValue(SignupState.WRONG_PASS)
                        }
                        "No user in system" -> {
                            signupProcess?.postValue(SignupState.NO_USER)
                        }
                        else -> signupProcess?.postValue(SignupState.FAIL)
                    }
                } else {
                    // Any other error posts SUCCESS only for an existing account; for a new one no
                    // SignupState is posted, although userSignedIn has already received false.
                    if (alreadyExist) {
                        signupProcess?.postValue(SignupState.SUCCESS)
                    }
                }
                // onError and logLoginError run for every error case, after the state posts above.
                loginCallback?.onError()
                analyticsManager.logLoginError()
            })
    }

    /**
     * Reached only for HTTP 401 from the signup calls: it flags needUpdate, then runs the ordinary
     * failure cleanup.
     */
    private fun forceUpdateAndSignOut(){
        needUpdate.postValue(true)
        signOutAfterFailure()
    }

    /**
     * Shared failure path. It posts the operation_failed text to code-error observers, signs out
     * of Firebase, then posts false and FAIL; the last two posts are skipped if those LiveData
     * fields were never created.
     */
    private fun signOutAfterFailure() {
        codeErrorLD.postValue((app as VeltaZaApp).getString(R.string.operation_failed))
        analyticsManager.logSignUpError()
        FirebaseAuth.getInstance().signOut()
        userSignedIn?.postValue(false)
        signupProcess?.postValue(SignupState.FAIL)
    }

    /**
     * Called on signup success before applySignupFields, whose login then writes its own
     * credential pair over these two values.
     */
    private fun saveCredentials(signupResponse: SignupResponse) {
        spInteractor.setUserId(signupResponse.userId)
        spInteractor.setUserPhone(signupResponse.userPhone)
    }


    /**
     * Holds the running countdown subscription so that initTimer and cancelTimer can dispose of
     * the previous one.
     */
    private var timerObs: Disposable? = null

    /**
     * Whole seconds left when initTimer last ran, -1 before the first run; the interval callbacks
     * read it on every tick.
     */
    private var countDownSeconds = -1L

    // delay before the next resend grows with the number of attempts
    private fun computeRetryDelaySeconds(): Long {
        // Mapping: 1 gives 30 s, 2 gives 60 s, 3 gives 120 s, 4 gives 300 s; 0 and anything from 5
        // up give 900 s.
        val attempts = spInteractor.resendAttempts
        return when (attempts) {
            1L -> 30
            2L -> 60
            3L -> 2 * 60
            4L -> 5 * 60
            else ->
                TimeUnit.MINUTES.toSeconds(15)
        }
    }

    /**
     * Raises the stored attempt count first, so the delay is chosen from the new count when the
     * store reads it back at once. Example: a stored count of 2 becomes 3, and resendDate = now +
     * 120 000 ms. This must run before initTimer, which reads only the stored date.
     */
    fun saveCountDownStart(){
        val attempts = spInteractor.resendAttempts
        spInteractor.setResendAttempts(attempts + 1L)
        val resendDate = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(computeRetryDelaySeconds())
        spInteractor.setResendDate(resendDate)
    }



    fun initTimer() {
        showButtons.postValue(false)
        var resendDate = spInteractor.resendDate
        // toSeconds truncates: a date 45 900 ms ahead gives 45, and anything less than 1000 ms
        // ahead gives 0, which counts as expired.
        countDownSeconds = TimeUnit.MILLISECONDS.toSeconds(resendDate - System.currentTimeMillis())
        if (countDownSeconds <= 0L) {
            showButtons.postValue(true)
            timerLD.postValue(0)
        } else {
            // Disposing first keeps a repeated initTimer call from running two countdowns that
            // post to the same LiveData.
            timerObs?.dispose()
            // interval emits 0, 1, 2… with the first tick one second after subscribe. Tick 0 is
            // not posted, so the first visible value, countDownSeconds - 1, appears after about
            // two seconds. Each posted value is also saved with setResendSeconds.
            timerObs = Observable.interval(1,TimeUnit.SECONDS).doOnNext { tick: Long? ->
                if (tick == null || tick != 0L) {
                    timerLD.postValue(countDownSeconds - tick!!)
                    spInteractor.setResendSeconds(countDownSeconds - tick)

                }
            }.takeUntil {
                // Ticks are compared with the seconds left when the countdown started.
                val startSeconds = countDownSeconds
                // Example with 45: tick 44 leaves 1 and the stream continues; tick 45 posts 0
                // through doOnNext, shows the buttons and ends the stream.
                val secondsLeft = countDownSeconds - it
                // Buttons appear once the tick reaches that count or no seconds are left.
                if (it == startSeconds){
                    showButtons.postValue(true)
                }
                if (secondsLeft <= 0L) {
                    showButtons.postValue(true)
                    timerObs?.dispose()

                }
                // Returning true completes the interval after the current tick has already passed
                // through doOnNext.
                return@takeUntil startSeconds <= it
            }.subscribe({

            },{ e ->
                CrashReporter.instance.recordException(e,TAG)
            })


        }

    }


    /**
     * withForce is read only when the LiveData is first created. It then seeds the stored
     * signed-in flag through setValue, which must be called on the main thread. Later calls return
     * the same instance unchanged.
     */
    fun observeUserSignedIn(withForce: Boolean): LiveData<Boolean> {
        if (userSignedIn == null) {
            userSignedIn = MutableLiveData()
            if (withForce) {
                userSignedIn!!.setValue(spInteractor.isUserSignedIn)
            }
        }
        return userSignedIn!!
    }

    /**
     * Reads deviceUuid on every access; signUpUser sends the same value inside SignupBody.
     */
    val storedValue:String
        get() = spInteractor.deviceUuid



    @SuppressLint("CheckResult")
    fun loginWithCredentials(cred1: String?, cred2: String?, alreadyExist: Boolean = false) {
        // Both values are needed; if either is null the login is abandoned through signOutAfterFailure. cred1
        // is stored as userId and cred2 as userPhone.
        cred1?.let {
            cred2?.let {
                spInteractor.setUserId(cred1)
                spInteractor.setUserPhone(cred2)
                // The alreadyExist flag is persisted before the request and is also passed on to
                // callLoginToServer.
                spInteractor.setAlreadyExist(alreadyExist)
                callLoginToServer(alreadyExist)
                return
            }
        }
        signOutAfterFailure()
    }

    /**
     * Lets the user switch servers. The stored baseUrl preselects its entry, the chosen entry is
     * stored, and the app is then restarted.
     */
    fun showBaseUrlDialog(activity: WelcomeActivity) {
        val builder = AlertDialog.Builder(activity)
        val title =
            "Select server"
        builder.setCustomTitle(ReminderDialogs.createTitleView(title, activity))
        val list = arrayOf<CharSequence>(
            "Stage002",
            "Stage003",
            "Stage001",
            "PreProd",
            "Prod",
            "webserver-prod.server.example \n"
        )
        // Index 0 stays selected when the stored URL matches none of the six known values.
        var selected = 0
        CrashReporter.instance.logMessage(
            TAG,
            "base url " + spInteractor.baseUrl
        )

            // Matching is exact string equality, so any difference, even a trailing slash, falls
            // back to the default index.
            when (spInteractor.baseUrl) {
                "https://stage002.server.example/" -> selected = 0
                "https://stage003.server.example/" -> selected = 1
                "https://stage001.server.example/" -> selected = 2
                "https://preprod.server.example/" -> selected = 3
                "https://www.server.example/" -> selected = 4
                "https://webserver-prod.server.example" -> selected = 5
            }


        // The labels in list and both when blocks share one index order, so a new server has to be
        // added in the same position in all three.
        builder.setSingleChoiceItems(list, selected) { dialog, which ->
            when (which) {
                0 -> spInteractor.setBaseUrl("https://stage002.server.example/")
                1 -> spInteractor.setBaseUrl("https://stage003.server.example/")
                2 -> spInteractor.setBaseUrl("https://stage001.server.example/")
                3 -> spInteractor.setBaseUrl("https://preprod.server.example/")
                4 -> spInteractor.setBaseUrl("https://www.server.example/")
                5 -> spInteractor.setBaseUrl("https://webserver-prod.server.example")
            }

            // The toast reads baseUrl after the write above, so it shows the new value.
            Toast.makeText(
                activity,
                "App will restart in order to change stage to " + spInteractor.baseUrl,
                Toast.LENGTH_LONG
            ).show()
            // The restart is posted 500 ms later on the main looper, so the toast and dismiss run
            // first.
            Handler(Looper.getMainLooper()).postDelayed({
                AppUiUtils.restartApp(
                    app
                )
            }, 500L)
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
        ReminderDialogs.styleButtons(alertDialog)


    }

    /**
     * Creates an account from form fields on the io scheduler. On success it saves the returned
     * ids and logs in with the form's credentials. On HTTP 400, an AlreadySignedUser code of -300
     * logs in with alreadyExist true instead, and 401 forces an update. Every other failure ends
     * in signOutAfterFailure.
     */
    @SuppressLint("CheckResult")
    fun signUpWithFields(signup24ME: BaseSignupFields) {
        loginManager.signUpWithFields(signup24ME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res ->
                    CrashReporter.instance.logMessage(TAG, "signUpUser: " + res)
                    analyticsManager.setUserIdentity(res.userId, res.userName)
                    analyticsManager.logCreateAccountSuccess()
                    saveCredentials(res)
                    applySignupFields(signup24ME)
                },
                { e ->

                    Log.e(TAG, "signUpUser: error during signup" + Log.getStackTraceString(e))
                    if (e is HttpException) {
                        val result: Response<*>? = e.response()
                        result?.let {
                            if (result.code() == 400) {
                                // A 400 with no error body leaves every state untouched: there is
                                // no login and no failure post.
                                if (result.errorBody() != null) {
                                    try {
                                        val gson = Gson()
                                        var errorResponse: AlreadySignedUser? =
                                            gson.fromJson(
                                                result.errorBody()!!.string(),
                                                AlreadySignedUser::class.java
                                            )
                                        CrashReporter.instance.logMessage(
                                            TAG,
                                            "signUpUser: " + errorResponse
                                        )
                                        // If parsing gave null, errorResponse!! throws inside the
                                        // try, so that case lands in the catch and signs out.
                                        if (errorResponse!!.code == -300) {
                                            CrashReporter.instance.logMessage(
                                                TAG,
                                                "signUpUser: " + "we do not need teach user"
                                            )
                                            applySignupFields(signup24ME, true)
                                        } else{
                                            signOutAfterFailure()
                                        }
                                    } catch (e: Exception) {
                                        Log.e(TAG, "error parse error " + Log.getStackTraceString(e))
                                        signOutAfterFailure()
                                    }
                                }
                            } else if (result.code() == 401) {
                                forceUpdateAndSignOut()
                            } else{
                                signOutAfterFailure()
                            }

                        } ?: run {
                            signOutAfterFailure()
                        }
                    } else {
                        signOutAfterFailure()
                    }
                })
    }
    /**
     * Logs phone-auth success before sending phone, token, device UUID and provider. On success it
     * clears the code error and logs in with the returned userId and userPhone. The error branches
     * follow signUpWithFields, except that a -300 code logs in with the ids taken from the error
     * body.
     */
    @SuppressLint("CheckResult")
    fun signUpUser(phone:String, token:String,
                   authType: AppConfig.AuthProvider = AppConfig.AuthProvider.FIREBASE) {
        analyticsManager.logPhoneAuthSuccess()
        loginManager.signUpUser(SignupBody(phone,token,spInteractor.deviceUuid,authType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res ->
                    postError("")
                    CrashReporter.instance.logMessage(TAG, "onSuccess: status response $res")
                    loginWithCredentials(res.userId, res.userPhone)
                    analyticsManager.setUserIdentity(res.userId, res.userPhone)
                    analyticsManager.logCreateAccountSuccess()
                },
                { e ->

                    Log.e(TAG, "signUpUser: error during signup " + Log.getStackTraceString(e))
                    if (e is HttpException) {
                        val result: Response<*>? = e.response()
                        result?.let {
                            if (result.code() == 400) {
                                if (result.errorBody() != null) {
                                    try {
                                        val gson = Gson()
                                        var errorResponse: AlreadySignedUser = gson.fromJson(
                                            result.errorBody()!!.string(),
                                            AlreadySignedUser::class.java
                                        )
                                        if (errorResponse.code == -300) {
                                            postError("")
                                            // The existing-account path also turns off
                                            // shouldTeachUser before logging in with alreadyExist
                                            // true.
                                            spInteractor.setShouldTeachUser(false)
                                            loginWithCredentials(
                                                errorResponse.userId,
                                                errorResponse.userPhone,
                                                true
                                            )
                                            analyticsManager.setUserIdentity(errorResponse.userId, errorResponse.userPhone)
                                            CrashReporter.instance.logMessage(
                                                TAG,
                                                "signUpUser: " + "user " + spInteractor.userId
                                            )
                                        } else {
                                            signOutAfterFailure()
                                        }
                                    } catch (e: Exception) {
                                        signOutAfterFailure()

                                    }
                                }
                            } else if (result.code() == 401) {
                                forceUpdateAndSignOut()
                            } else  {
                                signOutAfterFailure()
                            }
                        } ?: run {
                            signOutAfterFailure()
                        }
                    } else {
                        signOutAfterFailure()
                    }
                })
    }

    /**
     * Returns the AuthManager stream unchanged; nothing runs until the caller subscribes.
     */
    fun deleteAccount(): Observable<StatusResponse> {
       return loginManager.deleteAccount()
    }

    /**
     * Created by getSignupProcessLiveData; callLoginToServer and signOutAfterFailure post to it
     * only after that.
     */
    private var signupProcess: MutableLiveData<SignupState>? = null

    @SuppressLint("CheckResult")
    fun requestPasswordReset(email: String) : LiveData<Boolean>{
        if (forgotPass == null){
            forgotPass = MutableLiveData()
        }
        loginManager.checkEmailRegistered(email)
            .subscribeOn(Schedulers.io())
            .subscribe({
                forgotPass!!.postValue(true)
            },{
                Log.e(TAG,"error while forgot pass " + Log.getStackTraceString(it))
                forgotPass!!.postValue(false)
            })
        return forgotPass!!
    }

    /**
     * Stops the countdown without touching showButtons or timerLD, so their last posted values
     * stay.
     */
    fun cancelTimer(){
        timerObs?.dispose()
    }

    fun getSignupProcessLiveData(): LiveData<SignupState> {
        if (signupProcess == null) {
            signupProcess = MutableLiveData()
        }
        return signupProcess!!
    }

   /**
    * Both are lateinit; reading either before it is assigned throws
    * UninitializedPropertyAccessException.
    */
   lateinit var storedVerificationId:String
    lateinit var resendToken:PhoneAuthProvider.ForceResendingToken
    var startVerifyCalled = false

    var currentType = "sms"
    var countryCode = ""
    var nameCode = ""
    /**
     * Starts false; initTimer hides the buttons first and shows them once the countdown reaches
     * zero or is already past.
     */
    private val showButtons = MutableLiveData<Boolean>(false)

    fun observeShowButtons(): LiveData<Boolean> = showButtons

    /**
     * The provider is saved by enum ordinal, so reordering AppConfig.AuthProvider changes what
     * stored values mean.
     */
    fun setCheckMobiToken(token: String) {
       spInteractor.setCheckMObiToken(token)
        spInteractor.setSelectedPhoneAuth(AppConfig.AuthProvider.CHECKMOBI.ordinal)
    }

    /**
     * Stores the token with setFacebookToken and marks FIREBASE as the selected provider, also by
     * ordinal.
     */
    fun setFirebaseToken(token: String?) {
        spInteractor.setFacebookToken(token)
        spInteractor.setSelectedPhoneAuth(AppConfig.AuthProvider.FIREBASE.ordinal)
    }

    /**
     * Posting -1 first resets timer observers before initTimer recomputes the countdown from the
     * stored resendDate.
     */
    fun restartTimer() {
        timerLD.postValue(-1L)
        initTimer()
    }

    /**
     * Uses the device locale's country code unless AppUiUtils.alwaysFalse() returns true, in which
     * case it is "US".
     */
    var selectedCountry: String? = if (AppUiUtils.alwaysFalse()) "US" else Locale.getDefault().country
    var checkMobiActive = false
    /**
     * postValue allows calls from any thread; if several posts arrive before the main thread runs,
     * only the latest is delivered.
     */
    fun postError(error:String?){
        codeErrorLD.postValue(error)
    }
    fun savePhoneType(selectedPhoneType: PHONE_TYPE) {
        spInteractor.setPhoneType(selectedPhoneType)
    }

    @SuppressLint("CheckResult")
    fun fetchAccountForPhone(phoneNumber: String): Observable<Account> {
        return Observable.fromCallable {
            val loadAccount = userDataManager.getAccountByAppType()!!
            loadAccount.setType("1")
            loadAccount.setPhoneNumber(phoneNumber)
            userDataManager.uploadAccountDocument(loadAccount)
            userDataManager.upsertAccount(loadAccount)
            return@fromCallable loadAccount
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun refreshStatus() : Observable<StatusResponse>{
        iapBillingManager.clearLoginProduct()
        analyticsManager.logLogout()
      return loginManager.checkAccountStatus()
    }

    /**
     * Stores password as the saved password.
     */
    suspend fun cacheUser(password: String) {
        spInteractor.savePassword(password)
    }

    /**
     * Writes through the same savePassword call as cacheUser; neither function suspends, so both
     * finish before returning.
     */
    suspend fun clearSavedPassword() {
        spInteractor.savePassword("")
    }



}
