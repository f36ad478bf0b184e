package messages

/** Posted on the event bus when a task or note is added: its new row id and whether it is someday. */
class TaskSectionState(val id: Long, val isSomeday: Boolean)
