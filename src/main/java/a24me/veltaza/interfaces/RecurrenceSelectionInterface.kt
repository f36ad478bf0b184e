package a24me.veltaza.interfaces

interface RecurrenceSelectionInterface {
    /**
     * rRule is nullable, so a selection may carry no rule string.
     */
    fun onVariantSelected(rRule: String?)
}
