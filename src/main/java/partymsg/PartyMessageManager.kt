package partymsg

/** Party chat bookkeeping: the time (ms) of each message this client sent (the party input's send button adds one). */
class PartyMessageManager {
    val sendTimes = ArrayList<Long>()

    companion object {
        @JvmStatic
        val instance = PartyMessageManager()
    }
}
