package app.profile

import app.ui.binding.RefreshListBinding
import kotlin.jvm.functions.Function3

/**
 * 列表加载错误回调
 */
class LoadErrorHandler(private val fragment: FriendListFragment) :
    Function3<Throwable, Int, String, Unit> {
    /**
     * message is shown as the hint; error and code are not used.
     */
    override fun invoke(error: Throwable, code: Int, message: String) {
        fragment.hideLoading()
        // The list is cleared so no stale rows stay visible under the error hint.
        fragment.onlineFriendsAdapter.setList(arrayListOf())
        (fragment.binding as RefreshListBinding).list.finishLoadWithHint(message, false)
    }
}
