/*
 * Pairs each error from the incoming stream with an attempt number from 1 to maxRetries and hands
 * both to biFunc, flattening the Observable it returns.
 */
package a24me.veltaza.retrofit

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class RetryChain constructor(
    var maxRetries: Int = 3,
    private val biFunc: BiFunction<Throwable, Int, Observable<*>>
): Function<Observable<out Throwable>, Observable<*>> {

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts
            .zipWith(
                Observable.range(1,maxRetries),
                biFunc
            ).flatMap { x -> x }
    }
}
