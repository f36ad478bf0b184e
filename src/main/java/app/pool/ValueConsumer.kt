/*
 * Functional interface that accepts one value of type T and returns nothing.
 */
package app.pool

fun interface ValueConsumer<T> {
    fun accept(value: T)
}
