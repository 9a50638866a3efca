/*
 * Fixed-capacity LIFO stack of reusable instances. release pushes onto the top of the array and
 * acquire pops from it, with size counting the filled prefix. It has no locking; SynchronizedPool
 * adds that.
 */
package pool

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param T The pooled type.
 * @param maxPoolSize The maximum number of elements in the pool.
 */
open class SimplePool<T : Any> (maxPoolSize: Int) :
    ObjectPool<T> {

    private val elements: Array<Any?>
    private var size: Int = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        elements = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = elements[lastPooledIndex] as T
            elements[lastPooledIndex] = null
            --size
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // Duplicates are found by identity, so releasing the same object twice throws
        // IllegalStateException, while an equal but distinct object is accepted.
        check(!isInPool(instance)) { "Already in the pool!" }
        // With capacity 2 holding a and b, releasing c returns false and drops it; acquire then
        // returns b.
        if (size < elements.size) {
            elements[size] = instance
            ++size
            return true
        }
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (elements[i] === instance) {
                return true
            }
        }
        return false
    }
}
