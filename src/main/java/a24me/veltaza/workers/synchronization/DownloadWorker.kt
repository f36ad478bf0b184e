package a24me.veltaza.workers.synchronization

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.dagger.components.AndroidComponent
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DownloadWorker(val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * This class extends Worker directly, so it injects itself here.
     */
    init {
        ((context.applicationContext as VeltaZaApp).androidComponent as AndroidComponent?)?.inject(this)
    }

    /**
     * Always succeeds, so WorkManager never retries this worker.
     */
    override fun doWork(): Result {
        return Result.success()
    }
}
