package a24me.veltaza.workers.synchronization

import a24me.veltaza.utils.AppLogger
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.veltaza.managers.SynchronizationManager

class DownloadWorker(val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Handed in by the app's worker factory (the Hilt graph), which builds this worker.
     */
    lateinit var synchronizationManager: SynchronizationManager

    /**
     * Downloads the server's changes (only those of the groups in the input, when given; all of them when
     * forced) into the database. A failed download is retried by WorkManager.
     */
    override fun doWork(): Result {
        return try {
            synchronizationManager.download(inputData.getStringArray(SynchronizationManager.GROUP_IDS),
                inputData.getBoolean(SynchronizationManager.WAKE_UP, false), inputData.getBoolean(SynchronizationManager.NEW_ACCOUNT, false))
            Result.success()
        } catch (e: Exception) {
            AppLogger.recordException(e, "DownloadWorker")
            Result.retry()
        }
    }
}
