/*
 * Single callback that receives a non-null query string to filter by.
 */
package a24me.veltaza.interfaces

interface FilterInterface {
    fun filterBy(query: String)
}
