package pool

/**
 * A public interface representing a pool of T instances.
 *
 * @param T The pooled type.
 * @see [SimplePool]
 * @see [SynchronizedPool]
 */
interface ObjectPool<T : Any> {

    /**
     * @return An instance from the pool if such, null otherwise.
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
