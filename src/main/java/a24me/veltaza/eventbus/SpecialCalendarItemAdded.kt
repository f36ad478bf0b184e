/*
 * Bus message with a new item's id and a someday flag, both printed by toString.
 */
package a24me.veltaza.eventbus

class SpecialCalendarItemAdded(val addedId : Long, val isSomeday: Boolean) {
    override fun toString(): String {
        return "SpecialCalendarItemAdded(addedId=" + addedId + ", isSomeday=" + isSomeday + ")"
    }
}
