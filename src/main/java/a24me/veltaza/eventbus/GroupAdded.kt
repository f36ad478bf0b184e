package a24me.veltaza.eventbus

/**
 * indicates the result of adding a group
 */
class GroupAdded(var success: Boolean)
