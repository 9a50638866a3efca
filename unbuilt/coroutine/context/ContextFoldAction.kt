/*
 * Fold step that adds each context element to the accumulator, adding a FeatureType element's
 * copyForNewCoroutine() result in its place.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext

object ContextFoldAction : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(ctx: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        if (element !is FeatureType) {
            return ctx + element
        }
        return ctx + element.copyForNewCoroutine()
    }
}
