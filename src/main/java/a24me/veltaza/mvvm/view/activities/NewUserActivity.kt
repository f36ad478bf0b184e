/*
 * Entry screen for sign-up or log-in, where an intent flag chooses between the new-user and
 * existing-user variants. The existing-user variant hides the terms text and retitles the toolbar.
 * After inflating the layout, setup builds a progress dialog, wires navigation and underlines the
 * legal links, then observes the login view model. Any signup state dismisses the dialog, and a
 * true sign-in result hides it after a delay before opening CalendarActivity and finishing. Click
 * handlers route to SignupEmailActivity or open the terms and privacy URLs in a browser.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.viewmodel.SignupState
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ViewUtils
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import app.databinding.NewUserBinding

class NewUserActivity : BaseActivity() {
    private lateinit var binding: NewUserBinding
    /**
     * True when opened for an existing account; it is read once from the ARG_EXISTING extra and
     * used during setup and in createWithEmailClick.
     */
    private var existing = false
    private var mAuth: FirebaseAuth? = null
    private val TAG = NewUserActivity::class.java.getName()
    private var loadingManager: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewUserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without extras the flag keeps its false default, so the screen shows the sign-up
        // variant.
        if (intent.getExtras() != null) {
            existing = intent.getExtras()!!.getBoolean(ARG_EXISTING, false)
        }
        initViews()
    }

    private fun initViews() {
        if (existing) {
            binding.termsAndCond.visibility = View.GONE
        }
        // Created before the observers below, which dereference it with !!.
        loadingManager = ProgressDialog(this, getString(R.string.please_wait))

        initAuth()
        setupToolbarNavigation()
        setupLegalLinks()

        // Any emitted signup state, including null, only dismisses the progress dialog; the state
        // value is not inspected.
        loginStatusViewModel.getSignupProcessLiveData().observe(this) { state: SignupState? ->
            loadingManager!!.dismiss()
        }
        loginStatusViewModel.observeUserSignedIn(false).observe(
            this
        ) { isLogin: Boolean? ->
            AppLogger.logMessage(TAG, "initViewModels: login result " + isLogin)
            // Comparing against TRUE makes a null result behave the same as false.
            if (java.lang.Boolean.TRUE == isLogin) {
                // Navigation waits until the delayed hide completes, so the calendar opens only
                // after the dialog is gone; finish then removes this screen from the back stack.
                loadingManager!!.hideDelayed(object : ProgressDialog.OnDoneListener {
                    override fun done() {
                        CalendarActivity.start(this@NewUserActivity, true)
                        this@NewUserActivity.finish()
                    }
                })
            } else {
                // On false or null the dialog is hidden with an empty completion listener, leaving
                // the user on this screen.
                loadingManager!!.hideDelayed(object : ProgressDialog.OnDoneListener {
                    override fun done() {
                    }
                })
            }
        }

        val iSee = this.getString(R.string.by_logging_in_or_signing_up_you_agree_to_our_i_see_below, this.getString(R.string.img_t_and_c))
        val spannable = SpannableStringBuilder(iSee)

        // Underline and tint start two characters before the unformatted template's length and run
        // to the end, so they cover exactly the inserted text only when the template ends with a
        // two-character placeholder such as %s; e.g. a 40-character template with a 5-character
        // argument gives a 43-character result styled from index 38 to 43.
        spannable.setSpan(UnderlineSpan(), this.getString(R.string.by_logging_in_or_signing_up_you_agree_to_our_i_see_below).length - 2, spannable.length, 0)
        val textColor = ContextCompat.getColor(this, R.color.tint)
        spannable.setSpan(
            ForegroundColorSpan(textColor),
            this.getString(R.string.by_logging_in_or_signing_up_you_agree_to_our_i_see_below).length - 2,
            spannable.length,
            0
        )

        binding.termsAndCond.text = spannable
        binding.termsAndCond.contentDescription = "logIn"
    }

    private fun initAuth() {
        mAuth = FirebaseAuth.getInstance()
    }

    private fun setupToolbarNavigation() {
        // The back arrow only finishes this screen, returning to whatever launched it.
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (existing) {
            binding.toolbar.setTitle(R.string.log_in)
        }
    }

    private fun setupLegalLinks() {
        val tos: TextView = binding.tos
        ViewUtils.underline(tos)

        val pp: TextView = binding.pp
        ViewUtils.underline(pp)
    }

    /**
     * Existing users go through SignupEmailActivity's login entry point; new users get a plain
     * intent into the sign-up flow.
     */
    fun createWithEmailClick(view: View) {
        if (existing) {
            SignupEmailActivity.startLoginActivity(this)
        } else {
            startActivity(Intent(this, SignupEmailActivity::class.java))
        }
    }

    /**
     * Guest access uses the same login entry point as existing users.
     */
    fun asGuestClick(view: View) {
        SignupEmailActivity.startLoginActivity(this)
    }

    fun createWithFacebookClick(view: View) {
    }

    fun goToTos(view: View) {
        // Starting the view intent can throw, for instance when no app handles ACTION_VIEW; the
        // exception is recorded and the tap has no visible effect.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getTermsUrl())))
        } catch (e: Exception) {
            AppLogger.recordException(e, TAG)
        }
    }

    fun goToPp(view: View) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getPrivacyUrl())))
        } catch (e: Exception) {
            AppLogger.recordException(e, TAG)
        }
    }

    companion object {
        /**
         * Extra key read in onCreate; callers set it to true to get the log-in variant.
         */
        private const val ARG_EXISTING = "EXISTING"
    }
}
