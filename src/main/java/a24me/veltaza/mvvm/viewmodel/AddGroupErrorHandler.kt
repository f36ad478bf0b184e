/*
 * Error callback for the add-group upload chain that decides whether the locally saved group is
 * dropped or kept for a later sync. Failures outside the client-error range are also logged with
 * their stack trace.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import android.app.Application
import android.util.Log
import com.google.gson.Gson
import events.GroupRemovedEvent
import events.SettingsChangedEvent
import h6.c_2
import retrofit2.HttpException

internal class AddGroupErrorHandler(
  private val groupToAdd: Group,
  private val viewModel: GroupsViewModel,
  private val mode: AddGroupViewModel.SHARE_BY_MODE?
) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    // HTTP codes 400 through 499 remove the local group outright; other failures keep or
    // remove it by share mode.
    if (throwable is HttpException && throwable.code() >= 400 && throwable.code() < 500) {
      // For example, a 404 comes here and a 500 does not; the removal event carries the id before
      // the group itself is removed.
      c_2.c().n(
          GroupRemovedEvent(groupToAdd.localId))
      viewModel.groupsManager.removeGroup(groupToAdd)
    } else {
      AppLogger
          .logMessage(
              viewModel.logTag,
              "addGroup: groupToAdd id " + groupToAdd.localId
          )
      if (mode != AddGroupViewModel.SHARE_BY_MODE.LINK) {
        // The sync state is stored as its ordinal, and next to it goes a GroupMessage, serialized
        // to JSON with Gson, that holds the localized try-later text.
        viewModel.groupsManager.updateSyncState(groupToAdd.localId,
            AppConfig.SyncState.NEED_TO_SYNC.ordinal)
        viewModel.groupsManager.updateGroupMessage(
            groupToAdd.localId,
            Gson().toJson(
                GroupMessage(
                    viewModel.getApplication<Application>()
                        .getString(R.string.create_group_error_during_group_creation_we_will_try_later_message)
                )
            )
        )
        c_2.c()
            .n(SettingsChangedEvent())
      } else {
        viewModel.groupsManager.removeGroup(groupToAdd)
        c_2.c()
            .n(
                GroupRemovedEvent(groupToAdd.localId))
      }
      Log.e(
          viewModel.logTag,
          "uploadGroup: error while add group to server " + Log.getStackTraceString(throwable)
      )
    }
    // This runs on every branch, and the !! throws a NullPointerException if groupSavedLocallyLD
    // was never set.
    viewModel.groupSavedLocallyLD!!.postValue(null)
  }
}
