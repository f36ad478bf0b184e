/*
 * Rewrites request bodies on the way out, but only when the request has a body and its URL
 * contains neither "api/general/changes" nor "login". JSON bodies are parsed and get the device
 * ID, the current time and the user ID added. Form bodies are read back and rebuilt from their own
 * text. bodyToString turns a body into text for both paths. A rewritten body is sent as a POST. If
 * anything throws, the error is logged and the original request is sent unchanged.
 */
package a24me.veltaza.retrofit

import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.SPInteractor
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

class SyncDataInterceptor(private val spInteractor: SPInteractor) : Interceptor {
    private val TAG = javaClass.simpleName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var requestBody: RequestBody? = request.body

        try {
            if (!request.url.toString().contains("api/general/changes") &&
                !request.url.toString().contains("login") &&
                requestBody != null) {

                // If the body has no content type, the `!!` throws here. The catch below then
                // leaves the request untouched.
                val subtype = requestBody.contentType()!!.subtype

                when {
                    subtype.contains("json") -> requestBody =
                        processApplicationJsonRequestBody(requestBody, spInteractor)
                    subtype.contains("form") -> requestBody = processFormDataRequestBody(requestBody)
                }

                // A null body means JSON parsing failed, so the original request is kept.
                if (requestBody != null) {
                    // post() sets the method to POST, whatever method the request had before.
                    request = request.newBuilder()
                        .post(requestBody)
                        .build()
                }
            }
        } catch (e: Exception) {
            LoggingUtils.logErrorToFirebase(TAG, e, TAG)
        }

        return chain.proceed(request)
    }

    private fun bodyToString(request: RequestBody?): String {
        try {
            val buffer = Buffer()
            if (request != null)
                request.writeTo(buffer)
            else
                return ""
            return buffer.readUtf8()
        } catch (e: IOException) {
            return "did not work"
        }

    }

    private fun processApplicationJsonRequestBody(
        requestBody: RequestBody,
        spInteractor: SPInteractor
    ): RequestBody? {
        val oldParams = bodyToString(requestBody)

        try {
            // A body that is not a JSON object throws JSONException, which makes this method
            // return null. put() overwrites any keys the caller already sent.
            val jsonObject= JSONObject(oldParams).apply {
                put("DeviceChangeID", spInteractor.deviceUniqueUUID)
                put("LastUpdate",
                    DataConverterUtils.adoptValueToSeconds(System.currentTimeMillis().toString()))

                // UserID is added only when one is stored, so requests made before a user is known
                // go out without it.
                if (spInteractor.userId.isNotEmpty()) {
                    put("UserID",spInteractor.userId)
                }
            }

            return RequestBody.create(requestBody.contentType(), jsonObject.toString())
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        return null
    }

    private fun processFormDataRequestBody(requestBody: RequestBody): RequestBody? {
        // A FormBody with no fields writes an empty string. The result is therefore the old text
        // plus an "&" when that text is non-empty, so "a=1" becomes "a=1&".
        val formBody = FormBody.Builder().build()
        val oldParams = bodyToString(requestBody)
        return RequestBody.create(requestBody.contentType(),
            oldParams + (if (oldParams.isNotEmpty()) "&" else "") + bodyToString(formBody))
    }
}
