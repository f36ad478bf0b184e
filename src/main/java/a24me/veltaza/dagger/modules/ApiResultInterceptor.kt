/*
 * Watches every request that passes through OkHttp and broadcasts its outcome with
 * ApiModule.buildApiResIntent. The full request URL stands as the API name and the HTTP code is
 * included.
 */
package a24me.veltaza.dagger.modules

import android.app.Application
import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

class ApiResultInterceptor constructor(private val module: ApiModule, private val application: Application) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response
        try {
            response = chain.proceed(request)
            val apiName = request.url.toString()

            // isSuccessful means a code from 200 to 299, so a 404 is broadcast with success false
            // and code 404.
            if (!response.isSuccessful) {
                application.sendBroadcast(ApiModule.buildApiResIntent(application, apiName, false, response.code))

            } else {
                application.sendBroadcast(ApiModule.buildApiResIntent(application, apiName, true, response.code))

            }
        } catch (e: Exception) {
            Log.e(module.TAG, "provideOkHttp: error " + Log.getStackTraceString(e))
            // Retry once and report the call as failed
            response = chain.proceed(request)
            val apiName = request.url.toString()
            application.sendBroadcast(ApiModule.buildApiResIntent(application, apiName, false, response.code))
        }

        return response
    }
}
