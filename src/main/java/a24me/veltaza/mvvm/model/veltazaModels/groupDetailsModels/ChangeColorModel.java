/*
 * Adds the new colour under GroupColor to BaseGroupDetailModel's ActionType, UserID and GroupID.
 * The colour starts null and is set only by setGroupColor.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeColorModel extends BaseGroupDetailModel {
    @Expose
    @SerializedName("GroupColor")
    private String groupColor;

    public ChangeColorModel(String actionType, String userId, String groupId) {
        super(actionType, userId, groupId);
    }

    public String getGroupColor() { return groupColor; }

    public void setGroupColor(String groupColor) { this.groupColor = groupColor; }
}
