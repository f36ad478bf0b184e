/*
 * Holds one participant's reply to an event as three strings that Gson reads and writes under the
 * keys Status, ConfirmationStatus and Time. Because it is Serializable and holds only strings, it
 * can be put in a Bundle or Intent extra. UpdateParticipantStatusItem nests one under its own
 * Status key.
 */
package a24me.veltaza.mvvm.model.veltazaModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One participant's answer to an event: delivery status and confirmation status. */
public class ParticipantStatus implements Serializable {
    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("ConfirmationStatus")
    private String confirmStatus;

    @Expose
    @SerializedName("Time")
    private String time;

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    /**
     * All three fields stay null until they are set or Gson fills them.
     */
    public ParticipantStatus() {
    }

    /**
     * Time stays null with this constructor.
     */
    public ParticipantStatus(String status, String confirmStatus) {
        this.status = status;
        this.confirmStatus = confirmStatus;
    }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getConfirmStatus() { return confirmStatus; }

    public void setConfirmStatus(String confirmStatus) { this.confirmStatus = confirmStatus; }

    @Override
    public String toString() {
        // Time is left out of this text.
        return "ParticipantStatus{status='" + status + "', confirmStatus='" + confirmStatus + "'}";
    }
}
