/*
 * Success callback that ignores the StatusResponse contents and runs the fragment's performLogout
 * whatever the response holds.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.responses.StatusResponse

internal class LogoutSuccessHandler(
    private val frag: SettingsFragment
) : (StatusResponse) -> Unit {

    override fun invoke(response: StatusResponse) {onLogoutSuccess(response)}

    private fun onLogoutSuccess(response: StatusResponse) {
        frag.performLogout()
    }
}
