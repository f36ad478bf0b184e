package a24me.veltaza.mvvm.view.fragments

import android.accounts.Account
import android.content.ContentResolver
import android.content.SyncStatusObserver

/**
 * Watches the device accounts' syncs of one authority: tells the listener when the first of them
 * starts and when none is active or pending any more, then stops listening.
 */
class AccountSyncObserver(
    private val accounts: Array<Account>,
    private val authority: String,
    private val listener: Listener
) : SyncStatusObserver {

    interface Listener {
        fun onSyncsStarted()
        fun onSyncFinished()
    }

    private var handle: Any? = null
    private var started = false

    /** Keeps the handle addStatusChangeListener returned, to remove this observer when done. */
    @Synchronized
    fun register(handle: Any) {
        this.handle = handle
    }

    @Synchronized
    override fun onStatusChanged(which: Int) {
        val running = accounts.any {
            ContentResolver.isSyncActive(it, authority) || ContentResolver.isSyncPending(it, authority)
        }
        if (running && !started) {
            started = true
            listener.onSyncsStarted()
        } else if (!running && started) {
            handle?.let { ContentResolver.removeStatusChangeListener(it) }
            handle = null
            started = false
            listener.onSyncFinished()
        }
    }
}
