package a24me.veltaza.mvvm.viewmodel

/**
 * Result of LoginStatusViewModel.loginWithPhone.
 */
interface LoginCallback {
    fun onSuccess()
    fun onError()
}
