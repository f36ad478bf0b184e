/*
 * Adds device and user fields to outgoing request bodies before they reach the network. intercept
 * skips any URL containing the changes or login path, then picks a rewrite by content subtype:
 * JSON bodies go through addDeviceFields, form bodies through appendFormBody, and other bodies
 * pass as they are. Both helpers read the body as text through bodyToString and build a new body
 * with the original media type. A rebuilt body replaces the request's body before the chain
 * proceeds.
 */
package a24me.veltaza.retrofit

import okio.Buffer
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.SpInteractor
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class RequestEnrichInterceptor(private val spInteractor: SpInteractor) : Interceptor {

    private val logTag: String = RequestEnrichInterceptor::class.java.simpleName

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8 text; a null body gives
     * an empty string and an IOException gives the fixed text in the catch.
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val copy = request
            val buffer = Buffer()

            if (copy != null) copy.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * Returns null when the body text is not a JSON object; an empty body, for example, makes
     * JSONObject throw, so the caller leaves the request as it was. UserID is added only when the
     * stored id is non-empty.
     */
    private fun addDeviceFields(requestBody: RequestBody, spInteractor: SpInteractor): RequestBody? {
        val sRequestBody = bodyToString(requestBody)
        try {
            val jsonObject = JSONObject(sRequestBody)
            jsonObject.put("DeviceChangeID", spInteractor.deviceUuid)
            jsonObject.put(
                "LastUpdate",
                DataConverterUtils.millisToSeconds(System.currentTimeMillis().toString())
            )
            if (spInteractor.userId.isNotEmpty()) {
                jsonObject.put("UserID", spInteractor.userId)
            }
            val mediaType = requestBody.contentType()
            val newBody = jsonObject.toString()
            return newBody.toRequestBody(mediaType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    private fun appendFormBody(requestBody: RequestBody): RequestBody {
        val sRequestBody = bodyToString(requestBody)
        val addedFormBody = FormBody.Builder().build()
        val sAddedFormBody = bodyToString(addedFormBody)
        val newFormBody = "$sRequestBody${if (sRequestBody.isNotEmpty()) "&" else ""}$sAddedFormBody"
        return newFormBody.toRequestBody(requestBody.contentType())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var newRequestBody = request.body
        try {
            val requestUrl = request.url.toString()
            //skip e.g. for weak api
            if (!requestUrl.contains("api/general/changes") && !requestUrl.contains("login")) {
                newRequestBody?.let {
                    when {         //Content type could be "application/json; charset=utf-8"
                        // For "application/json; charset=utf-8" the subtype is "json"; for
                        // "application/x-www-form-urlencoded" the subtype contains "form".
                        it.contentType()?.subtype?.contains("json") == true -> {
                            newRequestBody = addDeviceFields(it, spInteractor)
                        }
                        it.contentType()?.subtype?.contains("form") == true -> {
                            newRequestBody = appendFormBody(it)
                        }
                        else -> {
                            // other content types are sent unchanged
                        }
                    }
                }
                if (newRequestBody != null) {
                    request = request.newBuilder()
                        .post(newRequestBody!!)
                        .build()
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure is logged, and the chain still proceeds with the request as it stands at
            // that point.
            AppLogger.instance.logError(logTag, e, logTag)
        }
        return chain.proceed(request)
    }
}
