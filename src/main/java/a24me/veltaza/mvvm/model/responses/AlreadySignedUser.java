package a24me.veltaza.mvvm.model.responses;

/** The 400 answer to a sign-up for an account that exists (code -300): the existing user's id and phone. */
public class AlreadySignedUser {
    public int code;
    public String userId;
    public String userPhone;

    public int getCode() { return code; }

    public String getUserId() { return userId; }

    public String getUserPhone() { return userPhone; }

    @Override
    public String toString() {
        return "AlreadySignedUser{code=" + code + ", userId='" + userId + "', userPhone='" + userPhone + "'}";
    }
}
