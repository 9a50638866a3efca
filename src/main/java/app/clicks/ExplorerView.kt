package app.clicks

/**
 * View notified by [MediaLoaderController] when loading is done.
 */
interface ExplorerView {
    /**
     * Called on the UI thread once the last loader in the chain has finished, whether or not any
     * media was found.
     */
    fun showContent()
}
