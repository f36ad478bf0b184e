package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.EventBelongAdapter
import android.annotation.SuppressLint

internal class DefaultCalendarItemClick(
    private val frag: SettingsFragment
) : EventBelongAdapter.OnItemClick {
    @SuppressLint("CheckResult")
    override fun onClick(eventBelongModel: EventBelongModel?) {
            // Only VELTAZA items select a group; a null item falls to the else branch and sets a
            // null calendar id.
            if(eventBelongModel != null && eventBelongModel.type == EventBelongModel.TYPE.VELTAZA){
                getSettingsViewModelOf(frag).selectVeltazaGroup(eventBelongModel.groupId)
            }else{
                getSettingsViewModelOf(frag).setDefaultCalendar(eventBelongModel?.calendarId)
            }
            // Runs after either branch, so a null item sets the label text to null.
            frag.binding.defaultCalendarText.text = eventBelongModel?.name
    }
}
