/*
 * A fixed-capacity pool backed by an array used as a stack: release pushes at index size and
 * acquire pops the last filled slot, so the most recently released instance is handed out first.
 */
package app.pool

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val pool: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Compares by identity over filled slots only, costing one scan of size entries per release.
     */
    private fun contains(instance: T): Boolean {
        return (0 until size).any { pool[it] === instance }
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex]
            pool[lastPooledIndex] = null
            size--
            instance as T
        } else null
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException; a full pool
        // drops the instance and returns false.
        check(!contains(instance)) { "Already in the pool!" }
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else false
    }
}
