package pool

/**
 * Synchronized pool of objects.
 *
 * @param T The pooled type.
 * @param maxPoolSize The maximum number of elements in the pool.
 */
class SynchronizedPool<T : Any> (maxPoolSize: Int) :
    SimplePool<T>(maxPoolSize) {
    /**
     * A private lock, so outside code synchronizing on the pool itself cannot block acquire or
     * release.
     */
    private val lock = Object()

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }
}
