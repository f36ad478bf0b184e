package a24me.veltaza.interfaces

interface TimeZoneInterface : navigation.RefreshListener {
    /**
     * Takes no arguments and returns nothing, so any chosen value must reach the caller another
     * way.
     */
    fun selectTimeZoze()

    /** The dialogs' name for the same call (TimePickDialog reaches its host as a RefreshListener). */
    override fun onRefresh() = selectTimeZoze()
}
