/*
 * Declares a screen listing events and groups: loadEvents and loadGroups start loading, the two
 * LiveData getters carry the results, and selection mode and deleting by id handle picked items.
 */
package navigation

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import android.view.View
import androidx.lifecycle.LiveData

interface EventListView {
    fun setSelectionMode(
        editMode: Boolean,
        onNavigationClick: View.OnClickListener,
        selectedNum: Int
    )

    fun deleteEventsByIds(idList: ArrayList<String?>)
    fun loadEvents()
    fun loadGroups()
    fun getEventsLiveData(): LiveData<List<Event24Me>>
    fun getGroupsLiveData(): LiveData<List<Group>>
    fun getSelectedCount(): Int
}
