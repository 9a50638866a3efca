package app.party3

/**
 * Where the user came into the current party from (the room route's "source"); sent along when
 * the user quits the party.
 */
class PartyContext private constructor() {
    var source: String = ""

    companion object {
        private val instance = PartyContext()

        @JvmStatic
        fun getInstance(): PartyContext = instance
    }
}
