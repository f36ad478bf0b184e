package a24me.veltaza.mvvm.viewmodel

/**
 * Outcome of a sign-up or log-in, posted by LoginStatusViewModel.getSignupProcessLiveData().
 */
enum class SignupState {
    SUCCESS,
    FAIL,
    WRONG_PASS,
    NO_USER,
    ALREADY_EXIST
}
