package a24me.veltaza.mvvm.model

/** One week row of the month view: the millis its first day starts at; a placeholder row stands before the real weeks. */
class MonthViewWeek(var placeholder: Boolean, val weekStartMillis: Long) {
    /** The week's start, as the month widget reads it. */
    val date: Long
        get() = weekStartMillis
}
