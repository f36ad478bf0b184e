/*
 * Runs one screen in two modes, chosen by a boolean intent extra: log in with email and password,
 * or sign up with name, email, password and an optional photo. onCreate reads the mode first, then
 * registers the view-model observers and the photo picker, then sets up the views, which creates
 * the progress dialog those observers use. Submitting, by button or keyboard action, goes through
 * validateAndSubmit, which checks the fields, shows the dialog and calls the view model to log in
 * or sign up. Results come back through the two observers, which hide the dialog and then either
 * open CalendarActivity or show a message.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import app.veltaza.managers.PhotoPicker
import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.model.body.Signup24ME
import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.mvvm.viewmodel.SignupState
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.launchWithPermissionCheckIfNeeded
import a24me.veltaza.utils.BitmapEncoder
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.ViewUtils
import app.databinding.SignupEmailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import permissions.dispatcher.ktx.constructPermissionsRequest

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SignupEmailActivity : BaseActivity() {

    /**
     * Used as the log tag for every CrashReporter message on this screen.
     */
    private val TAG: String = this.javaClass.name
    /**
     * Decides every mode-specific branch, so it must be read from the intent before initViewModels
     * and initViews run.
     */
    private var isLogin = false
    private var takePhotoManager: PhotoPicker? = null
    private var loadingManager: ProgressDialog? = null
    lateinit var binding: SignupEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignupEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extras, isLogin stays false and the screen opens in sign-up mode.
        if (intent.extras != null) {
            isLogin = intent.extras!!.getBoolean(ARG_LOGIN, false)
        }
        initViewModels(savedInstanceState)
        initViews()

        if (AppUiUtils.alwaysFalse()) {
            binding.passwordLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            binding.passwordInput.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        disableAutofill()
    }

    /**
     * Sets only the root decor view as not important for autofill; the annotation silences the
     * API-level check for this API 26 property.
     */
    @TargetApi(26)
    private fun disableAutofill() {
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }

    private fun initViewModels(savedInstanceState: Bundle?) {
        // The observers are registered before initViews creates loadingManager; LiveData delivers
        // values only once the activity is started, which is after onCreate has finished. When the
        // result is true, the dialog is hidden, this screen is finished and CalendarActivity
        // opens. When it is false, the message shows once the dialog is hidden and the keyboard is
        // closed.
        loginStatusViewModel.observeUserSignedIn(false).observe(this) { logginResult: Boolean? ->
            CrashReporter.logMessage(TAG, "initViewModels: login result $logginResult")
            if (logginResult!!) {
                loadingManager!!.hideDelayed(object : ProgressDialog.OnDoneListener {
                    override fun done() {
                        finish()
                        CalendarActivity.start(
                            this@SignupEmailActivity,
                            true
                        )
                    }
                })
            } else {
                loadingManager!!.hideDelayed(object : ProgressDialog.OnDoneListener {
                    override fun done() {
                        binding.messageText.visibility = View.VISIBLE
                    }
                })
                ViewUtils.hideKeyboardDelayed(binding.passwordInput)
            }
        }
        // ALREADY_EXIST and FAIL show the generic error. WRONG_PASS shows the sign-in prompt again
        // in login mode. SUCCESS and null keep the current text, but every state still dismisses
        // the dialog and shows the message.
        loginStatusViewModel.getSignupProcessLiveData().observe(this) { state: SignupState? ->
            when (state) {
                SignupState.ALREADY_EXIST, SignupState.FAIL -> binding.messageText.setText(R.string.sign_up_something_went_wrong)
                SignupState.WRONG_PASS -> binding.messageText.setText(
                    if (isLogin) R.string.primary_sign_in else R.string.sign_up_something_went_wrong
                )
                SignupState.SUCCESS -> {}
                else -> {}
            }
            loadingManager!!.dismiss()
            binding.messageText.visibility = View.VISIBLE
        }
        // The saved state is passed in so the picker can restore itself. A picked file is shown
        // circle-cropped in userPhoto, then encoded and handed to the view model for upload.
        takePhotoManager = PhotoPicker(this, savedInstanceState, object : PhotoPicker.PhotoCallback {
            override fun onPhotoSelected(pathToFile: String) {
                Glide.with(this@SignupEmailActivity)
                    .load(pathToFile)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.userPhoto)
                loginStatusViewModel.storePicToUpload(
                    BitmapEncoder.encodeFile(
                        pathToFile
                    )!!
                )
            }

            override fun onDetailsOpening() {}
            override fun onRemoveRequested() {}
        })
    }

    private fun initViews() {
        // IME_NULL covers the Enter key on a hardware keyboard. Returning true consumes the event
        // so the action runs only once.
        binding.passwordInput.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The dialog is created here, and the observers and validateAndSubmit dereference it with
        // !!.
        val signText = getString(R.string.please_wait)
        loadingManager = ProgressDialog(this, signText)
        binding.submitButton.contentDescription = "logIn"
        // Login mode hides the sign-up-only views and the photo, and relabels the submit button
        // and the footer.
        if (isLogin) {
            binding.messageText.setText(R.string.primary_sign_in)
            binding.loginOnlyView.visibility = View.VISIBLE
            binding.signupOnlyView.visibility = View.GONE
            binding.submitButton.setText(R.string.log_in)
            binding.userPhoto.visibility = View.GONE
            binding.footerText.setText(R.string.cancel)
        } else {
            binding.messageText.setText(R.string.sign_up_the_best_way_to_plan)
        }
        // Opens the keyboard on the first field the current mode shows.
        if (isLogin) {
            ViewUtils.showKeyboardDelayed(binding.emailInput)
        } else {
            ViewUtils.showKeyboardDelayed(binding.nameInput)
        }
    }

    /**
     * The View parameter goes unused; this signature is the one android:onClick layout handlers
     * need.
     */
    fun signUpEmail(view: View) {
        validateAndSubmit()
    }

    fun addUserPhotoClick(view: View) {
        showExplanationDialog()
    }

    /**
     * Passes the email text as it is now, empty or not, so the recovery screen can fill it in.
     */
    fun forgotPassClick(view: View) {
        startActivity(
            Intent(this, PasswordRecoveryActivity::class.java).putExtra(
                PasswordRecoveryActivity.argEmail,
                binding.emailInput.text.toString()
            )
        )
    }

    /**
     * The password checks run first and the name/email chain runs last, so when several fields
     * fail, focus goes to the last one that failed. For example, signing up with a 3-character
     * password and an empty name marks both fields but focuses the name. The email is checked only
     * if the name passes, or in login mode, where the name is skipped.
     */
    private fun validateAndSubmit() {
        // The message stays hidden until one of the observers makes it visible again.
        binding.messageText.visibility = View.INVISIBLE
        if (checkInternetOrShowDialog()) {
            // Reset errors.
            binding.emailInput.error = null
            binding.passwordInput.error = null
            binding.nameInput.error = null

            // Store values at the time of the login attempt.
            val email = binding.emailInput.text.toString()
            val password = binding.passwordInput.text.toString()
            val name = binding.nameInput.text.toString()
            var cancel = false
            var focusView: View? = null

            // Check for a valid password.
            if (!isLogin && !isPasswordLongEnough(password)) {
                binding.passwordInput.error = getString(R.string.signup_password_length_error)
                focusView = binding.passwordInput
                cancel = true
            }
            if (isLogin && TextUtils.isEmpty(password)) {
                binding.passwordInput.error = getString(R.string.signup_password_empty)
                focusView = binding.passwordInput
                cancel = true
            }

            // Check for a valid name, then for a valid email address.
            if (TextUtils.isEmpty(name.trim { it <= ' ' }) && !isLogin) {
                binding.nameInput.error = getString(R.string.signup_empty_field)
                focusView = binding.nameInput
                cancel = true
            } else if (TextUtils.isEmpty(email.trim { it <= ' ' })) {
                binding.emailInput.error = getString(R.string.signup_empty_field)
                focusView = binding.emailInput
                cancel = true
            } else if (!ViewUtils.isValidEmail(email.trim { it <= ' ' })) {
                binding.emailInput.error = getString(R.string.signup_wrong_email_format)
                focusView = binding.emailInput
                cancel = true
            }
            if (cancel) {
                // There was an error; don't attempt login and focus the
                // form field with an error.
                focusView!!.requestFocus()
            } else {
                // Show the progress dialog and start the login or sign-up.
                loadingManager!!.show()
                // The email is sent trimmed and the password exactly as typed. The final true
                // argument goes to loginWithCredentials unchanged.
                if (isLogin) {
                    loginStatusViewModel.loginWithCredentials(
                        email.trim(), password, true
                    )
                } else {
                    // parseName produces a Name whose first and last parts can be null;
                    // startSignUp turns null parts into empty strings.
                    startSignUp(DataConverterUtils.parseName(name), email.trim(), password)
                }
            }
        }
    }

    private fun showExplanationDialog() {
        // On API 28 and above, the chooser opens directly with no storage permission flow. Older
        // versions first need internet, then READ_EXTERNAL_STORAGE through the rationale helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            takePhoto()
        } else {
            if (checkInternetOrShowDialog()) {
                val explanation = getString(
                    R.string.permission_explanation_template,
                    getString(R.string.app_name),
                    getString(R.string.camera_and_photos)
                )
                val finalExplanation =
                    getString(R.string.camera_permission_explanation, getString(R.string.app_name))
                launchWithPermissionCheckIfNeeded(
                    Manifest.permission.READ_EXTERNAL_STORAGE, explanation, finalExplanation, {
                        // A denial calls showExplanationDialog again, so the prompt repeats.
                        // "Never ask again" first turns off the permission prompt setting and then
                        // re-enters the same path. Only a granted permission reaches takePhoto.
                        constructPermissionsRequest(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            onPermissionDenied = { showExplanationDialog() },
                            onNeverAskAgain = {
                                settingsViewModel.setPermissionPromptEnabled(false)
                                showExplanationDialog()
                            },
                            requiresPermission = { takePhoto() }
                        ).launch()
                    }, null, null,
                    getString(R.string.permission_storage_rationale),
                    settingsViewModel.permissionDialogSetting()
                )
            }
        }
    }

    fun takePhoto() {
        // The chooser opens only when the device has internet.
        if (checkInternetOrShowDialog()) {
            takePhotoManager!!.showChooser(null, binding.userPhoto)
        }
    }

    private fun isPasswordLongEnough(password: String): Boolean {
        // Six characters is the minimum: "abc12" has 5 and fails, "abc123" passes.
        return password.length >= 6
    }

    private fun startSignUp(name: Name, email: String, password: String) {
        CrashReporter.logMessage(
            TAG,
            "startSignUp: name $name email $email"
        )
        // The arguments go in this order: first name, last name, email, password, the fixed token
        // string, and the view model's stored value.
        val me = Signup24ME(
            name.firstName ?: "",
            name.lastName ?: "",
            email,
            password,
            "no_token_yet",
            loginStatusViewModel.storedValue
        )
        loginStatusViewModel.signUpWithFields(me)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the picker so it can handle the camera or gallery
        // result it requested.
        takePhotoManager!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The photo overlay gets the back press first; the activity handles it only when the
        // overlay did not consume it.
        val consumed = takePhotoManager?.hidePhotoOverlay()
        if (!consumed!!) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val ARG_LOGIN = "IS_LOGIN"

        /**
         * The literal key is the same as ARG_LOGIN. Sign-up mode is reached by starting this
         * activity without the extra.
         */
        fun startLoginActivity(activity: Activity) {
            activity.startActivity(
                Intent(activity, SignupEmailActivity::class.java)
                    .putExtra("IS_LOGIN", true)
            )
        }
    }
}
