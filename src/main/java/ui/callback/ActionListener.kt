package ui.callback

interface ActionListener {
    /**
     * Switches the loading indicator on or off.
     */
    fun setLoading(boolean: Boolean)
    fun onRefresh()

    /**
     * A new search: content is the text searched for and markId tags the search in the events it
     * sends.
     */
    fun onSelected(content: String, markId: String)
}
