package a24me.veltaza.interfaces

interface RecurrenceSelectionInterface : navigation.SearchPatternListener {
    /**
     * rRule is nullable, so a selection may carry no rule string.
     */
    fun onVariantSelected(rRule: String?)

    /** The dialogs' name for the same call (CustomRecurrenceDialog reaches its host as a SearchPatternListener). */
    override fun applySearchPattern(pattern: String) = onVariantSelected(pattern)
}
