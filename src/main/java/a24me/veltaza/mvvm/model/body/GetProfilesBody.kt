package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The users whose public profiles are asked for, by account id (phone). */
class GetProfilesBody {
    @Expose
    @SerializedName("accountIds")
    var accountIds: ArrayList<String> = ArrayList()
}
