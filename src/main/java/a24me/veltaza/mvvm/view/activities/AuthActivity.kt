/*
 * Hosts the phone-authentication screens of a navigation graph and completes verification by
 * either of two routes: a CheckMobi PIN check in verifyPin or a Firebase phone-credential sign-in.
 * In the normal flow both routes end in a sign-up call on the login view model. When the activity
 * is started with the UpdatePhone extra, both routes instead update the phone number, set
 * PHONE_UPDATED as the result and finish. onCreate reads the launch extras, and setupToolbar
 * creates the shared loading dialog that each route shows and dismisses. The signed-in state
 * observed in subscribeUI then opens group selection, and a phone-state CallListener stays
 * registered from onCreate until onDestroy.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import a24me.veltaza.mvvm.viewmodel.LoginCallback
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import com.checkmobi.sdk.api.ValidationApi
import a24me.veltaza.databinding.ActivityAuthBinding
import com.checkmobi.sdk.events.GoToPhoneCheckEvent
import com.checkmobi.sdk.receivers.CallListener
import com.checkmobi.sdk.response.VerifyResponse
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import io.reactivex.Observable
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AuthActivity : BaseActivity(), AuthInterface {
    /**
     * Stays null until setupToolbar creates it, so every use goes through a safe call.
     */
    override var loadingManager: ProgressDialog? = null

    private lateinit var binding: ActivityAuthBinding
    override var isBusinessFlow = false
    /**
     * Set once from the UpdatePhone extra; it decides whether a verified number is used for
     * sign-up or for updatePhoneNumber.
     */
    private var isUpdateFlow : Boolean = false
    private var mCallListener: CallListener? = null
    /**
     * Used for logging and crash messages; awaitSignIn reads it through the activity passed to it.
     */
    private val TAG = AuthActivity::class.java.simpleName

    private fun navigateToStart() {
        Navigation.findNavController(this, R.id.authFragment).navigate(R.id.startFragment)
    }

    /**
     * On success the phone type is always saved as MOBILE, whatever type was verified.
     */
    @SuppressLint("CheckResult")
    private fun updatePhoneNumber(phoneNumber: String){
        // An HTTP 409 Conflict shows the update-failed message; any other error shows a general
        // error message. Either way the loader is dismissed and the activity stays open.
        loginStatusViewModel.fetchAccountForPhone(phoneNumber).subscribe({ response ->
            loginStatusViewModel.savePhoneType(PHONE_TYPE.MOBILE)
            loadingManager?.dismiss()
            // The result code lets the activity that started this one tell that the phone number
            // was updated.
            setResult(PHONE_UPDATED)
            finish()
        }, {
            loadingManager?.dismiss()
            if (it is HttpException && it.code() == 409) {
                ReminderDialogs.showMessageDialog(this, getString(R.string.update_phone_fail_msg), getString(R.string.alright))
            } else {
                ReminderDialogs.showMessageDialog(this)
            }
        })
    }

    private fun setupToolbar(){
        loadingManager = ProgressDialog(this, getString(R.string.please_wait))
        val nav = Navigation.findNavController(this, R.id.authFragment)
        binding.authToolbar.setupWithNavController(nav)
        // Runs on every destination change, so the back arrow icon is set again on each screen.
        nav.addOnDestinationChangedListener { _, destination, _ ->
            binding.authToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back_arrow))
            when (destination.id) {
                R.id.smsValidationFragment, R.id.smsCodeFragment -> {
                    // On the SMS screens, back goes through onBackPressed, which can also open
                    // WelcomeActivity; the other screens only navigate up in the graph.
                    binding.authToolbar.setNavigationOnClickListener { onBackPressed() }
                }else -> {
                    binding.authToolbar.setNavigationOnClickListener { Navigation.findNavController(this, R.id.authFragment).navigateUp() }
                }
            }
        }
    }

    private fun registerCallListener() {
        // Kept in a field so onDestroy can unregister the same receiver instance.
        mCallListener = CallListener()
        registerReceiver(mCallListener, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
    }

    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.create_account))
        builder.setMessage(getString(R.string.fetch_account_fail_msg))
        // Neither button does anything itself; the dismiss listener sends every way of closing the
        // dialog, including back, to the start screen.
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setOnDismissListener { navigateToStart() }
        val dialog = builder.create()
        dialog.show()
        // Styled after show(), because an AlertDialog creates its buttons only when it is shown.
        ReminderDialogs.styleButtons(dialog)
    }

    override fun verifyPin(pin: String, id: String, phoneNumberWithPlus: String, phoneType: PHONE_TYPE) {
        // Unless both the PIN and the id pass the non-empty check, the method returns without
        // showing the loader or calling the API.
        if (AppUiUtils.isNonEmptyString(pin) && AppUiUtils.isNonEmptyString(id)) {
            loadingManager?.show()
            ValidationApi.verify(id, pin, object : Callback<VerifyResponse> {
                @SuppressLint("CheckResult")
                override fun onResponse(call: Call<VerifyResponse>, response: Response<VerifyResponse>) {
                    // Verification counts only when the HTTP call succeeds and the body's success
                    // flag is true; anything else posts the registration error.
                    if (response.isSuccessful && response.body()!!.success) {
                        if(isUpdateFlow){
                            updatePhoneNumber(phoneNumberWithPlus)
                        } else {
                            loginStatusViewModel.setCheckMobiToken(id)
                            CrashReporter.instance.logMessage(TAG, "Verification Complete")
                            if(phoneType == PHONE_TYPE.LANDLINE) {
                                // a landline account without groups first tries to log in with the phone number
                                if((userDataViewModel.groupCount.value ?: 0) < 1) {
                                    loginStatusViewModel.loginWithPhone(phoneNumberWithPlus, object:LoginCallback{
                                        override fun onSuccess() {}
                                        override fun onError() { showConfirmDialog() }
                                    })
                                } else {
                                    loginStatusViewModel.signUpUser(phoneNumberWithPlus, id, AppConfig.AuthProvider.CHECKMOBI)
                                }
                            } else {
                                loginStatusViewModel.signUpUser(phoneNumberWithPlus, id, AppConfig.AuthProvider.CHECKMOBI)
                            }
                        }
                    } else {
                        loginStatusViewModel.postError(getString(R.string.registration_error))
                    }
                    // Runs after every branch; in the update flow updatePhoneNumber dismisses the
                    // loader again when its own call finishes.
                    loadingManager?.dismiss()
                    loginStatusViewModel.cancelTimer()
                }

                override fun onFailure(call: Call<VerifyResponse>, t: Throwable) {
                    loginStatusViewModel.cancelTimer()
                    loadingManager?.dismiss()
                    loginStatusViewModel.postError(getString(R.string.registration_error))
                    println(t.message)
                }
            })
        }
    }

    /**
     * Blocks for up to 10 seconds, so it must run off the main thread; the subscription below
     * moves it to the IO scheduler.
     */
    @Throws(Exception::class)
    private fun awaitSignIn(credential: PhoneAuthCredential, activityWrapper: AuthActivity ):FirebaseUser? {
        val task = FirebaseAuth.getInstance().signInWithCredential(credential)
        // Tasks.await wraps a failed task in an ExecutionException and throws a TimeoutException
        // when time runs out; this is why the error handler below checks e.cause.
        val authResult = Tasks.await(task, 10, TimeUnit.SECONDS)
        Log.d(activityWrapper.TAG, "signInWithPhoneAuthCredential: $authResult")
        return authResult.user
    }

    @SuppressLint("CheckResult")
    override fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential, phoneType: PHONE_TYPE) {
        // push a null onto the error handler..
        // it will get replaced below with an error or remain null if successful
        loginStatusViewModel.postError(null)
        loadingManager?.show()

        Observable
            .fromCallable { awaitSignIn(credential, this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                if(user != null) {
                    // Passing true forces a fresh ID token instead of a cached one.
                    val tokTask = user.getIdToken(true)
                    if (tokTask != null) {
                        tokTask.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val tokenResult = task.result
                                // If the phone number or token is missing, no sign-up or update
                                // happens and only the timer is cancelled.
                                if(user.phoneNumber != null && tokenResult.token != null) {
                                    if(isUpdateFlow) {
                                        updatePhoneNumber(user.phoneNumber!!)
                                    } else {
                                        loginStatusViewModel.setFirebaseToken(tokenResult.token)
                                        loginStatusViewModel.signUpUser(user.phoneNumber!!, tokenResult.token!!)
                                    }
                                }
                            } else {
                                loadingManager?.dismiss()
                                ReminderDialogs.showMessageDialog(this, getString(R.string.could_not_verify_phone))
                            }
                            // Runs whether or not the token task succeeded.
                            loginStatusViewModel.cancelTimer()
                        }
                    }
                }

            }, {e ->
                if(e.cause is FirebaseAuthInvalidCredentialsException)
                {
                    // Invalid credential
                    loginStatusViewModel.postError(getString(R.string.registration_error))
                }
                else if(e.cause is FirebaseAuthInvalidUserException)
                {
                    // invalid user
                    FirebaseAuth.getInstance().signOut()
                } else {
                    // Any other failure lands here, for example a 10-second timeout, whose
                    // TimeoutException has no cause, ends with the generic message dialog.
                    loginStatusViewModel.postError("")
                    ReminderDialogs.showMessageDialog(this)
                }

                loadingManager?.dismiss()
                loginStatusViewModel.cancelTimer()
            })
    }


    override fun navigateToPhoneCheck() {
        Navigation.findNavController(this, R.id.authFragment).navigate(R.id.checkPhoneFragment)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After normal back handling, a user who is not signed in is sent to WelcomeActivity.
        if(!spInteractor.isUserSignedIn)
            startActivity(Intent(this, WelcomeActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is set before super.onCreate: foldable devices may rotate freely, all
        // other devices are locked to portrait.
        requestedOrientation = if (ViewUtils.isFoldable(this))
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        intent.extras?.let{
            it.getInt("VeltazaProType").let { proType ->
                // 0 means no product type was passed
                if (proType != 0) {
                    // A value of 2 turns on the business flow, and any other non-zero value such
                    // as 1 turns it off.
                    this.isBusinessFlow = proType == 2
                }
            }
            it.getBoolean("UpdatePhone", false).let{
                this.isUpdateFlow = it
            }
        }
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because it looks up the nav host and the toolbar from the
        // inflated layout.
        setupToolbar()
        subscribeUI()

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerCallListener()
    }

    override fun onDestroy() {
        unregisterReceiver(mCallListener)
        super.onDestroy()
    }

    /**
     * Because the event is sticky, it is delivered even if it was posted before this subscriber
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGoToPhoneCheck(event: GoToPhoneCheckEvent) {
        Navigation.findNavController(this, R.id.authFragment).navigate(R.id.checkPhoneFragment)
        // Removing the sticky event stops it from being delivered again and repeating the
        // navigation.
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun subscribeUI() {
        // True hides the loader after a delay and opens group selection, false only dismisses the
        // loader, and null changes nothing.
        loginStatusViewModel.observeUserSignedIn(false).observe(this){ result ->
            if (result != null && result) {
                loadingManager?.hideDelayed(object : ProgressDialog.OnDoneListener { override fun done() {} })
                startActivity(SelectGroupActivity.createIntent(this))
            } else if(result != null && !result) {
                loadingManager?.dismiss()
            }
        }
    }

    companion object {
        const val PHONE_UPDATED = 137
    }
}
