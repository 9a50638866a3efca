package party.mic

/**
 * Ignores the third argument; true only when isSelf is false and isHost true.
 */
object NegatedAndPredicate : Function3<Boolean,Boolean,Boolean,Boolean>{
    override fun invoke(isSelf: Boolean, isHost: Boolean, isMicOn: Boolean): Boolean {
        return !isSelf && isHost
    }
}
