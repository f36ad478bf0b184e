package app.pool

/**
 * Fixed-capacity store of reusable instances. When acquire returns null, the caller must create
 * the instance.
 */
interface Pool<T : Any> {
    /**
     * Acquire an instance from the pool.
     *
     * @return The acquired instance or null if the pool was empty.
     */
    fun acquire(): T?

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     *
     * @throws IllegalStateException If the instance is already in the pool.
     */
    fun release(instance: T): Boolean
}
