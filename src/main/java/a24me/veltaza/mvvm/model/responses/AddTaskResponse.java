package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The server's answer to adding or editing a task/event: its server id and new revision. */
public class AddTaskResponse {
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("id")
    private String serverId;

    @Expose
    @SerializedName("rev")
    private String rev;

    public boolean getSuccess() { return success; }

    public boolean isSuccess() { return success; }

    public String getServerId() { return serverId; }

    public String getRev() { return rev; }

    @Override
    public String toString() {
        return "AddTaskResponse{success=" + success + ", serverId='" + serverId + "', rev='" + rev + "'}";
    }
}
