package a24me.veltaza.interfaces

interface TimeZoneInterface {
    /**
     * Takes no arguments and returns nothing, so any chosen value must reach the caller another
     * way.
     */
    fun selectTimeZoze()
}
