package a24me.veltaza.mvvm.view.activities

/** Whether the calendar screen shows all calendars or one group (CalendarActivity.CALENDAR_MODE names it too). */
enum class CALENDAR_MODE {
    ALL,
    GROUP
}
