/*
 * Request body with only the account email, written by Gson under "email".
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPassBody(@Expose @SerializedName("email") val email: String)
