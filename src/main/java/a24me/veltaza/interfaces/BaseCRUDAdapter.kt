/*
 * Generic contract for a list adapter over T: fetch by position or as a whole list, add,
 * filter-add, update, and delete by index or item.
 */
package a24me.veltaza.interfaces

import java.util.ArrayList

interface BaseCRUDAdapter<T> {
    fun getItem(pos: Int): T

    fun provideItems(): MutableList<T>

    fun addItem(item: T)
    fun addItems(items: ArrayList<out T>)
    fun addItems(items: MutableList<out T>)
    fun addItemsWithFilter(items: MutableList<out T>,
                           s: String)
    fun updateItem(item: T)

    fun deleteItem(idx: Int)

    fun deleteItem(item: T)

    fun deleteItemWithoutAnim(item : T)
}
