/*
 * Maps any array, empty or not, to the integer 0, ignoring its items.
 */
package app.veltaza.managers

class ZeroArrayMapper : (Array<Any?>) -> Int? {
    override fun invoke(arr: Array<Any?>) = 0
}
