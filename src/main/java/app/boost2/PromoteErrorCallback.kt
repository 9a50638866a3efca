/*
 * Marks a failed promotion by setting promoteResult to -1 and ignores the error's details;
 * PromoteSuccessCallback sets 1 instead.
 */
package app.boost2

import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.network.LitNetError

internal class PromoteErrorCallback(val viewModel: BoostViewModel) : (LitNetError) -> Unit {

    override fun invoke(it: LitNetError) {
        // 分配失败
        viewModel.promoteResult.value = -1
    }
}
