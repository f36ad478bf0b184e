package a24me.veltaza.mvvm.model.veltazaModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/** The user's own settings for one group (kept in UserSettings by group id): its status and colour. */
public class GroupsSettings implements Serializable {
    @Expose
    @SerializedName("Status")
    private String groupStatus;

    @Expose
    @SerializedName("GroupColor")
    private String groupColor;

    @Expose
    @SerializedName("ActiveReminders")
    private String activeReminders;

    @Expose
    @SerializedName("ShowOnAllCalendars")
    private String showOnAllCalendars;

    /** "1" marks the group unread by hand. */
    @Expose
    @SerializedName("Unread")
    private String unread;

    /** Unread event ids of this group (id -> id). */
    @Expose
    @SerializedName("UnreadEvents")
    private HashMap<String, String> unreadEvents = new HashMap<>();

    /** "1" when the group's calendar is shown (follows the device calendar's visibility for synced calendars). */
    @Expose
    @SerializedName("Visible")
    private String visible;

    public String getVisible() { return visible; }

    public void setVisible(String visible) { this.visible = visible; }

    public String getShowOnAllCalendars() { return showOnAllCalendars; }

    public void setShowOnAllCalendars(String showOnAllCalendars) { this.showOnAllCalendars = showOnAllCalendars; }

    public String getUnread() { return unread; }

    public void setUnread(String unread) { this.unread = unread; }

    public HashMap<String, String> getUnreadEvents() {
        if (unreadEvents == null) unreadEvents = new HashMap<>();
        return unreadEvents;
    }

    public String getActiveReminders() { return activeReminders; }

    public void setActiveReminders(String activeReminders) { this.activeReminders = activeReminders; }

    public String getGroupStatus() { return groupStatus; }

    public void setGroupStatus(String groupStatus) { this.groupStatus = groupStatus; }

    public String getStatus() { return groupStatus; }

    public void setStatus(String status) { this.groupStatus = status; }

    public String getGroupColor() { return groupColor; }

    public void setGroupColor(String groupColor) { this.groupColor = groupColor; }

    public String getColor() { return groupColor; }

    public String provideStatus() { return groupStatus; }
}
