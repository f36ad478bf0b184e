/*
 * Holds the form state for creating a group (name, colour, picture, privacy mode, share mode and
 * four permission toggles) in LiveData that the UI observes. Setters use postValue, so new values
 * reach observers later on the main thread. The two event toggles are linked: turning off
 * adding/editing events also turns off editing others' events, and turning the latter on turns the
 * former back on. buildGroupSettings reads the toggles' current values into a GroupSettings.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.utils.SpInteractor
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AddGroupViewModel(private val app: Application, private val spInteractor: SpInteractor) : AndroidViewModel(app) {
    enum class SHARE_BY_MODE {
        LINK,
        CONTACTS,
        NONE
    }

    // Each permission flag is encoded as "1" (allowed) or "0" (denied)
    fun buildGroupSettings(): GroupSettings {
        // Arguments are positional, so this order (members, metadata, events, others' events) must
        // match GroupSettings' parameters; a null value also becomes "0".
        return GroupSettings(
                if (addEditMembers.value == true) "1" else "0",
                if (editGroupMetaData.value == true) "1" else "0",
                if (addEditEvents.value == true) "1" else "0",
                if (editTheirEvents.value == true) "1" else "0",
        )
    }

    var color: Int = 0
    var groupName: String = ""
    private var groupPicLD : MutableLiveData<String>? = null
    val groupPic : LiveData<String>
        get() {
            if ( groupPicLD == null ) groupPicLD = MutableLiveData("")
            return groupPicLD!!
        }
    fun setGroupPicPath(picPath: String) {
        // The LiveData is created only on the first read of groupPic; until then the safe call
        // skips the null and the path is dropped.
        groupPicLD?.postValue(picPath)
    }
    private val selectedPrivacyModeData = MutableLiveData<String>("1")
    val selectedPrivacyMode: LiveData<String> get() = selectedPrivacyModeData
    /**
     * Returns the same instance as selectedPrivacyMode but typed as mutable so callers can write
     * it; the default mode is "1".
     */
    val selectedPrivacyModeLD: MutableLiveData<String> get() = selectedPrivacyModeData
    private val groupColorLD = MutableLiveData<String>("")
    val groupColor : LiveData<String> get() = groupColorLD
    fun setGroupColor(color: String) {
        groupColorLD.postValue(color)
    }

    private val settingsLD = MutableLiveData<GroupSettings>(GroupSettings())

    private val _addEditEvents = MutableLiveData<Boolean>(true)
    val addEditEvents: LiveData<Boolean>
        get() = _addEditEvents

    fun setAddEditEvents(isChecked: Boolean) {
        // postValue is applied later, so addEditEvents.value read right after this call still
        // holds the previous value.
        _addEditEvents.postValue(isChecked)
        // Neither linked setter calls back into the other on this path, so there is no loop.
        if (!isChecked) {
            setEditTheirEvents(false)
        }
    }

    private val _addEditMembers = MutableLiveData<Boolean>(true)
    val addEditMembers: LiveData<Boolean>
        get() = _addEditMembers

    fun setAddEditMembers(isChecked: Boolean) {
        _addEditMembers.postValue(isChecked)
    }

    private val _editGroupMetaData = MutableLiveData<Boolean>(true)
    val editGroupMetaData: LiveData<Boolean>
        get() = _editGroupMetaData

    fun setEditGroupMetaData(isChecked: Boolean) {
        _editGroupMetaData.postValue(isChecked)
    }

    private val _editTheirEvents = MutableLiveData<Boolean>(false)
    val editTheirEvents: LiveData<Boolean>
        get() = _editTheirEvents

    fun setEditTheirEvents(isChecked: Boolean) {
        _editTheirEvents.postValue(isChecked)
        if (isChecked) {
            // Editing others' events requires adding/editing events to be enabled
            if (!_addEditEvents.value!!) {
                // Re-enables only when the current value is false, which avoids a redundant post.
                setAddEditEvents(true)
            }
        }
    }

    private val shareByModeData = MutableLiveData<SHARE_BY_MODE>(SHARE_BY_MODE.LINK)
    /**
     * Exposed as mutable so callers set the share mode directly; it starts as LINK.
     */
    val shareByType: MutableLiveData<SHARE_BY_MODE> get() = shareByModeData

    /**
     * A plain field, so changes to it are not observed.
     */
    var pendingGroupToAdd: Group? = null

}
