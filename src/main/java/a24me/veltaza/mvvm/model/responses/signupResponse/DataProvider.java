package a24me.veltaza.mvvm.model.responses.signupResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A data source of the account (kept as JSON only). */
public class DataProvider {
    @Expose
    @SerializedName("ProviderID")
    private String providerId;

    @Expose
    @SerializedName("Status")
    private String status;

    public String getProviderId() { return providerId; }

    public String getStatus() { return status; }
}
