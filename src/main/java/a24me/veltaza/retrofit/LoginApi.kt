package a24me.veltaza.retrofit

import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.utils.SpInteractor
import io.reactivex.Observable

/*
LoginApi gives access to the login call.
 */
class LoginApi(
    private var restService: ApiRetryRepository,
    private var spInteractor: SpInteractor
) {
    /**
     * Delegates to the repository's login call, always passing false.
     */
    fun login(): Observable<LoginResponse> = restService.login(false)
}
