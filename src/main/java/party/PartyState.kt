package party

/**
 * The party state handed to the party SDK; LoginModel.logout resets it to an empty map.
 */
class PartyState private constructor() {
    var state: Map<String, Any?> = emptyMap()
        private set

    fun update(state: Map<String, Any?>) {
        this.state = state
    }

    companion object {
        @JvmStatic
        val instance = PartyState()
    }
}
