package a24me.veltaza.retrofit

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * With maxRetries = 3, the first two failures are resubscribed after retryDelayMillis. The third
 * failure is passed downstream.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Int
) : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * This count is kept per instance and is never reset.
     */
    private var retryCount: Int = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap { throwable ->
            retryCount++
            if (retryCount < maxRetries) {
                // When this Observable calls onNext, the original
                // Observable will be retried (i.e. re-subscribed).
                return@flatMap Observable.timer(
                    retryDelayMillis.toLong(),
                    TimeUnit.MILLISECONDS
                )
            }

            // Max retries hit. Just pass the error along.
            Observable.error<Any>(throwable)
        }
    }
}
