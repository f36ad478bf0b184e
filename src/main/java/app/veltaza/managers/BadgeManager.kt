/*
 * Computes a badge count from the notification type the user selected, reading preferences through
 * an EventManager obtained from the Hilt application entry point. updateBadge chooses a counting
 * rule, runs it on the io scheduler and logs the count or any error. A non-positive type goes to
 * clear instead, which only logs.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.LoggingUtils

import android.app.Application
import android.util.Log

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import dagger.hilt.android.EntryPointAccessors

class BadgeManager(private val application: Application) {
    /** The app's singleton component hands out the EventManager (it is built after this manager). */
    interface EventManagerProvider {
        fun eventManager(): EventManager
    }

    /**
     * The custom getter repeats the entry-point lookup on every access, so the manager is not
     * captured at construction time.
     */
    private val eventManager: EventManager
        get() = EntryPointAccessors.fromApplication(application, EventManagerProvider::class.java).eventManager()

    private val TAG = javaClass.name

    fun updateBadge(userSettings: UserSettings?) {
        LoggingUtils.logDebug(TAG, "updateBadge: user settings $userSettings")
        val selectedNotifType = eventManager.prefs.appNotifType
        LoggingUtils.logDebug(TAG, "updateBadge: selected type $selectedNotifType")
        // Types of 1 to 3 select a counting rule. Any other positive value still runs the callable
        // but leaves the count at 0.
        if (selectedNotifType > 0) {
            Observable.fromCallable {
                var badgesNum = 0
                when (selectedNotifType) {
                    // Adds up unread events over all group settings. For example, groups with 2
                    // and 3 unread events give 5. Null settings or no groups give 0.
                    1 -> {
                        if (userSettings != null) {
                            if (userSettings.getGroupsSettingsHashMap().size > 0) {
                                for (settings in userSettings.getGroupsSettingsHashMap().values) {
                                    badgesNum += settings.unreadEvents.size
                                }
                            }
                        }
                    }
                    // Uses today's day of month, for example 17 on the 17th.
                    2 -> badgesNum = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    3 -> {
                        // Counts the stored notifications held in preferences.
                        badgesNum = eventManager.prefs.numberOfNotifications.size
                    }
                }
                LoggingUtils.logDebug(TAG, "badge num $badgesNum")
            }.subscribeOn(Schedulers.io())
                    .subscribe(Consumer { v -> LoggingUtils.logDebug(TAG, "setted $v") }, Consumer { e -> Log.e(TAG, "error while set badges " + Log.getStackTraceString(e)) })
        } else
            clear()
    }

    fun clear() {
        LoggingUtils.logDebug(TAG, "clear: ")
    }

}
