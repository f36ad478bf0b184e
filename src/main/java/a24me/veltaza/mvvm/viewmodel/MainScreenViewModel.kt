/*
 * Keeps main-screen state that must outlive recreated screens, such as the selected tab, last
 * shown date, refresh time and day-changed flag, and sends analytics events. Setting
 * lastVisibleDate also posts whether that date is today to todayVisible, which setTodayVisible can
 * override directly.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MainScreenViewModel(application: Application, private val analyticsManager:AnalyticsManager, val spInteractor:SpInteractor) :
    AndroidViewModel(application) {

    private val TAG = javaClass.name
    var lastRefresh: Long = 0L

    private  val _todayVisible = MutableLiveData(true)
    val todayVisible: LiveData<Boolean> = _todayVisible

    var lastSelectedTab = 0
        private set
    var lastVisibleDate: Long = System.currentTimeMillis()
        get() {
            // A stored 0 reads back as the current time.
            return if (field == 0L)
                System.currentTimeMillis()
            else
                field
        }
        set(value) {
            field = value
            todayVisible.value
            // postValue allows calls off the main thread; observers see the value later, and only
            // the last of several quick posts.
            _todayVisible.postValue(DateUtils.isToday(value))
        }


    var notesScreenDelay = 400L
    var taskScreenDelay = 600L

    var lineHeightOfWeekListItem = 0


    init {
        AppLogger.instance.logMessage(TAG, "MainScreenViewModel: init")
        //analytics logic

        analyticsManager.logFirstMainScreenView()
    }

    fun reportScreenClosed() {
        analyticsManager.logRateUsPopup()
    }

    /** Set by the calendar screen when midnight passed while it was open. */
    var dayChanged = false
        private set

    fun setDayChanged(changed: Boolean) {
        dayChanged = changed
    }

    /**
     * Skips the date check, so this value can disagree with lastVisibleDate until it is set again.
     */
    fun setTodayVisible(todayVisible: Boolean) {
        _todayVisible.postValue(todayVisible)
    }

}
