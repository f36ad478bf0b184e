/*
 * Lets the auth screens reach the hosting activity's loader and business flag and start PIN
 * verification, Firebase credential sign-in or the phone check.
 */
package a24me.veltaza.mvvm.view.activities

import app.veltaza.managers.ProgressDialog
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import com.google.firebase.auth.PhoneAuthCredential

interface AuthInterface {
    val loadingManager: ProgressDialog?
    var isBusinessFlow: Boolean

    fun verifyPin(pin: String, id: String, phoneNumberWithPlus: String, phoneType: PHONE_TYPE)
    fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential, phoneType: PHONE_TYPE)
    fun navigateToPhoneCheck()
}
