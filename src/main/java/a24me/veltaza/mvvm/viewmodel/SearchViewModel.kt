/*
 * Keeps the state for a search screen: a local search word and a public-search word, each in
 * LiveData that is created on first request, plus the selection and forward settings used by a
 * group picker. searchGroups records the word and passes it to the group manager.
 * prepareGroupsForForward processes the group list on an io thread and delivers the result on the
 * main thread. That processing reads selectedGroupIds, forwardFrom and the current user id, so
 * these should be set before subscribing. setSearchCriteria depends on getSearchWord having run
 * first.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.SpInteractor
import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.gson.Gson

class SearchViewModel(
    private val app: Application,
    private val groupsManager: GroupManager,
    private val spInteractor: SpInteractor,
    private val eventManager: EventManager,
) :
    AndroidViewModel(app) {

    private var searchWord: MutableLiveData<String>? = null
    private var searchPublicLD: MutableLiveData<String>? = null

    private val logTag = SearchViewModel::class.java.name

    var lastPublicWord: String = ""
        private set

    var requestActionCode: Int = 0
    var leftSelection: Int = 0
        private set
    var forwardFrom: String? = ""
    var searchMode: Int = 0
    var eveId: Long = 0L
    var selectedGroupIds: ArrayList<String>? = null
        set(value) {
            field = value
            // Counts the selections still allowed out of 10, so 3 selected ids leave 7 and a null
            // list leaves 10.
            leftSelection = 10 - (value?.size ?: 0)
        }


    fun getSearchWord(): LiveData<String> {
        if (searchWord == null) {
            searchWord = MutableLiveData<String>()
            // Starts as an empty string so that setSearchCriteria can read the current value with
            // !!.
            searchWord!!.value = ""
        }

        return searchWord!!
    }

    fun getSearchPublicLD(): LiveData<String> {
        if (searchPublicLD == null) {
            // Has no initial value, so refreshPublicSearch re-posts nothing until a word has been
            // posted.
            searchPublicLD = MutableLiveData<String>()
        }

        return searchPublicLD!!


    }

    fun prepareGroupsForForward(groups:List<Group>?) :Observable<ArrayList<Group>> {
        return Observable.fromCallable{
            processGroupsForForward(groups)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Sets each group's status message for the forward picker and blocks groups that can't receive the items
    private fun processGroupsForForward(groups:List<Group>?):ArrayList<Group> {
        AppLogger.instance.logMessage(logTag,"before ${groups?.size}")
        // Drops archived groups, and a null list gives an empty result; the kept Group objects are
        // the caller's instances and are changed in place below.
        val processedGroups =  ArrayList(groups?.filterNot { it.archived } ?: ArrayList())

        AppLogger.instance.logMessage(logTag,"after ${processedGroups.size}")

        processedGroups.forEach { group ->
            AppLogger.instance.logMessage(logTag,"id ${group.id}")
            // A group counts as selected when its id appears among selectedGroupIds.
            val isSelected = selectedGroupIds?.firstOrNull { group.id == it } != null

            // Only the first matching branch applies: a group that is both selected and outOfTier
            // is shown as selected with no message and is not blocked.
            when {
                group.id == forwardFrom -> {
                    group.isSelected = true
                    group.isBlocked = true
                    // This branch stores plain text, while the branches below store GroupMessage
                    // serialized as JSON.
                    group.lastUpdateMessage = app.getString(R.string.selected_forward_from_group)
                    group.lastUpdateMessageColor = ContextCompat.getColor(app,
                        R.color.colorDarkOrange)
                    group.blockedToastMessage = app.getString(R.string.no_forward_items_to_group)

                }
                isSelected -> {
                    group.isSelected = true
                    group.lastUpdateMessage = null
                }
                // Out-of-tier groups get the warning but stay unblocked, unlike the
                // calendar-linked groups handled next.
                group.outOfTier -> {
                    group.lastUpdateMessage = Gson().toJson(
                        GroupMessage(
                            app.getString(
                                R.string.cant_forward_events
                            )
                        )
                    )
                }

                CommonUtils.isNonEmptyString(group.regularCalendarId) -> {
                    group.isBlocked = true
                    group.lastUpdateMessage = Gson().toJson(
                        GroupMessage(
                            app.getString(
                                R.string.cant_forward_events
                            )
                        )
                    )
                }

                // Adding is allowed for admins, or when the group setting is exactly the string
                // "1".
                group.isAdminParticipant(
                    spInteractor.userId) ||
                        (group.groupSettings?.allParticipantsCanAddItems == "1") -> {
                    group.lastUpdateMessage = Gson().toJson(
                        GroupMessage(
                            app.getString(
                                R.string.tap_select
                            )
                        )
                    )
                }

                else -> {
                    group.isBlocked = true
                    group.lastUpdateMessage = Gson().toJson(
                        GroupMessage(
                            app.getString(
                                R.string.you_dont_have_permissions_to_add
                            )
                        )
                    )
                }
            }

        }
        // Puts the groups with the newest lastChange first.
        return ArrayList(processedGroups.sortedByDescending { it.lastChange })
    }

    fun searchGroups(word:String):Observable<List<Group>> {
        // Stores the word so it can be read back from lastPublicWord after the call.
        lastPublicWord = word
        return  groupsManager.searchPublicGroups(word)
    }

    fun refreshPublicSearch() {
        // Posting the current value again makes observers rerun the public search.
        searchPublicLD?.value?.let {
            searchPublicLD?.postValue(it)
        }
    }

    fun setSearchCriteria(criteria: String) {
        AppLogger.instance.logMessage(logTag,"setSearchCriteria: search for $criteria")
        // Throws if getSearchWord has not created searchWord yet.
        val currentWord = searchWord!!.value!!
        AppLogger.instance.logMessage(logTag,"setSearchCriteria: curr $currentWord")
        AppLogger.instance.logMessage(logTag,"setSearchCriteria: ${criteria == searchWord!!.value}")
        searchWord?.apply {
            // Skips posting a word equal to the current value; because postValue applies later,
            // two quick calls may both compare against the old value.
            if (criteria != value) {
                AppLogger.instance.logMessage(logTag, "setSearchCriteria: posting $criteria")
                postValue(criteria)
            }
        }
    }

    fun postPublicSearch(word:String) {
        // Does nothing if getSearchPublicLD has not been called yet.
        searchPublicLD?.postValue(word)
    }


}
