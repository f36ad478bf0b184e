package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A plain status answer (log-out, deactivation, session check). */
public class StatusResponse {
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() { return status; }
}
