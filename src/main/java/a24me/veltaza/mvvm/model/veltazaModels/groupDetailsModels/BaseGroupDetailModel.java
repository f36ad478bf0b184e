package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A change to a group sent to the server: what kind of change, by whom, to which group. */
public class BaseGroupDetailModel {
    @Expose
    @SerializedName("ActionType")
    private String actionType;

    @Expose
    @SerializedName("UserID")
    private String userId;

    @Expose
    @SerializedName("GroupID")
    private String groupId;

    public BaseGroupDetailModel(String actionType, String userId, String groupId) {
        this.actionType = actionType;
        this.userId = userId;
        this.groupId = groupId;
    }

    public String getActionType() { return actionType; }

    public String getUserId() { return userId; }

    public String getGroupId() { return groupId; }
}
