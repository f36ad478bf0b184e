/*
 * Lets the user request a password-reset email for an address. The address can be prefilled from
 * the ARG_EMAIL extra. onRecoveryClick validates the trimmed input and shows the progress dialog
 * while the LiveData from LoginStatusViewModel.requestPasswordReset resolves. On success the form
 * is swapped for a success view whose action button closes the screen. sendSupportEmail opens a
 * mail composer that includes whatever is typed in the field.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.utils.ViewUtils
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PasswordRecoveryBinding
import de.cketti.mailto.EmailIntentBuilder

/**
 *
 * A screen for password recovery
 */
@AndroidEntryPoint
class PasswordRecoveryActivity : Hilt_PasswordRecoveryActivity() {

    /**
     * Created in initViews; it is shown before the reset request and hidden after the result
     * arrives.
     */
    private var loadingManager: ProgressDialog? = null
    private val loginStatusViewModel: LoginStatusViewModel by viewModels()

    lateinit var binding: PasswordRecoveryBinding
    private var email: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasswordRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // Without extras, email stays null; if the extras exist but lack the key, it becomes "".
        if (this.intent.extras != null) {
            email = this.intent.extras!!.getString(ARG_EMAIL, "")
        }
        initViews()
    }

    private fun initViews() {
        if (!TextUtils.isEmpty(email)) {
            binding.emailInput.setText(email)
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackClick()
        }
        loadingManager =
            ProgressDialog(this, getString(R.string.please_wait))
        // The keyboard opens only when prefilling left the field empty.
        if (TextUtils.isEmpty(binding.emailInput.text.toString())) {
            ViewUtils.showKeyboardDelayed(binding.emailInput)
        }
        ViewUtils.underline(findViewById<TextView>(R.id.emailButton))
    }

    /**
     * Handles back click
     */
    private fun onBackClick() {
        finish()
    }

    /**
     * This reads the field's current text, which shadows the prefilled property, and the View
     * parameter is unused.
     */
    fun onRecoveryClick(view: View) {
        val email: String = binding.emailInput.text.toString()
        ViewUtils.hideKeyboardDelayed(binding.emailInput)
        // Characters up to ' ' are trimmed both for validation and for the request below.
        if (!ViewUtils.isValidEmail(email.trim { it <= ' ' })) {
            binding.emailInput.error = getString(R.string.enter_valid_email)
            return
        }
        loadingManager?.show()
        // The activity is the lifecycle owner, and each tap adds a new observation. On failure
        // only the dialog is hidden, so the form stays available for another try.
        loginStatusViewModel.requestPasswordReset(email.trim { it <= ' ' }).observe(this) { success ->
                if (success!!) {
                    loadingManager?.hideDelayed {
                        binding.titleText.setText(R.string.email_sent_congratulations)
                        binding.formContainer.visibility = View.INVISIBLE
                        binding.successView.visibility = View.VISIBLE
                        binding.actionButton.setText(R.string.back_to_login)
                        binding.actionButton.setOnClickListener(DebouncedClickListener {
                            finish()
                        })
                    }
                } else {

                    loadingManager?.hideDelayed { }
                }
            }
    }

    /**
     * The body template is filled with the raw field text, which is not validated here.
     */
    fun sendSupportEmail(view: View) {
        EmailIntentBuilder.from(this).
        subject(getString(R.string.support)).
        body(getString(R.string.support_email_template, binding.emailInput.text.toString())).
        start()
    }

    /**
     * argEmail exposes the key to callers while the ARG_EMAIL property itself stays private.
     */
    companion object {
        val argEmail: String
            get() = ARG_EMAIL

        private var ARG_EMAIL = "ArgEmail"
    }
}
