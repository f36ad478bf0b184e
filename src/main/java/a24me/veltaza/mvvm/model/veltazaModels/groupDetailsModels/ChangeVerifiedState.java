/*
 * Adds a status string under VerifiedGroupStatus to BaseGroupDetailModel's ActionType, UserID and
 * GroupID fields. The status starts null and is set only through setVerifiedStatus.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeVerifiedState extends BaseGroupDetailModel {
    @Expose
    @SerializedName("VerifiedGroupStatus")
    private String verifiedStatus;

    public ChangeVerifiedState(String actionType, String userId, String groupId) {
        super(actionType, userId, groupId);
    }

    public String getVerifiedStatus() { return verifiedStatus; }

    public void setVerifiedStatus(String verifiedStatus) { this.verifiedStatus = verifiedStatus; }
}
