/*
 * Turns a BiFunction into a retryWhen handler: each error is numbered from 1 to maxRetries, and
 * the Observable the BiFunction returns decides whether to retry.
 */
package a24me.veltaza.retrofit

import android.annotation.SuppressLint

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class RetryWhenHandler(
    private var maxRetries: Int,
    private val retryFunction: BiFunction<Throwable, Int, Observable<*>>
) : io.reactivex.functions.Function<Observable<out Throwable>, Observable<*>> {
    @SuppressLint("CheckResult")
    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        // zipWith pairs at most maxRetries errors, because range emits no more numbers.
        return attempts
            .zipWith(
                Observable.range(1, maxRetries),
                retryFunction
            )
            .flatMap { x -> x }
    }
}
