package a24me.veltaza.mvvm.model

/** A date header of the task list: title ("Today"), subtitle (the date), icon, and the day it stands for. */
data class DateModel(
    val title: String?,
    val subtitle: String?,
    val iconRes: Int,
    val label: String?,
    val id: Long
)
