package album.ui3

import e0.m0_2
import kotlinx.coroutines.CoroutineScope

/**
 * 标签切换后在协程中执行的挂起 lambda，以 tabIndex 调用 state.h
 */
class TabsContentSuspendLambda(
    private val state: m0_2,
    private val tabIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; only tabIndex is passed to state.h.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        state.h(tabIndex)
    }
}
