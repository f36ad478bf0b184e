/*
 * Holds one snoozed reminder: the event it belongs to, the value it fires again at, and a flag
 * named veltaza. The three-argument constructor leaves id at 0 until setId gives it one, and the
 * empty constructor lets every field be filled through the setters.
 */
package a24me.veltaza.mvvm.model;

/** A snoozed reminder kept in the snoozes table so it fires again after a reboot. */
public class SnoozeEventModel {
    private long id;
    private long eventId;
    private long triggerAt;
    private boolean veltaza;

    public SnoozeEventModel() {
    }

    public SnoozeEventModel(long eventId, long triggerAt, boolean veltaza) {
        this.eventId = eventId;
        this.triggerAt = triggerAt;
        this.veltaza = veltaza;
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public long getEventId() { return eventId; }

    public void setEventId(long eventId) { this.eventId = eventId; }

    public long getTriggerAt() { return triggerAt; }

    public void setTriggerAt(long triggerAt) { this.triggerAt = triggerAt; }

    public boolean isVeltaza() { return veltaza; }

    public void setVeltaza(boolean veltaza) { this.veltaza = veltaza; }
}
