/*
 * Passes the tasks manager's credential, its event sync stream and its progress LiveData to the
 * UI, each taken straight from the manager.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.GoogleTasksManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppLogger

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import io.reactivex.rxjava3.core.Observable

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential

import java.util.concurrent.CopyOnWriteArrayList

class GoogleTasksViewModel(private val app: Application, private val googleTasksManager: GoogleTasksManager) : AndroidViewModel(app) {

    private val TAG = GoogleTasksViewModel::class.java.simpleName

    fun getCredential(): GoogleAccountCredential {
        // Throws a NullPointerException when the manager has no credential.
        return googleTasksManager.credential!!
    }

    fun loadEvents(): Observable<CopyOnWriteArrayList<Event24Me>> {
        // doFinally runs on completion, error or disposal, so the sync state is cleared however
        // the sync ends.
        return googleTasksManager.startSync().toObservable().doFinally {
            AppLogger.instance.logMessage(TAG, "completed")

            googleTasksManager.clearSyncState()
        }
    }

    /**
     * Returns the manager's progress LiveData without wrapping it.
     */
    fun getSyncStatus(): LiveData<Int> {
        return googleTasksManager.progress
    }
}
