/*
 * Filters loaded groups by the current filter, attaches each group's next event, rewrites the
 * update message under the next-event filter, sorts and posts them. It tracks the shortest wait
 * until an upcoming event, schedules a refresh for it, then clears the loading flag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import com.google.gson.Gson
import org.joda.time.DateTime

internal class GroupsLoadedCallback(val model: GroupsViewModel,
      val events:List<Event24Me>) : (ArrayList<Group>) -> Unit {
    override fun invoke(groups: ArrayList<Group>) {
      // Filled inside the map below; the whole chain runs while building the postValue argument,
      // so its value is final by the check at the end.
      var minDelay = 0L
      if (model.getGroupsLD() != null) {
        model.getGroupsLD()!!.postValue(groups.filter {

          // Under UNREAD, groups with unseen events pass; others pass only if their settings mark
          // them unread with "1", and missing settings reject them.
          if (model.getGroupsFilterLD().value === GroupsViewModel.GROUP_FILTER.UNREAD) {
            if (it.unseenEvents <= 0) {
              return@filter model.userDataManager.userSettings?.groupsSettingsHashMap?.get(it.id)?.let { groupsSettings: GroupsSettings ->
                groupsSettings?.markedUnread?.let { "1".equals(it) } ?: false
              } ?: false
            }
          }

          true
        }.map {
          it.latestEvent = model.eventManager.findNextEventForGroup(it.id, events)
          if (model.getGroupsFilterLD().value === GroupsViewModel.GROUP_FILTER.NEXT_EVENT) {
            var oldMessage = Gson().fromJson(it.lastUpdateMessage, GroupMessage::class.java)

            if (it.latestEvent == null) {

              // No next event leaves a placeholder text and clears time, subtitle and author.
              oldMessage.whatChanged = model.appContext.getString(R.string.there_are_no_events)

              oldMessage.time = null; oldMessage.subtitle = null; oldMessage.whoChanged=null
            }
            else {
              val newMsg = model.groupsManager.applyEventToGroup(it.latestEvent!!, it)
              oldMessage = Gson().fromJson(newMsg.lastUpdateMessage, GroupMessage::class.java)
              oldMessage.whatChanged = ""
              // Shortest time until an upcoming event starts; a past event resets it
              var newDelay = minDelay
              // Example: starts 300000 ms and 120000 ms ahead give 300000, then min(300000,
              // 120000) = 120000.
              if (newDelay == 0L && it.latestEvent!!.effectiveStartDate!!.toLong() - DateTime.now().millis > 0) {
                newDelay = it.latestEvent!!.effectiveStartDate!!.toLong() - DateTime.now().millis
              } else if (it.latestEvent!!.effectiveStartDate!!.toLong() - DateTime.now().millis > 0)
                newDelay = Math.min(newDelay, it.latestEvent!!.effectiveStartDate!!.toLong() - DateTime.now().millis)
              else
                newDelay = 0L
              minDelay = newDelay
            }

            it.lastUpdateMessage = Gson().toJson(oldMessage)
          }

          it
        }.sortedWith(GroupsSortedByComparator(model)))
      }
      // Zero means no pending upcoming event, so no refresh is scheduled.
      if(minDelay > 0)
        model.scheduleNextEventRefresh(minDelay)
      model.getGroupsLoadingLD().postValue(false)
    }

}
