/*
 * Observable calendar account for data binding, built empty, from an account name and display
 * name, or from a shared Group. Local and shared accounts have different identities. equals and
 * hashCode key a shared account on sharedCalendarId and a local one on accName plus accType, so
 * both depend on isShared, which only the Group constructor sets. Setting visible notifies bound
 * views, and no other field does.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppConfig
import android.graphics.Color
import androidx.databinding.BaseObservable

open class CalendarAccount : BaseObservable {

    var id = 0L
    @JvmField var calendarId = 0L
    var primary = true
    var visible = false
        set(visible) {
            field = visible
            notifyPropertyChanged(50) // binding id of visible
        }

    @JvmField var accName: String? = null
    @JvmField var displayName: String? = null
    @JvmField var color = AppConfig.defaultColor
    var calendarColorKey: String? = null
    var defCalendar = false
    var accessLevel = 200
    var ownerAcc: String? = "veltaza"
    @JvmField var accType: String? = "LOCAL"
    var isShared = false
        private set
    var sharedCalendarId: String? = null
        private set
    var isNotificationOn = true


    constructor()

    constructor(accName: String?, displayName: String?) : this() {
        this.accName = accName
        this.displayName = displayName
    }

    constructor(group: Group, owner: Boolean) : this(group.name ?: "", group.name ?: "") {

        // For a group, calendarId is the hash of the group id widened to Long, or 0 when the id is
        // null. Owners get access level 700 and others 200. accName and displayName both take the
        // group name, or "" when it has none. If parseColor fails, color keeps
        // AppConfig.defaultColor.
        calendarId = group.id?.hashCode()?.toLong()?:0L
        accessLevel = if (owner) 700 else 200
        visible = !group.isInvisible
        isShared = true
        isNotificationOn = !group.isMuted
        sharedCalendarId = group.id

        // Initialize group color
        try { color = Color.parseColor(group.groupColor) } catch (e: Exception) { }
    }

    /**
     * Which branch runs depends only on this object's isShared flag, not on the other's. A null
     * other yields false.
     */
    override fun equals(other: Any?): Boolean {

        // Shared calendars are compared by their shared id
        return if (isShared) {
            val another: CalendarAccount? = other as CalendarAccount?
            another != null && another.sharedCalendarId ==sharedCalendarId

        } else {

            val another: CalendarAccount? = other as CalendarAccount?
            another != null && another.accName ==accName && another.accType == accType
        }
    }

    /**
     * A shared account hashes sharedCalendarId, or 0 when it is null, so hashes agree with equals.
     */
    override fun hashCode(): Int {

        // Local accounts hash their account name and type.
        return if (isShared) sharedCalendarId?.hashCode() ?: 0 else 31 * (accName?.hashCode() ?: 0) + (accType?.hashCode() ?: 0)
    }


    override fun toString(): String {


        return "CalendarAccount{" +
                "accName='" + accName + '\''.toString() +
                ", calendarId=" + calendarId +
                ", displayName='" + displayName + '\''.toString() +
                ", primary=" + primary +
                ", visible=" + visible +
                ", color=" + color +
                ", colorKey=" + calendarColorKey +
                ", defCalendar=" + defCalendar +
                ", accessLevel=" + accessLevel +
                ", ownerAcc='" + ownerAcc + '\''.toString() +
                ", accType='" + accType + '\''.toString() +
                '}'.toString()
    }
}
