package app.flow2

/**
 * The app's loading indicator, shown by the party SDK while a room is being entered.
 */
interface LoadingDelegate {
    fun show()
    fun hide()
}
