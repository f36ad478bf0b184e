/*
 * Runs the welcome screen: it plays a looping background video and either animates the onboarding
 * panel in for first-time users or shows it already settled for returning ones, then sends the
 * user to the auth screen. onCreate sets the window flags, reads the logout extra and subscribes
 * to the login view model before building the views and the loader. The loader only exists after
 * setupLoading, so earlier callbacks reach it through safe calls. Sign-in state arriving through
 * LiveData either opens the group picker or dismisses the loader, and a failed signup shows an
 * error dialog. A Firebase auth result becomes a freshly refreshed ID token and a phone signup,
 * and startWithLogout relaunches this screen in a cleared task to log out.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.viewmodel.SignupState
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.openLink
import a24me.veltaza.utils.setViewMarginsPx
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.ActivityWelcomeBinding
import kotlin.math.ceil
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

@AndroidEntryPoint
class WelcomeActivity : BaseActivity() {
    lateinit var binding: ActivityWelcomeBinding
    private var loadingManager: ProgressDialog? = null
    /**
     * Request code matched in onActivityResult to pick out the Firebase sign-in result.
     */
    private val FIREBASE_AUTH_CODE = 999
    /**
     * Playback position saved in onPause and restored in onResume, so the video continues where it
     * stopped.
     */
    private var stopPosition = 0
    /**
     * True while a logout requested through the StartLogout extra is being handled; it suppresses
     * the redirect to SelectGroupActivity.
     */
    private var isLogout = false

    private val TAG = WelcomeActivity::class.java.name

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only non-foldable devices are locked to portrait, so foldables can rotate, which is why
        // setupVideo chooses a wide clip in landscape.
        if(!ViewUtils.isFoldable(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // INVISIBLE hides the debug layout but keeps its space in the layout, unlike GONE.
        binding.debugLayout.visibility = View.INVISIBLE

        CrashReporter.instance.logMessage(TAG, "onCreate: started")

        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // On API 28 and up, the window may draw into a display cutout on the short edges, which
        // matches the fullscreen flags above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // processArgs must run first so the LiveData observers and the logout flag are in place
        // before the views are built.
        processArgs()
        setupLoading()
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            val gestureInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            v.setPadding(0, 0, 0, 0)

            val density = resources.displayMetrics.density
            // The gesture inset arrives in pixels and is stored in dp: a 48 px inset at density
            // 2.0 is saved as 24 dp.
            val bottomInsetDp = gestureInsets.bottom / density
            spInteractor.setBottomInsetDp(bottomInsetDp)

            binding.termsPolicyLayout.setViewMarginsPx(null, null, null, gestureInsets.bottom.toFloat())

            // The threshold is 24 dp in pixels, rounded up: at density 2.75 it is 66, so only a
            // top gesture inset above 66 px pushes the debug layout down.
            val bottomThreshold = ceil((24 * resources.displayMetrics.density).toDouble())
            if (gestureInsets.top > bottomThreshold) {
                binding.debugLayout.setViewMarginsPx(null, WidgetDimensionUtils.dpToPx(24f, this), null, null)
            }
            // Returning CONSUMED stops the insets from reaching child views, since the padding and
            // margins here already account for them.
            WindowInsetsCompat.CONSUMED
        }

        // compute bottom offset after button layout is done
        binding.mainPageButton.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // binding.mainPageButton.bottom is in px (layout coords of the button within the parent)
                val buttonBottom = binding.mainPageButton.bottom
                val saved     = spInteractor.getSavedOffsetDp()
                // Stores the button's bottom edge plus the saved dp offset converted to pixels, as
                // one pixel offset.
                spInteractor.setBottomOffsetPx(buttonBottom + WidgetDimensionUtils.dpToPx(saved,this@WelcomeActivity  ))

                // The listener removes itself after the first layout pass, so the offset is
                // computed once per creation.
                binding.mainPageButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    @SuppressLint("CheckResult")
    private fun processArgs() {
        // Evaluates to false when there is no intent, no extras, or no StartLogout flag.
        isLogout = intent!=null && intent.extras!=null &&intent.extras!!.getBoolean("StartLogout",false)

        // Passes false while a logout is running and true otherwise.
        observeViewModels(!isLogout)

        if(isLogout){
            // If refreshStatus returns null, the whole chain is skipped. Otherwise it subscribes
            // on the IO scheduler, opens SplashActivity on success and only logs on error.
            loginStatusViewModel.refreshStatus()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.subscribe({ response ->
                CrashReporter.instance.logMessage(TAG, "performLogout: processLogout success")
                val sp = Intent(this, SplashActivity::class.java)
                startActivity(sp)
            }, { error ->
                Log.e(TAG, "error processLogout ${Log.getStackTraceString(error)}")
            })
            // The flag is cleared right after subscribing, without waiting for the refresh to
            // finish.
            isLogout = false
        }
    }

    private fun observeViewModels(redirectToHome : Boolean) {
        val userSignedInLiveData = loginStatusViewModel.observeUserSignedIn(redirectToHome)
        userSignedInLiveData.observe(
            this
        ) { signedIn: Boolean? ->
            if (signedIn != null && signedIn) {
                loadingManager?.hideDelayed(object : ProgressDialog.OnDoneListener {
                    override fun done() {
                    }
                })
                if (!isLogout) {
                    startActivity(SelectGroupActivity.createIntent(this))
                }
            } else if (signedIn != null && !signedIn) {
                loadingManager?.dismiss()
            }
        }

        val signupProcessLiveData = loginStatusViewModel.getSignupProcessLiveData()
        signupProcessLiveData.observe(
            this
        ) { signupStateEvent: SignupState? ->
            CrashReporter.instance.logMessage(TAG, "signup process: $signupStateEvent")
            // Only FAIL reacts here. Every other state is just logged, and the error path
            // re-enables the start button through showError.
            if (signupStateEvent != null && signupStateEvent == SignupState.FAIL) {
                showError()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        loginStatusViewModel.trackEvent()
        setupVideo()
        // Returning users get a static screen: no logo and the panel already at rest. First-time
        // users get the video hidden and a timed entrance.
        if (spInteractor.isReturningUser()) {
            // returning user: show the welcome panel without the entrance animation
            binding.mainLogoImageview.setVisibility(View.GONE)
            binding.welcomeCaption.setText(
                getString(
                    R.string.login_screen_welcome_back,
                    getString(R.string.default_stage)
                )
            )
            binding.welcomeContainer.setTranslationY(0f)
            binding.welcomeContainer.setVisibility(View.VISIBLE)
        } else {
            // first run: animate the onboarding views in
            binding.playerView.setVisibility(View.GONE)
            // Layout changes in this container animate over 1500 ms during the first-run entrance.
            // onLetsStartClick shortens this to 500 ms.
            binding.linearLayout.getLayoutTransition().setDuration(1500)
            binding.welcomeBig.setText(
                getString(
                    R.string.login_screen_welcome_to,
                    getString(R.string.default_stage)
                )
            )
            binding.mainLogoImageview.animate().alpha(1f).setDuration(200).start()
            // The privacy text fades in over 1000 ms after a 1500 ms delay, so it appears after
            // the logo fade and the panel slide.
            AdditiveAnimator()
                .setStartDelay(1500)
                .target(binding.privacyPolicy)
                .alpha(1f)
                .setDuration(1000)
                .start()
            binding.mainPageButton.setText(R.string.lets_start)

            if (!spInteractor.isReturningUser()) {
                binding.privacyPolicy.setText(getString(R.string.tos_pp_link_login_part))
            }

            // Starts the logo lift and the panel slide that bring the first-run views into place.
            animateEntrance()
        }

        // pad the label with spaces and underline the terms and privacy links
        val productLabel = binding.productLabel.getText()
        binding
            .productLabel
            .setText(" " + productLabel + " ")
        ViewUtils.underline(binding.tos)
        ViewUtils.underline(binding.pp)
        setupCheckbox()
    }

    private fun setupCheckbox() {
        // The literal check always holds, so the text color depends only on the returning-user
        // flag: white for returning users, black otherwise.
        binding
            .tosText
            .setTextColor(if ("veltazaProd".contains("veltaza") && spInteractor.isReturningUser())
                Color.WHITE
            else
                Color.BLACK
            )
        binding.checkboxAgreement.setTextColor(if ("veltazaProd".contains("veltaza") && spInteractor.isReturningUser())
            Color.WHITE
        else
            Color.BLACK
        )

        // The checkbox starts from the stored agreement value, and every toggle is written
        // straight back to the settings view model.
        binding.checkboxAgreement.setChecked(settingsViewModel.isAgreementChecked())
        binding.checkboxAgreement.setOnCheckedChangeListener { _, isChecked: Boolean ->
            settingsViewModel.setAgreementChecked(isChecked)
        }
    }

    private fun setupLoading() {
        // Views are configured before the back button, loader and colors are applied below.
        initViews()
        if (intent.extras != null) {
            val extras = intent.extras!!
            val showBackArg = extras.getBoolean(ARG_BACK_SHOW, false)

            // The back button appears only when the caller passes the BACK extra as true, and
            // pressing it just finishes this screen.
            if (showBackArg) {
                binding.backButton.setVisibility(View.VISIBLE)
                binding.backButton.setOnClickListener { view: View? -> finish() }
            }
        }

        loadingManager = ProgressDialog(this, getString(R.string.please_wait))
        // This one gray is applied as a text color to the title, both links and the product label.
        val statusBarColor = Color.parseColor("#77767b")
        binding
            .secondStageTitle
            .setTextColor(statusBarColor)
        binding
            .tos
            .setTextColor(statusBarColor)
        binding
            .pp
            .setTextColor(statusBarColor)
        binding
            .productLabel
            .setTextColor(statusBarColor)
        binding
            .logoBigImageview
            .setImageResource(R.drawable.gc_logo_gray)
    }

    private fun animateEntrance() {
        (AdditiveAnimator().setDuration(500)).target(binding.mainLogoImageview).translationY(-WidgetDimensionUtils.dpToPx(48f, this).toFloat()).setStartDelay(1200).start()
        (AdditiveAnimator().setDuration(500))
            .target(binding.welcomeContainer)
            .translationY(0f)
            .setStartDelay(1000)
            .start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupVideo() {
        // Builds an android.resource URI from the package name and raw resource id, choosing the
        // wide clip only on a foldable in landscape.
        binding
            .playerView
            .setVideoURI(Uri.parse("android.resource://$packageName/${
                if(ViewUtils.isFoldable(this) && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    R.raw.onboarding_1_wide
                else
                    R.raw.onboarding_1
            }"))
        // Scaling waits until the player is prepared, because the video's dimensions are only
        // known from the MediaPlayer at that point.
        binding.playerView.setOnPreparedListener { mp: MediaPlayer ->
            mp.isLooping = true
            // now scale to fill
            val videoRatio = mp.getVideoWidth().toFloat() / mp.getVideoHeight()
            val viewRatio = binding.playerView.getWidth().toFloat() / binding.playerView.getHeight()
            // For example, a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.5625) gives
            // a scale of about 3.16, applied to X. A 1080x1920 video in a square view gives
            // 0.5625, so Y is scaled by about 1.78.
            val scale = videoRatio / viewRatio
            if (scale >= 1) {
                // video is relatively wider: stretch width
                binding.playerView.setScaleX(scale)
            } else {
                // video is relatively taller: stretch height
                binding.playerView.setScaleY(1f / scale)
            }
            binding.playerView.start()
        }
        binding.playerView.setOnClickListener { v: View? ->
            // intentionally does nothing
        }
    }

    private fun goToAuth() {
        // Hides the loader before leaving. Only the Firebase provider navigates, and any other
        // configured provider does nothing here.
        loadingManager?.hideDelayed(object : ProgressDialog.OnDoneListener {
            override fun done() {
            }
        })

        when (AppConfig.authProvider) {
            AppConfig.AuthProvider.FIREBASE -> navigateToAuth()
            else -> {}
        }
    }

    private fun navigateToAuth() {
        val intent = Intent(this, AuthActivity::class.java)
        startActivity(intent)
    }

    fun goToTos(view: View) {
        openLink(AppConfig.getTermsUrl())
    }

    fun goToPp(view: View) {
        openLink(AppConfig.getPrivacyUrl())
    }

    /**
     * Lets the view model show the base URL dialog anchored to this activity.
     */
    fun onStageButtonClick(view: View) {
        loginStatusViewModel.showBaseUrlDialog(this)
    }

    fun onLetsStartClick(view: View) {
        loginStatusViewModel.trackScreenView()

        // Returning users skip the exit animation and go straight to auth.
        if(spInteractor.isReturningUser()) {
            goToAuth()
            return
        }

        binding.linearLayout.getLayoutTransition().setDuration(500)
        AdditiveAnimator()
            .setStartDelay(200)
            .target(binding.letsStartLayout)
            .alpha(1f)
            .start()
        // The logo returns to its original position as the panel animates, undoing the 48 dp lift
        // from animateEntrance.
        AdditiveAnimator().target(binding.mainLogoImageview).translationY(0f).setStartDelay(500).start()
        (AdditiveAnimator()
            .setStartDelay(500)
            .target(binding.welcomeContainer))
            .setInterpolator(android.view.animation.DecelerateInterpolator())
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Only after the panel animation ends does the logo fade out over 800 ms following
                // a 100 ms delay. The end of that fade then closes this screen and opens auth.
                override fun onAnimationEnd(animation: Animator) {
                    (AdditiveAnimator()
                        .setStartDelay(100)
                        .setDuration(800)
                        .target(binding.mainLogoImageview))
                        .alpha(0f)
                        .addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The activity finishes before goToAuth starts AuthActivity, so
                                // the welcome screen is not left behind it.
                                finish()
                                goToAuth()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                        .start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        CrashReporter.instance.logMessage(TAG, "onActivityResult: $requestCode res $resultCode")

        when (requestCode) {
            FIREBASE_AUTH_CODE -> {
                // Only RESULT_OK with a signed-in Firebase user goes on. A cancel is ignored, and
                // any other result shows the error dialog.
                if (resultCode == RESULT_OK) {
                    val user = FirebaseAuth.getInstance().currentUser
                    loadingManager?.show()

                    if (user != null) {
                        // Passing true forces Firebase to refresh the ID token instead of reusing
                        // a cached one.
                        user
                            .getIdToken(true)
                            .addOnCompleteListener { task: Task<GetTokenResult> ->
                                if (task.isSuccessful) {
                                    val idToken = (task.result as GetTokenResult).token

                                    // Signup needs both the phone number and the token; if either
                                    // is missing, nothing further happens here.
                                    if (user.phoneNumber != null && idToken != null) {
                                        CrashReporter
                                            .instance
                                            .logMessage(TAG, "onActivityResult: token received, phone ${user.phoneNumber}")
                                        // The token is stored in the view model before signup. A
                                        // failed signup comes back through the signup LiveData as
                                        // FAIL.
                                        loginStatusViewModel.setFirebaseToken(idToken)
                                        loginWithPhone(user.phoneNumber!!, idToken)
                                    }
                                } else {
                                    // something went wrong
                                    showError()
                                }
                            }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                } else {
                    showError()
                    // other status
                }
            }

            else -> {}
        }
    }

    private fun showError() {
        // Re-enables the start button so the user can try again, hides the loader and shows the
        // login-failed dialog.
        binding.mainPageButton.isEnabled = true
        loadingManager?.hideDelayed(object : ProgressDialog.OnDoneListener {
            override fun done() {
            }
        })

        ReminderDialogs.showMessageDialog(this, getString(R.string.message_login_has_failed_contact_tech_support))
    }

    private fun loginWithPhone(phoneNumberString: String, firebaseToken: String) {
        loginStatusViewModel.signUpUser(phoneNumberString, firebaseToken)
    }

    override fun onPause() {
        super.onPause()

        binding.playerView.pause()
        // The position is read after pausing so it matches where playback stopped.
        stopPosition = binding.playerView.currentPosition
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.seekTo(stopPosition)
        binding.playerView.resume()
        val sdk = Build.VERSION.SDK_INT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        if (sdk >= Build.VERSION_CODES.R) {
            // The zero value combined with the APPEARANCE_LIGHT_NAVIGATION_BARS mask clears only
            // that flag. Older versions get a transparent navigation bar color instead.
            window.insetsController
                ?.setSystemBarsAppearance(
                    0, // no special appearance flags
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS // clear light navigation bars
                )
        } else {
            @Suppress("DEPRECATION")
            window.navigationBarColor =
                ContextCompat.getColor(this, android.R.color.transparent)
        }
    }


    companion object {
        private const val ARG_BACK_SHOW = "BACK"

        /**
         * NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK empties that task
         * so the welcome screen becomes its only activity. The StartLogout extra is what
         * processArgs reads to run the logout.
         */
        fun startWithLogout(application: Context) {
            val intent = Intent(application, WelcomeActivity::class.java)
            val flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(flags)
            intent.putExtra("StartLogout", true)
            application.startActivity(intent)
        }
    }
}
