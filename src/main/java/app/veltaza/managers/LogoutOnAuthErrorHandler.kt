package app.veltaza.managers

import a24me.veltaza.mvvm.model.responses.StatusResponse
import h6.c_2
import r.h_2

/**
 * Ignores the status response. Hands a new h_2 to c_2.c().n.
 */
internal object LogoutOnAuthErrorHandler : (StatusResponse) -> Unit {
    override fun invoke(it: StatusResponse) {
        c_2.c().n(h_2())
    }
}
