/*
 * Single callback that passes a new checked state to its implementer.
 */
package navigation

interface ToggleListener {
    fun setChecked(checked: Boolean)
}
