/*
 * Bus message that pairs an Event24Me with whether it was added, deleted or edited; both fields
 * are nullable and reassignable, and toString prints each, with "null" for an unset one.
 */
package a24me.veltaza.eventbus

import a24me.veltaza.mvvm.model.Event24Me

class EventAction {
    var actionType: ACTION_TYPE? = null
    var event24Me: Event24Me? = null

    enum class ACTION_TYPE {
        ADDED, DELETED, EDITED
    }

    constructor(actionType: ACTION_TYPE?, event24Me: Event24Me?) {
        this.actionType = actionType
        this.event24Me = event24Me
    }

    override fun toString(): String {
        return "EventAction{" +
                "actionType=" + actionType +
                ", event24Me=" + event24Me +
                '}'
    }
}
