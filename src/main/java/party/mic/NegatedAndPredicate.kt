package party.mic

/**
 * Ignores the third argument; true only when p1 is false and p2 true.
 */
object NegatedAndPredicate : Function3<Boolean,Boolean,Boolean,Boolean>{
    override fun invoke(p1: Boolean, p2: Boolean, p3: Boolean): Boolean {
        return !p1 && p2
    }
}
