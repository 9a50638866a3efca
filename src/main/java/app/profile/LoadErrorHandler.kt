package app.profile

import app.ui.binding.RefreshListBinding
import kotlin.jvm.functions.Function3

/**
 * 列表加载错误回调
 */
class LoadErrorHandler(private val fragment: FriendListFragment) :
    Function3<Throwable, Int, String, Unit> {
    /**
     * p3 is the message shown as the hint; p1 and p2 are not used.
     */
    override fun invoke(p1: Throwable, p2: Int, p3: String) {
        fragment.hideLoading()
        // The list is cleared so no stale rows stay visible under the error hint.
        fragment.onlineFriendsAdapter.setList(arrayListOf())
        (fragment.binding as RefreshListBinding).list.finishLoadWithHint(p3, false)
    }
}
