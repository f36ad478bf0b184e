/*
 * Pairs an event id and a user id with a ParticipantStatus. Gson writes it as EventID, UserID and
 * a nested Status object that holds the status's own Status, ConfirmationStatus and Time keys.
 * Null fields are left out under Gson's default settings.
 */
package a24me.veltaza.mvvm.model.veltazaModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One entry of a participant-status batch: which event, which user, the new status. */
public class UpdateParticipantStatusItem {
    @Expose
    @SerializedName("EventID")
    private String eventId;

    @Expose
    @SerializedName("UserID")
    private String userId;

    @Expose
    @SerializedName("Status")
    private ParticipantStatus status;

    public String getEventId() { return eventId; }

    public void setEventId(String eventId) { this.eventId = eventId; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public ParticipantStatus getStatus() { return status; }

    public void setStatus(ParticipantStatus status) { this.status = status; }
}
