package album.ui3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 标签切换后在协程中执行的挂起 lambda，以 tabIndex 调用 state.h
 * (the pager's scrollToPage: the tab's page shows without animation).
 */
class TabsContentSuspendLambda(
    private val state: PagerState,
    private val tabIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; only tabIndex is passed to state.scrollToPage.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollToPage(tabIndex)
    }
}
