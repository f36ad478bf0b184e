package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer to a log-in: the user's id; the session itself travels in the cookie. */
public class LoginResponse {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("status")
    private String status;

    public String getUserId() { return userId; }

    public String getStatus() { return status; }
}
