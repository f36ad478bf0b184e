/*
 * Bus message that names, by local id, a group that failed to add.
 */
package a24me.veltaza.eventbus

class GroupAddFailure(val localId: Long) {
    override fun toString(): String {
        return "GroupAddFailure{" +
                "localId=" + localId +
                '}'
    }
}
