package a24me.veltaza.utils

import io.reactivex.Observable

/**
 * Splits a list into fixed-size chunks and runs each chunk through a stream-returning step, one chunk after the
 * other, handing back the results in chunk order (ContactsManager normalises phone numbers this way).
 */
object ChunkUtils {
    private const val CHUNK_SIZE = 100

    fun <T, R : Any> chunked(values: List<T>, transform: (List<T>) -> Observable<R>): Iterable<R> =
        Observable.fromIterable(values.chunked(CHUNK_SIZE)).concatMap { transform(it) }.blockingIterable()
}
