package search

/**
 * Callback that receives two string values from a single action.
 */
interface ActionCallback {
    fun onAction(first: String, second: String)
}
