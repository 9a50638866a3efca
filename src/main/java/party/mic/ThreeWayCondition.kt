package party.mic

object ThreeWayCondition : Function3<Boolean,Boolean,Boolean,Boolean>{
    override fun invoke(isSelf: Boolean, isHost: Boolean, isMicOn: Boolean): Boolean {
        // When isSelf is true only isMicOn matters; otherwise isHost and isMicOn must both hold.
        return !isSelf && isHost && isMicOn || isSelf && isMicOn
    }
}
