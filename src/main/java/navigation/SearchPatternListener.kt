/*
 * Receives a search pattern string for the implementer to apply.
 */
package navigation

interface SearchPatternListener {
    fun applySearchPattern(pattern: String)
}
