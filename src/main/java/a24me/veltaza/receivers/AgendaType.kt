package a24me.veltaza.receivers

/** Which daily agenda a notification is for. */
enum class AgendaType { today, tomorrow }
