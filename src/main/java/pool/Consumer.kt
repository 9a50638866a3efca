package pool

/**
 * A simple callback that can receive from its producer.
 *
 * @param T Type of the expected result.
 */
interface Consumer<T> {

    /**
     * Receives each value the producer hands over; T has no bound, so it may be nullable.
     */
    fun accept(value: T)
}
