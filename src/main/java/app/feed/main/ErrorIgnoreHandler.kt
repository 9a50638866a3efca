package app.feed.main

/**
 * Error callback that ignores the failure.
 */
object ErrorIgnoreHandler : Function3<Throwable?, Int?, String?, Unit> {
    /**
     * Use only where a failed request needs no feedback.
     */
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        // intentionally empty
    }
}
