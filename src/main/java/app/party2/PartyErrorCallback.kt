package app.party2

class PartyErrorCallback(
    val owner: PartyTracking,
    val isRefresh: Boolean,
) : (Throwable?, Int?, String?) -> Unit {
    /**
     * Only the message text is shown; the throwable and the numeric code are ignored.
     */
    override fun invoke(p1: Throwable?, p2: Int?, p3: String?) {
        owner.binding().listView.finishLoadWithHint(p3 ?: "", !isRefresh)
    }
}
