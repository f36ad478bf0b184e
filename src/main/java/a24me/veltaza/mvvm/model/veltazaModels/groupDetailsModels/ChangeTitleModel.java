/*
 * Adds the new group name under Name to BaseGroupDetailModel's ActionType, UserID and GroupID. The
 * name starts null and is set only by setName.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeTitleModel extends BaseGroupDetailModel {
    @Expose
    @SerializedName("Name")
    private String name;

    public ChangeTitleModel(String actionType, String userId, String groupId) {
        super(actionType, userId, groupId);
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
