package a24me.veltaza.mvvm.model.responses.signupResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer to a sign-up: the new user's id and phone, with the account and profile documents when the server sends them. */
public class SignupResponse {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("account")
    private Account account;

    @Expose
    @SerializedName("profile")
    private Profile profile;

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public Account getAccount() { return account; }

    public Profile getProfile() { return profile; }

    public String getUserPhone() { return userPhone; }
}
