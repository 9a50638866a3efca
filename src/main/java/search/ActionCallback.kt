package search

/**
 * Told of a new search: content is the text searched for and markId tags the search in the events
 * it sends.
 */
interface ActionCallback {
    fun onSelected(content: String, markId: String)
}
