package app.measure

// 对 isValid() 的结果取反
object NegatedNodeFilter : Function1<ObservedScope, Boolean> {
    /**
     * Returns true for scopes that are no longer valid, so a filter using this selects the stale
     * ones.
     */
    override fun invoke(it: ObservedScope) = !it.isValid()
}
