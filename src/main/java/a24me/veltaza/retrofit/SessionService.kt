/*
 * Gives callers a login response stream by delegating to restService.login with false.
 */
package a24me.veltaza.retrofit

import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.utils.SPInteractor
import io.reactivex.Observable

class SessionService(
    internal var restService: RestService,
    internal var spInteractor: SPInteractor
) {

    fun observeSessionCookie(): Observable<LoginResponse> {
        return restService.login(false)
    }
}
