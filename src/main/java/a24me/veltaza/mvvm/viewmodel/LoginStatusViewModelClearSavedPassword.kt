package a24me.veltaza.mvvm.viewmodel

/**
 * Clears the saved password by saving an empty string.
 */
suspend fun LoginStatusViewModel.clearSavedPassword() {
    spInteractor.savePassword("")
}
