/*
 * Gson fills id, rev, success and accessToken from the server's reply. The constructor builds an
 * answer locally and leaves accessToken null.
 */
package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The server's answer to a document edit: the document id, its new revision, and whether it was stored. */
public class SyncStatusResponse {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("rev")
    private String rev;

    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * Not set by the constructor and not printed by toString. It is filled only when it arrives in
     * the server's JSON.
     */
    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    public SyncStatusResponse(String id, String rev, boolean success) {
        this.id = id;
        this.rev = rev;
        this.success = success;
    }

    public String getId() { return id; }

    public String getRev() { return rev; }

    public boolean getSuccess() { return success; }

    /**
     * Returns the same flag as getSuccess, under the "is" name.
     */
    public boolean isSuccess() { return success; }

    public String getAccessToken() { return accessToken; }

    @Override
    public String toString() {
        return "SyncStatusResponse{id='" + id + "', rev='" + rev + "', success=" + success + "}";
    }
}
