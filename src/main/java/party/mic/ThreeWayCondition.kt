package party.mic

object ThreeWayCondition : Function3<Boolean,Boolean,Boolean,Boolean>{
    override fun invoke(p1: Boolean, p2: Boolean, p3: Boolean): Boolean {
        // When p1 is true only p3 matters; otherwise p2 and p3 must both hold.
        return !p1 && p2 && p3 || p1 && p3
    }
}
