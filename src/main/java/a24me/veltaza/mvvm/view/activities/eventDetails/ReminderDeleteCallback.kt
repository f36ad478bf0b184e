package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter

/** The reminders list's callbacks: the footer opens the add-reminder dialog; a row's action button (onItemSelect) or a deleted row removes its reminder. */
internal class ReminderDeleteCallback(val activity: EventDetailActivity) : SimpleItemAdapter.DeletableItemAdapterInterface {
    override fun onItemSelect(item: SimpleItemAdapter.SimpleListItem) {
        activity.performDeletionReminder(item as EventReminder)
    }

    override fun onItemDelete(item: SimpleItemAdapter.SimpleListItem?) {
        activity.performDeletionReminder(item as EventReminder)
    }

    override fun onFooterAction() {
        activity.showAddReminderDialog()
    }
}
