package a24me.veltaza.managers

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.LoggingUtils

import android.app.Application
import android.util.Log

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import javax.inject.Inject

/**
 * Works out a badge count according to the notification type the user selected.
 */
class BadgeManager(private val application: Application) {
    @Inject
    lateinit var eventManager: EventManager

    private val TAG = javaClass.name

    fun updateBadge(userSettings: UserSettings?) {
        // The injection runs on every call. If androidComponent is null, eventManager must already
        // have been injected by an earlier call, or the access below throws.
        val androidComponent = (application as VeltaZaApp).androidComponent
        androidComponent?.inject(this)

        LoggingUtils.logDebug(TAG, "updateBadge: user settings $userSettings")
        val selectedNotifType = eventManager.spInteractor.appNotifType
        LoggingUtils.logDebug(TAG, "updateBadge: selected type $selectedNotifType")
        // A type of zero or below skips the count and calls clear().
        if (selectedNotifType > 0) {
            // The count is worked out on Schedulers.io(), not the calling thread.
            Observable.fromCallable {
                var badgesNum = 0
                when (selectedNotifType) {
                    // Type 1 sums unread events across all groups. Null settings or an empty map
                    // give 0.
                    1 -> {
                        if (userSettings != null) {
                            if (userSettings.groupsSettingsHashMap.size > 0) {
                                for (settings in userSettings.groupsSettingsHashMap.values) {
                                    badgesNum += settings.unreadEvents.size
                                }
                            }
                        }
                    }
                    // Type 2 uses the day of the month, from 1 to 31.
                    2 -> badgesNum = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    3 -> {
                        // Type 3 counts the stored event ids.
                        badgesNum = eventManager.spInteractor.eveIds.size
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
