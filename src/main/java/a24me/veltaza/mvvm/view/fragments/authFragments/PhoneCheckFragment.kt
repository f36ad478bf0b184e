/*
 * Collects a phone number on the sign-in screen, reformats it as the user types, asks the user to
 * confirm it, then starts verification and opens the PIN screen. Two text watchers rewrite the
 * phone field with libphonenumber for the region held in the activity-scoped LoginStatusViewModel,
 * which also keeps the typed text, country codes, timer and verification tokens shared with the
 * PIN step. A confirmed number goes to submitPhoneNumber: a landline navigates at once, and a
 * mobile goes to Firebase phone auth when it is in a fixed list, otherwise to PhoneVerifier. While
 * the view model's timer runs, the send button is disabled and shows a countdown.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments

import androidx.databinding.ObservableBoolean
import a24me.veltaza.R
import a24me.veltaza.utils.requirePro
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.mvvm.view.activities.AuthInterface
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import a24me.veltaza.databinding.FragmentPhoneCheckBinding
import app.phone.PhoneVerifier
import com.checkmobi.sdk.model.PhoneCountry
import com.checkmobi.sdk.response.CheckNumberResponse
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class PhoneCheckFragment : Hilt_PhoneCheckFragment() {

  /**
   * Non-null only between onCreateView and onDestroyView; async callbacks below use _binding?
   * because they can arrive after the view is gone, where binding would throw.
   */
  private var _binding: FragmentPhoneCheckBinding? = null

  private val binding get() = _binding!!

  @Inject
  lateinit var analyticsManager: AnalyticsManager

  private var authInterface: AuthInterface? = null
  /**
   * Set when the first character typed is '0'; it picks NATIONAL over INTERNATIONAL formatting and
   * turns off removeCountryCodeWatcher.
   */
  private var zeroFirst = false
  private val TAG = this::class.java.simpleName
  private val loginStatusViewModel by activityViewModels<LoginStatusViewModel>()
  /**
   * Replaced by the navigation argument in onCreate, then by the segmented group, where position 1
   * means mobile.
   */
  private var selectedPhoneType = PHONE_TYPE.MOBILE

  private val userDataViewModel by viewModels<UserDataViewModel>()
  private val args: PhoneCheckFragmentArgs by navArgs()

  private var phoneNumberFormat = PhoneNumberFormattingTextWatcher()

  private var phoneNumberFormatter = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      // Recomputed only when the text is exactly one character long, so it follows the first
      // character even after the user deletes back to one.
      if (s != null && s.length == 1) {
        zeroFirst = s[0] == '0'
      }

      // Both watchers are removed before replace, because replacing an Editable fires
      // afterTextChanged again and would otherwise recurse without end.
      detachWatchers()
      val txt = s.toString()
      // Parses against loginStatusViewModel.selectedCountry; if parsing or formatting throws, the
      // text stays as typed.
      try {
        s?.replace(
          0,
          txt.length,
          PhoneNumberUtil.getInstance().format(
            PhoneNumberUtil.getInstance().parse(
              txt,
              loginStatusViewModel.selectedCountry
            ), if (zeroFirst)
              PhoneNumberUtil.PhoneNumberFormat.NATIONAL else PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
          )
        )
      } catch (e: Exception) {
      }

      // Any '*' in the field is turned into '0'.
      if (s != null && s.contains('*')) s.replace(0, s.length, s.toString().replace('*', '0'))
      // Kept in the view model so initUI and onCountryChanged can put the text back into a new or
      // reset field.
      loginStatusViewModel.typedPhoneNumber = s.toString()
      addFormattingWatchers()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  }

  /**
   * Cuts as many leading characters as the "+code" prefix has, whatever they are. For "+1" and the
   * formatted text "+1 202-555-0264", two characters go, leaving " 202-555-0264". It is skipped
   * for numbers typed with a leading 0.
   */
  private val removeCountryCodeWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      if (!zeroFirst && s.length >= binding.ccp.selectedCountryCodeWithPlus.length) {
        detachWatchers()
        s.replace(0, binding.ccp.selectedCountryCodeWithPlus.length, "")

        addFormattingWatchers()
      }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

  }

  private val positionChangedListener = SegmentedButtonGroup.OnPositionChangedListener { position ->
    onPositionChanged(position)
  }

  /**
   * Numbers that, after whitespace and dashes are stripped, go through Firebase phone auth instead
   * of PhoneVerifier.
   */
  private val firebasePhoneNumbers = listOf(
      "2025550264",
      "500000000"

  )


  /**
   * The formatter is added first, so removeCountryCodeWatcher sees the already formatted text.
   */
  private fun addFormattingWatchers() {
    binding.phoneEt.addTextChangedListener(phoneNumberFormatter)
    binding.phoneEt.addTextChangedListener(removeCountryCodeWatcher)
  }

  /**
   * Clears the indicator image drawable when the pending count is positive.
   */
  private fun updateIndicatorDrawable() {
    // A null value counts as zero. Nothing here sets the drawable back once it has been cleared.
    val count = userDataViewModel.pendingCount.value ?: 0
    if (count > 0) {
      binding.indicatorImage.setImageDrawable(null)
      binding.indicatorImage.invalidate()
    }
  }

  /**
   * Called again by the timer observer when the countdown ends, to restore the button text.
   * getString and binding throw once the fragment is detached or its view is gone, and those
   * errors are swallowed.
   */
  private fun applyPhoneTypeState() {
    try {
      binding.sendButton.text =
        if (selectedPhoneType == PHONE_TYPE.MOBILE) getString(
          R.string.next_continue
        ) else getString(R.string.submit)
      binding.titleText.text = if (selectedPhoneType == PHONE_TYPE.MOBILE) getString(
        R.string.enter_mobile_phone_number
      ) else getString(R.string.enter_land_phone_number)
      loginStatusViewModel.savePhoneType(selectedPhoneType)
    } catch (_: Exception) {

    }
  }

  private fun initViews() {
    // A null authInterface hides the selector, the same as a non-business flow.
    binding.phoneTypeGroup.visibility =
      if (authInterface?.isBusinessFlow == true) View.VISIBLE else View.GONE
    binding.phoneTypeGroup.setOnPositionChangedListener(positionChangedListener)
    binding.sendButton.setOnClickListener(DebouncedClickListener {
      binding.phoneLayout.error = null
      val phoneNumber = binding.phoneEt.text.toString()
      if (phoneNumber.isNotEmpty()) {
        // Without an activity, or with no connection, the click does nothing further.
        activity?.let {
          if (!it.checkInternetOrShowDialog()) {
            return@DebouncedClickListener
          }
        } ?: return@DebouncedClickListener
        // This is the number in E.164 form, e.g. "+44" + "7700900123" gives "+447700900123". Text
        // that cannot be parsed is joined to the prefix as typed.
        val numberWithCountryCode = try {
          PhoneNumberUtil.getInstance().format(
            PhoneNumberUtil.getInstance().parse(phoneNumber, binding.ccp.selectedCountryNameCode),
            PhoneNumberUtil.PhoneNumberFormat.E164
          )
        } catch (e: Exception) {
          binding.ccp.selectedCountryCodeWithPlus + phoneNumber
        }
        // Shown in the dialog as typed, e.g. "+44 - 7700 900123", not in E.164 form.
        var phoneNumberWithCountryCodeStyled =
          binding.ccp.selectedCountryCodeWithPlus + " - " + phoneNumber
        // The left-to-right mark keeps the "+code" prefix to the left of the number in
        // right-to-left layouts.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
          phoneNumberWithCountryCodeStyled =
            ViewUtils.withLeftToRightMark(phoneNumberWithCountryCodeStyled)
        }
        // The listener lambda passes both the E.164 number and the text as typed to
        // submitPhoneNumber.
        ReminderDialogs.showApprovalDialog(
          requireActivity(),
          getString(R.string.number_confirmation),
          { dialog, which ->
            submitPhoneNumber(numberWithCountryCode, phoneNumber)
          },
          getString(R.string.edit),
          getString(R.string.ok_text),
          null,
          "$phoneNumberWithCountryCodeStyled \n\n${getString(R.string.confirm_description)}",
          null,
          ObservableBoolean(true),
          true,
          null,
          null,
          null,
          Gravity.CENTER,
          Gravity.CENTER
        )
      } else {
        binding.phoneLayout.error = getString(R.string.phone_number_error)
      }
    })
  }

  private fun initUI() {

    if (AppUiUtils.alwaysFalse()) {
      context?.getSystemService( AutofillManager::class.java)  ?.disableAutofillServices()

      binding.ccp.setCountryForNameCode( "US")
    } else {
      // Restores the region the formatter parses with; nameCode is only non-empty after a country
      // change or a submit.
      binding.ccp.setCountryForNameCode(loginStatusViewModel.selectedCountry)
      if (loginStatusViewModel.nameCode.isNotEmpty()) {
        binding.ccp.setDefaultCountryUsingNameCode(loginStatusViewModel.nameCode)
      }
    }
    // The text is set before the watchers are attached below, so the stored, already formatted
    // text is not formatted again.
    binding.phoneEt.setText(loginStatusViewModel.typedPhoneNumber)

    binding.ccp.setOnCountryChangeListener {
      onCountryChanged()
    }
    binding.ccp.invalidate()
    applyPhoneTypeState()
    // Position 1 is mobile and 0 is landline, which matches onPositionChanged.
    binding.phoneTypeGroup.setPosition(
      if (selectedPhoneType == PHONE_TYPE.MOBILE) 1 else 0, false
    )
    binding.titleText.text = if (selectedPhoneType == PHONE_TYPE.MOBILE) getString(
      R.string.enter_mobile_phone_number
    ) else getString(R.string.enter_land_phone_number)
    phoneNumberFormat = PhoneNumberFormattingTextWatcher(binding.ccp.selectedCountryNameCode)

    // Detaching first makes sure each watcher is registered once, even if initUI runs more than
    // once on the same view.
    detachWatchers()
    addFormattingWatchers()
    // The check is against false, so a null authInterface shows no keyboard either.
    if (authInterface?.isBusinessFlow == false) {
      showKeyboardDelayed()
    }
    updateIndicatorDrawable()

    // Durations are seconds. For 125, toMinutes gives 2 and 125 % 60 gives 5; each goes through
    // DateUtils.formatTwoDigits and the two are joined with a colon. Above an hour the minutes go
    // past 59.
    loginStatusViewModel.observeTimer().observe(viewLifecycleOwner) { duration ->
      if (duration > 0) {
        binding.sendButton.isEnabled = false
        binding.sendButton.alpha = .5f
        binding.sendButton.text = when (selectedPhoneType) {
          PHONE_TYPE.MOBILE -> {
            getString(
              R.string.text_verification_timer, DateUtils.formatTwoDigits(
                TimeUnit.SECONDS.toMinutes(
                  duration
                ).toInt()
              ) + ":" + DateUtils.formatTwoDigits((duration % 60).toInt())
            )
          }

          else -> {
            getString(
              R.string.verification_error_timer, DateUtils.formatTwoDigits(
                TimeUnit.SECONDS.toMinutes(
                  duration
                ).toInt()
              ) + ":" + DateUtils.formatTwoDigits((duration % 60).toInt())
            )
          }
        }
      } else {
        // Zero or less re-enables the button and restores its normal label.
        binding.sendButton.isEnabled = true
        binding.sendButton.alpha = 1.0f
        applyPhoneTypeState()
      }
    }
  }

  private fun onCountryChanged() {
    // The formatter parses with this new region on the next text change.
    loginStatusViewModel.selectedCountry = binding.ccp.selectedCountryNameCode
    binding.phoneEt.removeTextChangedListener(phoneNumberFormat)
    phoneNumberFormat =
      PhoneNumberFormattingTextWatcher(binding.ccp.selectedCountryNameCode)
    AppUiUtils.requestFocusAndShowKeyboard(binding.phoneEt)
    // Setting the stored text fires the attached formatter, so the number is reformatted for the
    // new country.
    binding.phoneEt.setText(loginStatusViewModel.typedPhoneNumber)
    // This stores the code without a plus; submitPhoneNumber later overwrites it with the plus
    // form.
    loginStatusViewModel.countryCode = binding.ccp.selectedCountryCode
    loginStatusViewModel.nameCode = binding.ccp.selectedCountryNameCode
  }

  private fun trackEvent(eventName: String) {
    val phoneType = if (selectedPhoneType == PHONE_TYPE.MOBILE) "Mobile" else "Landline"
    val countryCode = binding.ccp.selectedCountryCode
    // The field text is sent as shown, with formatting, not the E.164 number.
    val phoneNumber = binding.phoneEt.text?.toString() ?: ""

    analyticsManager.logEnterPhoneNumber(eventName, phoneType, countryCode, phoneNumber)
  }

  /**
   * immediateCheckMobi is true after a Firebase failure or a PhoneVerifier success, and false for
   * landlines and for Firebase code-sent.
   */
  private fun navigateToPinVerify(
    numberWithCountryCode: String,
    phoneNumber: String,
    immediateCheckMobi: Boolean = false
  ) {
    // findNavController and navigate throw if the fragment has left its destination, for example
    // when a late callback arrives; the event is tracked only after navigate returns.
    try {
      val navController = findNavController()
      // The E.164 number fills both of the first two arguments.
      val action = PhoneCheckFragmentDirections.actionPhoneCheckFragmentToPinVerifyFragment(
        numberWithCountryCode,
        numberWithCountryCode,
        binding.ccp.selectedCountryCode,
        phoneNumber,
        selectedPhoneType,
        immediateCheckMobi
      )
      navController.navigate(action)
      trackEvent("Phone_verification_request_done")
    } catch (e: Exception) {
    }
  }

  private fun onPositionChanged(position: Int) {
    if (position == 1) {
      selectedPhoneType = PHONE_TYPE.MOBILE
    } else {
      selectedPhoneType = PHONE_TYPE.LANDLINE
      // Choosing landline calls requirePro with request code 239, which onActivityResult also
      // handles.
      activity?.let {
        it.requirePro(
          userDataViewModel,
          "Landline",
          moreThan = 1,
          fragment = this,
          requestCode = 239
        )
      }
    }
    applyPhoneTypeState()
  }

  private fun detachWatchers() {
    binding.phoneEt.removeTextChangedListener(phoneNumberFormatter)
    binding.phoneEt.removeTextChangedListener(removeCountryCodeWatcher)
  }

  private fun stripWhitespace(input: String): String {
    // For example "202 555" becomes "202555".
    return input.replace("\\s".toRegex(), "")
  }

  private fun submitPhoneNumber(
    numberWithCountryCode: String,
    phoneNumber: String,
  ) {
    try {
      // The plus form, e.g. "+44", replaces the value onCountryChanged stored.
      loginStatusViewModel.countryCode = binding.ccp.selectedCountryCodeWithPlus
      loginStatusViewModel.nameCode = binding.ccp.selectedCountryNameCode
      // Starting the timer makes the observer in initUI disable the button and show the countdown.
      loginStatusViewModel.initTimer()
      // Only the PhoneVerifier failure paths show the button again.
      binding.sendButton.visibility = View.GONE
      if (selectedPhoneType == PHONE_TYPE.MOBILE) {
        loginStatusViewModel.checkMobiActive = false
        checkNumberAndSendCode(numberWithCountryCode, phoneNumber)
      } else {
        navigateToPinVerify(numberWithCountryCode, phoneNumber)
      }
    } catch (e: Exception) {
    }
  }

  private fun showKeyboardDelayed() {
    // The 200 ms delayed call is not cancelled when the view goes; showKeyboard catches the
    // binding error that follows.
    Handler(Looper.getMainLooper()).postDelayed({
      showKeyboard()
    }, 200)
  }

  /**
   * Shows the soft keyboard for the phone field.
   */
  private fun showKeyboard() {
    try {
      AppUiUtils.requestFocusAndShowKeyboard(binding.phoneEt)
    } catch (e: Exception) {
    }
  }


  private fun checkNumberAndSendCode(
    numberWithCountryCode: String,
    phoneNumber: String
  ) {
    // Whitespace and dashes are removed before the lookup, so "202-555 0264" matches "2025550264".
    if (AppUiUtils.alwaysFalse() || firebasePhoneNumbers.contains(stripWhitespace(phoneNumber).replace("-", ""))) {
      authInterface?.loadingManager?.show()
      trackEvent("Phone_verification_request_sent")
      // Firebase is given the E.164 number with a 10-second auto-retrieval timeout.
      val options =
        PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()).setPhoneNumber(
          numberWithCountryCode
        ) // Phone number to
          // verify
          .setTimeout(10L, TimeUnit.SECONDS) // Timeout and unit
          .setActivity(requireActivity()) // Activity (for callback binding)
          .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // On a timeout only the loader is dismissed; no navigation happens.
            override fun onCodeAutoRetrievalTimeOut(p0: String) {
              super.onCodeAutoRetrievalTimeOut(p0)
              Log.e(TAG, "onCodeAutoRetrievalTimeOut: timeout $p0")
              authInterface?.loadingManager?.dismiss()
            }

            override fun onCodeSent(p0: String, p1: PhoneAuthProvider.ForceResendingToken) {
              super.onCodeSent(p0, p1)
              CrashReporter.instance.logMessage(TAG, "code sent $p0")
              authInterface?.loadingManager?.dismiss()
              // The verification id and resend token are stored in the shared view model for the
              // PIN step.
              loginStatusViewModel.storedVerificationId = p0
              loginStatusViewModel.resendToken = p1
              navigateToPinVerify(numberWithCountryCode, phoneNumber)
            }

            // An instant verification signs in straight away through the host and skips the PIN
            // screen.
            override fun onVerificationCompleted(p0: PhoneAuthCredential) {
              CrashReporter.instance.logMessage(TAG, "creds $p0")
              authInterface?.loadingManager?.dismiss()
              authInterface?.signInWithPhoneAuthCredential(p0, selectedPhoneType)
            }

            override fun onVerificationFailed(p0: FirebaseException) {
              Log.e(TAG, "onVerificationFailed: $p0")
              val params = HashMap<String, Any?>().apply {
                put("category", "Enter_phone_number")
                put("phoneNumber", numberWithCountryCode)
                put("error", p0.message)
              }
              authInterface?.loadingManager?.dismiss()
              analyticsManager.logCustomEvent(
                "Phone_verification_request_Firebase_Verification_Error",
                params
              )
              // On failure it still navigates, with immediateCheckMobi true.
              navigateToPinVerify(numberWithCountryCode, phoneNumber, true)
            }
          }).build()
      PhoneAuthProvider.verifyPhoneNumber(options)
      return
    }
    // Only the country code and the number as typed are sent here, not the E.164 number.
    PhoneVerifier.sendVerification(
      PhoneCountry(binding.ccp.selectedCountryCode, "", ""),
      phoneNumber,
      object : Callback<CheckNumberResponse> {
        override fun onFailure(call: Call<CheckNumberResponse>, t: Throwable) {
          authInterface?.loadingManager?.dismiss()
          Toast.makeText(context, getString(R.string.sms_failed_message), Toast.LENGTH_SHORT)
            .show()
          // The send button is restored so the user can try again.
          _binding?.sendButton?.visibility = View.VISIBLE
        }

        override fun onResponse(
          call: Call<CheckNumberResponse>,
          response: Response<CheckNumberResponse>
        ) {
          authInterface?.loadingManager?.dismiss()
          CrashReporter.instance.logMessage(TAG, "response: $response")
          // Any non-2xx response counts as a failure.
          if (!response.isSuccessful || (response.code() == 400)) {
            Toast.makeText(context, getString(R.string.sms_failed_message), Toast.LENGTH_SHORT)
              .show()
            _binding?.sendButton?.visibility = View.VISIBLE
          } else {
            navigateToPinVerify(numberWithCountryCode, phoneNumber, true)
          }
        }
      })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Both request codes show the keyboard again and refresh the indicator.
    if (requestCode == 231 || requestCode == 239) {
      showKeyboardDelayed()
      updateIndicatorDrawable()
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the host does not implement AuthInterface, authInterface stays null and every
    // authInterface?. call does nothing.
    if (context is AuthInterface) {
      authInterface = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    selectedPhoneType = args.phoneType
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    _binding = FragmentPhoneCheckBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {

    // This runs before the binding is cleared, because it needs the phone field.
    ViewUtils.hideKeyboard(binding.phoneEt)
    super.onDestroyView()
    _binding = null
  }

  override fun onDetach() {
    super.onDetach()
    authInterface = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initUI restores the country, text and watchers, and then initViews wires the selector and
    // the send button.
    initUI()
    initViews()

    trackEvent("PAGE_LOAD_Enter_phone_number")
  }
}
