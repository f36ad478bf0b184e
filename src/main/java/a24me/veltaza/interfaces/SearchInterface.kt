/*
 * Host contract for search screens: reload triggers, LiveData lists of groups and events to
 * observe, the current tab, forwarding events to group ids, and edit-mode toolbar changes.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group

import android.view.View

import androidx.lifecycle.LiveData

import java.util.ArrayList

interface SearchInterface {
    fun reloadListOfEvents()
    fun reloadListOfGroups()

    fun provideListOfGroupsLD(): LiveData<List<Group>>
    fun provideListOfEvents(): LiveData<List<Event24Me>>

    fun provideCurrentTab(): Int
    fun forwardEventToGroups(listOfGroupIds : ArrayList<String>)

    fun adoptToEditMode(editMode: Boolean, navClick: View.OnClickListener, updateToolbar: Boolean, eventsCount: Int)
}
