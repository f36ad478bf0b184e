package a24me.veltaza.mvvm.model.responses.signupResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer to a sign-up: the new user's id and phone. */
public class SignupResponse {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    public String getUserId() { return userId; }

    public String getUserPhone() { return userPhone; }
}
