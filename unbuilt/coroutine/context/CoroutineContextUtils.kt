package coroutine.context

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * On a key clash a FeatureType element from context is merged with the one from other, and the
 * result replaces it; for other keys, other wins.
 */
fun mergeContexts(
    context: CoroutineContext,
    other: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val contextHasFeatures = context.fold(false, ContainsFeatureElement)
    val otherHasFeatures = other.fold(false, ContainsFeatureElement)
    // Plain concatenation when neither side carries a FeatureType element
    if (!contextHasFeatures && !otherHasFeatures) {
        return context + other
    }

    // Starts as other; keys merged in the fold are removed so they are not added twice.
    var contextWithAddAsIs = other
    val folded = context.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        if (element !is FeatureType) {
            acc + element
        } else if (contextWithAddAsIs[element.key] == null) {
            // Present only in context: copied when building a new coroutine.
            acc + (if (isNewCoroutine) element.copyForNewCoroutine() else element)
        } else {
            // Both contexts carry this element: merge the other's into it and take it out of other
            val overwriting = contextWithAddAsIs[element.key]!!
            contextWithAddAsIs = contextWithAddAsIs.minusKey(element.key)
            acc + element.mergeForOverwrite(overwriting)
        }
    }
    if (otherHasFeatures) {
        // Elements only in other are always copied, whatever isNewCoroutine says.
        contextWithAddAsIs = contextWithAddAsIs.fold<CoroutineContext>(EmptyCoroutineContext, ContextFoldAction)
    }
    return folded + contextWithAddAsIs
}

/**
 * Creates a context for the new coroutine.
 *
 * It installs [Dispatchers.Default] when no interceptor is specified.
 */
fun CoroutineScope.scopeContext(context: CoroutineContext): CoroutineContext {
    val mergedContext = mergeContexts(coroutineContext, context, true)

    // Adds nothing when the merged context is Dispatchers.Default itself or already has an
    // interceptor.
    return if (mergedContext !== Dispatchers.Default && mergedContext[ContinuationInterceptor] == null) {
        mergedContext + Dispatchers.Default
    } else {
        mergedContext
    }
}

fun updateUndispatchedCompletion(
    continuation: Continuation<*>,
    contextSnapshot: CoroutineContext,
    oldValue: Any?
): UndispatchedCompletion<*>? {
    // A lookup happens only for a stack frame whose snapshot carries CompletionMarker.
    if (continuation !is CoroutineStackFrame) return null
    if (contextSnapshot[CompletionMarker] == null) {
        return null
    }
    var frame: CoroutineStackFrame = continuation
    var completion: UndispatchedCompletion<*>? = null
    // Walk up the caller frames until a dispatched frame ends the search
    while (frame !is DispatchedFrame) {
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCompletion<*>) {
            completion = frame
            break
        }
    }
    // Null when the walk found no completion before a dispatched frame or the top.
    completion?.saveContext(contextSnapshot, oldValue)
    return completion
}
