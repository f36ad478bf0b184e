/*
 * Runs the screen where the user enters the phone verification code and asks for codes by SMS,
 * voice call (ivr) or reverse_cli. requestPin sends the number through PhoneVerifier and, on
 * success, asks ValidationApi to send the chosen validation type. Codes arrive by typing or by a
 * local broadcast; each text change runs verifyOtp. verifyOtp submits the code through the host
 * AuthInterface, either with the last validation held by RxEventBus or as a Firebase phone
 * credential. The countdown, the current request type, the checkMobiActive flag and the code error
 * live in the activity-scoped LoginStatusViewModel. onViewCreated must build views and observers
 * before any pin is requested.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments

import android.Manifest
import a24me.veltaza.utils.checkInternetOrShowDialog
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import a24me.veltaza.R
import app.databinding.FragmentPinVerifyBinding
import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.mvvm.view.activities.AuthInterface
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.auth.PhoneAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import com.checkmobi.sdk.events.RxEventBus
import com.checkmobi.sdk.response.CheckNumberResponse
import com.checkmobi.sdk.response.ValidationResponse
import com.checkmobi.sdk.api.ValidationApi
import com.checkmobi.sdk.model.PhoneCountry
import app.phone.PhoneVerifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hilt injects analyticsManager before onCreate runs. Verifying, signing in and the loading
 * indicator all go through authInterface, so they are skipped when the host activity does not
 * implement AuthInterface.
 */
@AndroidEntryPoint
class PinVerifyFragment : Hilt_PinVerifyFragment() {
    // injected dependencies
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val TAG = javaClass.simpleName

    private var _binding: FragmentPinVerifyBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so asynchronous callbacks that
     * can outlive the view use _binding with safe calls or a try/catch instead.
     */
    private val binding get() = _binding!!

    /**
     * Set only in onAttach, and only when the host context implements AuthInterface; every use
     * goes through a safe call.
     */
    private var authInterface: AuthInterface? = null
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 1
    /**
     * activityViewModels gives one instance shared by all fragments of the host activity, so its
     * timer, type and flags outlive this fragment.
     */
    private val loginStatusViewModel: LoginStatusViewModel by activityViewModels()
    private val pinVerifyFragmentArgs: PinVerifyFragmentArgs by navArgs()

    /**
     * Each resend marks a new countdown start, then requests a fresh pin of the matching type,
     * which also restarts the timer.
     */
    private fun bindClickListeners() {
        binding.resendSmsButton.setOnClickListener {
            loginStatusViewModel.saveCountDownStart()
            requestPin("sms")
            trackEvent("Another_SMS_requested")
        }
        binding.resendCallButton.setOnClickListener {
            loginStatusViewModel.saveCountDownStart()
            requestPin("ivr")
            trackEvent("Another_call_requested")
        }
        // Leads to the confirm dialog and then to the call log permission request that ends in a
        // reverse_cli pin.
        binding.noPinButton.setOnClickListener {
            showConfirmDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // The countdown is started here, before subscribeUi attaches the timer observer. LiveData
        // then delivers the current value when that observer attaches.
        loginStatusViewModel.saveCountDownStart()
        loginStatusViewModel.initTimer()

        binding.codePinView.requestFocus()
        ViewUtils.showKeyboardDelayed(binding.codePinView)
        // A landline keeps only the call button and a mobile keeps only the SMS button.
        // noPinButton is hidden in both branches.
        if (pinVerifyFragmentArgs.phoneType == PHONE_TYPE.LANDLINE) {
            binding.resendSmsButton.visibility = View.GONE
            binding.noPinButton.visibility = View.GONE
        } else {
            binding.noPinButton.visibility = View.GONE
            binding.resendCallButton.visibility = View.GONE
        }

        // Example: countryCode 44 and phoneNumber " 7700 900123 " display as "+44 - 7700 900123".
        binding.phoneNumberText.text = "+${pinVerifyFragmentArgs.countryCode} - ${pinVerifyFragmentArgs.phoneNumber.trim()}"

        updateDescription()

        binding.codePinView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit runs verifyOtp, including text set by the broadcast receiver or cleared
            // by code. verifyOtp does nothing until the length matches the expected code size.
            override fun afterTextChanged(s: Editable?) {
                verifyOtp()
            }

        })

        binding.codePinView.requestFocus()
        ViewUtils.showKeyboardDelayed(binding.codePinView)
    }

    /**
     * phoneKind is "Mobile" only for PHONE_TYPE.MOBILE; every other type is reported as
     * "Landline".
     */
    private fun trackEvent(eventName: String){
        var phoneKind = "Landline"
        if (pinVerifyFragmentArgs.phoneType == PHONE_TYPE.MOBILE) phoneKind = "Mobile"
        analyticsManager.logCodeVerification(eventName,
            phoneKind,
            pinVerifyFragmentArgs.countryCode,
            pinVerifyFragmentArgs.phoneNumberWithPlus)
    }

    /**
     * Starts the Play Services SMS retriever for the current activity. Both task listeners only
     * print, and any exception thrown while getting the client is logged rather than rethrown.
     */
    private fun registerForSmsRetrieverApi() {
        try {
            val client = SmsRetriever.getClient(requireActivity())
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                // Successfully started retriever, expect broadcast intent
                System.out.println("Successfully started retriever, expect broadcast intent")
            }
            task.addOnFailureListener {
                // Failed to start retriever, inspect Exception for more details
                System.out.println("Failed to start retriever, inspect Exception for more details")
            }
        } catch (e: Exception) {
            Log.e(TAG, "registerForSMSRetrieverApi: " + Log.getStackTraceString(e))
        }
    }

    /**
     * Only READ_PHONE_STATE is checked, but both permissions are requested. If it is already
     * granted, a reverse_cli pin is requested at once. Otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestCallLogPermissions() {
        loginStatusViewModel.saveCountDownStart()
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG), PERMISSION_REQUEST_CODE)
        } else {
            requestPin("reverse_cli")
        }
    }

    /**
     * Called from requestPin after the number check succeeds. It returns early when the fragment
     * is detached or the response had no e164 number, so no validation is sent in those cases.
     */
    private fun requestValidation(validationType: String, e164Format: String?) {
        if (activity == null || e164Format == null) {
            return
        }

        ValidationApi.sendValidation(requireActivity(), validationType, e164Format,
            object : Callback<ValidationResponse> {
                override fun onResponse(
                    call: Call<ValidationResponse>,
                    response: Response<ValidationResponse>
                ) {
                    // Only the sms type starts the SMS retriever. The other types start nothing
                    // here and show no message on success.
                    if (response.isSuccessful) {
                        if (validationType == "sms"){
                            registerForSmsRetrieverApi()
                        }
                    } else if (activity != null) {
                        // Shown only when the fragment is still attached, because requireActivity
                        // would throw otherwise. A network failure in onFailure is recorded but
                        // shows nothing to the user.
                        Toast.makeText(requireActivity(), R.string.verification_try_later_message, Toast.LENGTH_SHORT).show()
                    }

                    CrashReporter.logMessage(TAG, "response ${response}")
                }

                override fun onFailure(call: Call<ValidationResponse>, t: Throwable) {
                    CrashReporter.recordException(t, TAG)
                }
            })
    }

    /**
     * Shows a message whose single button only cancels the dialog; used for a denied permission.
     */
    private fun showMessageDialogById(id: Int) {
        val resources = resources
        val message = resources.getString(id)
        showMessageDialog(message)
    }

    private fun showMessageDialog(message: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(message)
        builder.setPositiveButton(
            resources.getString(R.string.sorry)
        ) { dial, _ -> dial.cancel() }
        val dialog = builder.create()
        dialog.show()
        ReminderDialogs.styleButtons(dialog)
    }

    /**
     * A null response is ignored; any other response produces the try-later dialog.
     */
    private fun handleCheckNumberResponse(checkNumberResponse: CheckNumberResponse?) {
        if (checkNumberResponse == null) {
            return
        }

        showCheckNumberDialog(R.string.verification_try_later_message, checkNumberResponse)
    }

    /**
     * The message resource is formatted with errorMessage or, when that is null, the e164 number.
     * The positive button reposts the response to RxEventBus. The negative button cancels the
     * dialog and navigates back to the previous screen so another number can be entered.
     */
    private fun showCheckNumberDialog(messageId: Int, checkNumberResponse: CheckNumberResponse) {
        val resources = resources
        var theError = checkNumberResponse.errorMessage
        if (theError == null) {
            theError = checkNumberResponse.e164Format
        }

        val message = resources.getString(messageId, theError)
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(R.string.okay)) { dial, _ ->
            RxEventBus.getInstance().post(checkNumberResponse)
        }
        builder.setNegativeButton(resources.getString(R.string.use_another_phone)) { dial, _ ->
            dial.cancel()
            findNavController().navigateUp()
        }
        val dialog = builder.create()
        dialog.show()
        ReminderDialogs.styleButtons(dialog)
    }

    private fun subscribeUi() {
        // timerValue is in seconds. For example, 95 gives TimeUnit minutes 1 and 95 % 60 = 35,
        // each passed through DateUtils.formatTwoDigits into the SMS or call label. Zero or less
        // restores both default labels.
        loginStatusViewModel.observeTimer().observe(viewLifecycleOwner) { timerValue ->
            CrashReporter.logMessage(TAG, "timer: $timerValue")

            if (timerValue > 0) {
                val resendTextStringMessage = getString(
                    if (pinVerifyFragmentArgs.phoneType == PHONE_TYPE.MOBILE)
                        R.string.send_another_sms else R.string.call_me_instead,
                    "${DateUtils.formatTwoDigits(TimeUnit.SECONDS.toMinutes(timerValue).toInt())}:${DateUtils.formatTwoDigits((timerValue % 60).toInt())}"
                )
                binding.resendSmsButton.text = resendTextStringMessage
                binding.resendCallButton.text = resendTextStringMessage
            } else {
                binding.resendSmsButton.text = getString(R.string.send_another_sms_default)
                binding.resendCallButton.text = getString(R.string.call_me_instead_default)
            }

        }

        // A non-empty string means a wrong code: the pin view is cleared (verifyOtp then ignores
        // the empty text) and the error is shown. An empty string counts as a correct code for
        // analytics. Null only hides the error.
        loginStatusViewModel.observeCodeError().observe(viewLifecycleOwner) { verificationCodeText ->
            if (AppUiUtils.isNonEmptyString(verificationCodeText)) {
                binding.codePinView.setText("")
                binding.errorText.visibility = View.VISIBLE
                trackEvent("Phone_verification_incorrect")
            } else {
                binding.errorText.visibility = View.GONE
                if (verificationCodeText?.isEmpty() == true)
                    trackEvent("Phone_verification_correct")
            }
            if (AppUiUtils.isNonEmptyString(verificationCodeText)) {
                binding.errorText.text = verificationCodeText
            }
        }

        // true enables the three buttons and colours them with the primary colour; false disables
        // them in grey. On enabling, only the SMS button gets its default text back; the call
        // button keeps its timer text.
        loginStatusViewModel.observeShowButtons()
            .observe(viewLifecycleOwner) { visibility ->
                CrashReporter.logMessage(TAG, "buttons visibility $visibility")
                val isEnabled = visibility
                val color = if (isEnabled) {
                    R.color.colorPrimary
                } else {
                    R.color.disabled_grey
                }

                binding.resendSmsButton.setTextColor(ContextCompat.getColor(requireContext(), color))
                binding.resendCallButton.setTextColor(ContextCompat.getColor(requireContext(), color))
                binding.noPinButton.setTextColor(ContextCompat.getColor(requireContext(), color))

                binding.resendSmsButton.isEnabled = visibility
                binding.resendCallButton.isEnabled = visibility
                binding.noPinButton.isEnabled = visibility
                if (isEnabled)
                    binding.resendSmsButton.text = getString(R.string.send_another_sms_default)
            }
    }

    /**
     * Chosen from the phone type passed in the navigation arguments, not from the type of the
     * latest request.
     */
    private fun updateDescription() {
        binding.descriptionText.text =
            if (pinVerifyFragmentArgs.phoneType == PHONE_TYPE.MOBILE)
                getString(R.string.we_sent_a_text_message) else getString(R.string.we_re_calling_your_phone)
    }

    /**
     * Clears the pin, records the type and sets checkMobiActive so verifyOtp uses the validation
     * path. It then restarts the timer and shows the loading indicator before the asynchronous
     * number check.
     */
    private fun requestPin(type: String) {
        // Clearing the text triggers verifyOtp, which ignores it because the length does not
        // match.
        binding.codePinView.text = null
        loginStatusViewModel.currentType = type
        loginStatusViewModel.checkMobiActive = true
        loginStatusViewModel.restartTimer()

        authInterface?.loadingManager?.show()
        binding.errorText.visibility = View.GONE

        val savedCountryCode = PhoneCountry(pinVerifyFragmentArgs.countryCode, "", "")
        val number = pinVerifyFragmentArgs.phoneNumber
        PhoneVerifier.sendVerification(
            savedCountryCode,
            number,
            object : Callback<CheckNumberResponse> {
                override fun onResponse(
                    call: Call<CheckNumberResponse>, response: Response<CheckNumberResponse>
                ) {
                    authInterface?.loadingManager?.dismiss()
                    CrashReporter.logMessage(TAG, "response: $response")
                    // On success, the body is posted to RxEventBus even when null, and
                    // requestValidation then returns early for a null body. Both checks on
                    // activity keep callbacks that arrive after detaching from touching the
                    // screen.
                    if (response.isSuccessful) {
                        if (activity != null) {
                            val checkResponse = response.body()
                            RxEventBus.getInstance().post(checkResponse)
                            requestValidation(type, checkResponse?.e164Format)
                        }
                    } else if (activity != null) {
                        // An unsuccessful HTTP response and a network failure both build a
                        // CheckNumberResponse from the full number and show the same try-later
                        // dialog.
                        val fullNumber = PhoneVerifier.buildFullNumber(savedCountryCode, number)
                        val checkNumberResponse = CheckNumberResponse.fromMessage(fullNumber)
                        handleCheckNumberResponse(checkNumberResponse)
                    }
                }

                override fun onFailure(call: Call<CheckNumberResponse>, t: Throwable) {
                    authInterface?.loadingManager?.dismiss()
                    // Safe calls because the view may already be destroyed when the network call
                    // fails.
                    _binding?.codePinView?.setText("")
                    CrashReporter.recordException(t, TAG)
                    val fullNumber = PhoneVerifier.buildFullNumber(savedCountryCode, number)
                    val checkNumberResponse = CheckNumberResponse.fromMessage(fullNumber)
                    if (activity != null) handleCheckNumberResponse(checkNumberResponse)
                }
            })

        // update the pin view itemCount depending on the type
        if (type == "reverse_cli") {
            // Runs as soon as the request is sent, before any response. A reverse_cli code has 4
            // digits and every other type 6, the same rule verifyOtp applies through currentType.
            binding.codePinView.setItemCount(4)
        } else {
            binding.codePinView.setItemCount(6)
        }
        updateDescription()
    }

    /**
     * Acts only when the text length equals the expected size; for example, "1234" is verified for
     * reverse_cli, while five digits are ignored. When offline, checkInternetOrShowDialog handles
     * the notice and the pin is cleared. Any exception while building or sending the verification
     * is recorded instead of propagating.
     */
    private fun verifyOtp() {
        val editable = binding.codePinView.text
        binding.errorText.visibility = View.GONE
        val size =
            if (loginStatusViewModel.currentType == "reverse_cli") 4 else 6
        if (editable != null && editable.toString().length == size) {
            val code = editable.toString()
            if (requireActivity().checkInternetOrShowDialog()) {
                try {
                    val phoneType = pinVerifyFragmentArgs.phoneType
                    // requestPin only ever sets this flag to true here. When it is false, the code
                    // is paired with the stored Firebase verification id instead of the RxEventBus
                    // validation id and e164 number.
                    if (loginStatusViewModel.checkMobiActive) {
                        val lastValidation = RxEventBus.getInstance().lastValidation
                        authInterface?.let { interf ->
                            val validationId = lastValidation.validationResponse.id
                            val e164Format =
                                RxEventBus.getInstance().lastUsedFullNumber.e164Format
                            interf.verifyPin(
                                code, validationId, e164Format, phoneType
                            )
                        }
                    } else {
                        authInterface?.let { interf ->
                            val credential = PhoneAuthProvider.getCredential(
                                loginStatusViewModel.storedVerificationId, code
                            )
                            interf.signInWithPhoneAuthCredential(
                                credential, phoneType
                            )
                        }
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, TAG)
                }
            } else {
                binding.codePinView.setText("")
            }
        }
    }

    /**
     * The only button opens the call log permission flow; dismissing the dialog any other way does
     * nothing.
     */
    fun showConfirmDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        val resources = resources
        val message = resources.getString(R.string.no_call_log_message)
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(R.string.okay)) { _, _ ->
            requestCallLogPermissions()
        }
        val dialog = builder.create()
        dialog.show()
        ReminderDialogs.styleButtons(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthInterface) {
            authInterface = context
        }
    }

    /**
     * Either action puts the pin extra into the pin view, and the text watcher then runs
     * verifyOtp. The try/catch covers a broadcast arriving when binding is no longer available.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "SmsListener.SMS_TO_VERIFY" || intent.action == "CallListener.CALL_TO_VERIFY") {
                val pin = intent.getStringExtra("ValidationController.PIN_EXTRA")
                try {
                    binding.codePinView.setText(pin)
                } catch (e: Exception) {
                    Log.e(TAG, "onReceive: " + Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * startVerifyCalled lives in the shared view model, so it stays set across fragment
     * recreation. The page-load event is tracked on every onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.logMessage(TAG, "phone type " + pinVerifyFragmentArgs.phoneType)

        if (!loginStatusViewModel.startVerifyCalled) {
            loginStatusViewModel.startVerifyCalled = true
        }
        trackEvent("PAGE_LOAD_Verification")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPinVerifyBinding.inflate(this.layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view; binding must not be read after this point.
        _binding = null
    }

    override fun onDetach() {
        // Posts null to the shared code error so the activity-scoped LiveData does not replay a
        // stale error; null hides the error without logging analytics.
        loginStatusViewModel.postError(null)
        super.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, READ_PHONE_STATE, decides whether a reverse_cli pin is requested
        // or the permission message is shown.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPin("reverse_cli")
                } else {
                    showMessageDialogById(R.string.verification_permission_message)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered as not exported, so only broadcasts from inside the app reach it. The filter
        // lists only the SMS action, and onStop removes the receiver again.
        ContextCompat.registerReceiver(
            requireContext(), receiver, IntentFilter("SmsListener.SMS_TO_VERIFY"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        try {
            requireContext().unregisterReceiver(receiver)
        } catch (e: Exception) {
            // the receiver may already be unregistered
        }
    }

    /**
     * setupViews must run first because it starts the timer that the subscribeUi observers read.
     * Automatic pin requests come last, after the buttons and observers exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        subscribeUi()
        bindClickListeners()

        // Both conditions can hold together; the sms request then runs second, so "sms" becomes
        // the stored currentType and sets the 6-digit length.
        if (pinVerifyFragmentArgs.phoneType == PHONE_TYPE.LANDLINE) requestPin("ivr")
        if (pinVerifyFragmentArgs.autoSendSms) requestPin("sms")


    }
}
