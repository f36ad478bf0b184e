package app.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils
import android.app.Application
import android.util.Log
import b5.k_2
import b5.n_2

/**
 * Manager class for group-related operations
 */
class GroupManager(
    private val application: Application,
    private val userDataManager: UserDataManager,
    private val groupRepository: GroupRepository
) {
    private val logTag: String = GroupManager::class.java.simpleName

    /**
     * Stores a group change locally and returns the repository's result.
     */
    fun saveGroupChange(updatedGroup: Group, updateGroup: Boolean, notify: Boolean = false): Long {
        // Returns the repository's result unchanged; notify is false unless a caller passes true.
        return groupRepository.saveGroupChange(updatedGroup, updateGroup, notify)
    }

    /**
     * Notifies listeners that the settings of a group have changed.
     */
    fun notifyGroupUpdated(groupId: String) {
        groupRepository.notifyGroupUpdated(groupId)
    }

    /**
     * Stores the color of a group in the user settings, saves them and triggers a sync.
     */
    private class GroupColorUpdater(
        private val id: String,
        private val colorToHex: String?,
        private val manager: GroupManager
    ) : (UserSettings) -> UserSettings {
        override fun invoke(userSettings: UserSettings): UserSettings {
            // A group with no settings entry yet gets a fresh GroupsSettings, so the lookup below
            // finds an entry and the color is stored even for a group never configured before.
            if (!userSettings.groupsSettingsHashMap.containsKey(id)) {
                userSettings.groupsSettingsHashMap[id] = GroupsSettings()
            }

            val groupsSettings = userSettings.groupsSettingsHashMap[id]
            groupsSettings?.setGroupColor(colorToHex)

            // The flag is set before saving, so the stored copy is already marked as needing sync
            // when triggerSync runs.
            userSettings.needSync = true

            // Order matters: settings are saved first, then the sync is started, then listeners
            // are notified, so both see the stored color.
            manager.userDataManager.saveSettings(userSettings)
            SynchronizationManager.triggerSync(manager.application)
            manager.notifyGroupUpdated(id)

            return userSettings
        }
    }

    /**
     * Marks a group returned by the server as synced, keeps the local ids and saves it.
     */
    private class UploadedGroupHandler(
        private val group: Group,
        private val manager: GroupManager
    ) : (Group) -> Group {
        override fun invoke(uploadedGroup: Group): Group {
            // The server's copy replaces the local object, so the sync state is set here and the
            // local-only ids are copied over from the group that was sent.
            uploadedGroup.syncState = AppConfig.SyncState.SYNCED.ordinal
            uploadedGroup.localId = group.localId
            // lastUpdate is converted from seconds to milliseconds before saving, e.g. 12 becomes
            // 12000.
            uploadedGroup.lastUpdate = DataConverterUtils.secondsToMillis(uploadedGroup.lastUpdate)

            uploadedGroup.regularCalendarId = group.regularCalendarId
            uploadedGroup.localCalendarId = group.localCalendarId

            AppLogger.logMessage(manager.logTag, "uploadGroup: from server $uploadedGroup")

            // Saved with updateGroup set to true and no listener notification.
            val result = manager.saveGroupChange(uploadedGroup, true)

            AppLogger.logMessage(manager.logTag, "uploadGroup: $result")
            return uploadedGroup
        }
    }

    private class NoOpIntegerConsumerA : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerB : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerC : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerD : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class PhotoUpdateErrorLogger(private val manager: GroupManager) : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
            // The error is only logged and is not rethrown.
            Log.e(manager.logTag, "silentUpdatePhotos: $throwable")
        }
    }

    /**
     * Wraps a server document into a single-item source of its group.
     */
    private class DocToGroupMapper : (Doc) -> n_2<out Group> {
        override fun invoke(doc: Doc): n_2<out Group> {
            return k_2.Q(Group(doc))
        }
    }
}
