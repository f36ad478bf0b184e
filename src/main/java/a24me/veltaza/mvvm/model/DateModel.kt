package a24me.veltaza.mvvm.model

/** A date header of the task list: title ("Today"), subtitle (the date), icon, and the day it stands for. */
data class DateModel(
    val title: String?,
    val subtitle: String?,
    val iconRes: Int,
    val label: String?,
    val id: Long
) {
    /** The day's weather icon (0: none) and temperature text, filled when a forecast covers the day. */
    var weatherIcon: Int = 0
    var temperature: String? = null

    /** A second line under the subtitle (e.g. the count of items), when there is one. */
    var detail: String? = null
}
