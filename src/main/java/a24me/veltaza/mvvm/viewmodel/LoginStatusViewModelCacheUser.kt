package a24me.veltaza.mvvm.viewmodel

/**
 * Stores password as the saved password.
 */
suspend fun LoginStatusViewModel.cacheUser(password: String) {
    spInteractor.savePassword(password)
}
