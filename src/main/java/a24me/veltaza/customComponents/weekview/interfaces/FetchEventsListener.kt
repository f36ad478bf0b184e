package a24me.veltaza.customComponents.weekview.interfaces

/**
 * Requests events by year and month rather than by day range.
 */
interface FetchEventsListener {
    /**
     * Triggered when fetching events for a specific month
     * @param newYear Year to fetch
     * @param newMonth Month to fetch
     */
    fun fetchEvents(newYear: Int, newMonth: Int)
}
