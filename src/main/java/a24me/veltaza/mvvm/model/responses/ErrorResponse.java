package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.SerializedName;

/** The body of a refused request (403/404): a negative error code and a message; thrown on to callers. */
public class ErrorResponse extends Throwable {
    @SerializedName(value = "error_code", alternate = {"code"})
    public int error_code;

    @SerializedName("error")
    public String error;

    /** The raw body text, kept by the caller that parsed it. */
    public transient String error_body;

    public int getCode() { return error_code; }

    @Override
    public String getMessage() { return error; }

    @Override
    public String toString() {
        return "ErrorResponse{error_code=" + error_code + ", error='" + error + "'}";
    }
}
