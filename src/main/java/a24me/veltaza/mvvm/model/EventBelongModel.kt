/*
 * Describes where an event can belong: a calendar account, a group or a title row, told apart by
 * TYPE. Each secondary constructor fills the fields of its source and leaves the rest at their
 * defaults, so calendar entries keep groupId null and group entries keep calendarId 0 and the
 * account fields null.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppLogger
import android.graphics.Color

class EventBelongModel(val type: TYPE, name: String) {
    enum class TYPE {
        REGULAR,
        VELTAZA,
        TITLE
    }

    var calendarId: Long = 0
        private set

    var color: Int = 0
        private set

    var accountType: String? = null
        private set

    var name = name
        private set

    var accName: String? = null
        private set

    var groupId: String? = null
        private set

    var groupPhoto: String? = null
        private set

    var errorPic: Int = 0
        private set

    /**
     * A null displayName becomes an empty string, so name is set either way.
     */
    constructor(type: TYPE, calendarAccount: CalendarAccount) : this(type, calendarAccount.displayName.orEmpty()) {
        calendarId = calendarAccount.calendarId
        color = calendarAccount.color
        accountType = calendarAccount.accType
        accName = calendarAccount.accName

    }

    constructor(type: TYPE, group: Group) : this(type, group.name.orEmpty()) {
        groupId = group.id
        groupPhoto = group.displayPhoto
        errorPic = group.getPrivacyIcon()
        // A groupColor that Color.parseColor rejects is logged and leaves color at 0.
        try {
            color = Color.parseColor(group.groupColor)
        } catch (e: Exception) {
            AppLogger
                .recordException(e, "EVE")
        }

    }

    override fun toString(): String {
        return "EventBelongModel{" +
                "accountType='" + accountType + '\''.toString() +
                ", calendarId=" + calendarId +
                ", groupId='" + groupId + '\''.toString() +
                ", name='" + name + '\''.toString() +
                '}'.toString()
    }
}
