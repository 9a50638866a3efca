/*
 * Lets a screen toggle its loading state and request a refresh.
 */
package ui.callback

interface ActionListener {
    fun setLoading(boolean: Boolean)
    fun onRefresh()
}
