/*
 * Functional interface that produces a value of type T on each get call.
 */
package app.pool

fun interface Supplier<T> {
    fun get(): T
}
