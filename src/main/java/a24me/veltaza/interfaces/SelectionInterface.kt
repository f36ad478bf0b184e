/*
 * Receives a nullable selected item and supplies a resource id and a selection type.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.SearchableDataModel

interface SelectionInterface {
    fun onItemSelected(item: SearchableDataModel?)
    fun provideResId(): Int
    fun provideSelectionType(): Int
}
