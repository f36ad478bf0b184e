/*
 * Schedules a delayed stop for each started work token and lets it be called off. start stores a
 * Runnable under the token and schedules it after timeoutMs, 90 minutes by default; cancel removes
 * that Runnable and unschedules it.
 */
package app.timer

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

// Stops the work behind a token once the timeout has passed, unless it was cancelled first.
class TimeoutTimer @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()
    /**
     * Guarded by lock; a second start for the same token replaces the stored Runnable, so cancel
     * unschedules only the latest one.
     */
    private val runnables = LinkedHashMap<StartStopToken, Runnable>()

    private fun stopWork(token: StartStopToken) {
        launcher.stopWorkWithReason(token, 3)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            runnables.remove(token)
        }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun start(token: StartStopToken) {
        val runnable = Runnable {
            stopWork(token)
        }
        synchronized(lock) {
            runnables.put(token, runnable)
        }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
