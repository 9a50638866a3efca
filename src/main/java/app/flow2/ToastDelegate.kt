package app.flow2

/**
 * Shows the party SDK's short messages to the user.
 */
interface ToastDelegate {
    fun showToast(str: String)
}
