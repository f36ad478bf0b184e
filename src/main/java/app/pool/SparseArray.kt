/*
 * Iterates a LongSparseArray's keys in index order, re-reading size() on every hasNext check.
 */
package app.pool

import android.util.LongSparseArray
import kotlin.collections.LongIterator

fun <T> LongSparseArray<T>.keyIterator(): LongIterator {
    return object : LongIterator() {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < size()
        }

        override fun nextLong(): Long {
            return keyAt(index++)
        }
    }
}
