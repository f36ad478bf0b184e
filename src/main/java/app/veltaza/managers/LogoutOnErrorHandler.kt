package app.veltaza.managers

import a24me.veltaza.mvvm.model.responses.StatusResponse
import org.greenrobot.eventbus.EventBus
import a24me.veltaza.eventbus.LogoutEvent

/**
 * Ignores the status response. Posts a LogoutEvent on the default bus.
 */
internal object LogoutOnErrorHandler : (StatusResponse) -> Unit {
    override fun invoke(it: StatusResponse) {
        EventBus.getDefault().post(LogoutEvent())
    }
}
