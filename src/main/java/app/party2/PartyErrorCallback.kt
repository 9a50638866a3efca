/*
 * On a failed party list load, ends the list view's loading with the error message, or empty text,
 * as hint.
 */
package app.party2

class PartyErrorCallback(
    val owner: PartyTracking,
    val isRefresh: Boolean,
) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        owner.binding().listView.finishLoadWithHint(message ?: "", !isRefresh)
    }
}
