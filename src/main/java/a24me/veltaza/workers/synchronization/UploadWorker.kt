package a24me.veltaza.workers.synchronization

import a24me.veltaza.utils.AppLogger
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.veltaza.managers.SynchronizationManager

/**
 * Uploads the local changes marked for sync (events, groups, labels, settings, profile, account).
 */
class UploadWorker(val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Handed in by the app's worker factory (the Hilt graph), which builds this worker.
     */
    lateinit var synchronizationManager: SynchronizationManager

    override fun doWork(): Result {
        return try {
            synchronizationManager.upload()
            Result.success()
        } catch (e: Exception) {
            AppLogger.recordException(e, "UploadWorker")
            Result.retry()
        }
    }
}
