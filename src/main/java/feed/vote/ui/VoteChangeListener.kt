/*
 * Notified by the vote editor each time an option's text changes.
 */
package feed.vote.ui

interface VoteChangeListener {
    fun onChanged()
}
