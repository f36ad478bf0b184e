package a24me.veltaza.mvvm.viewmodel

/**
 * Stores cred2 as the saved password.
 */
suspend fun LoginStatusViewModel.cacheUser(cred2: String) {
    spInteractor.savePassword(cred2)
}
