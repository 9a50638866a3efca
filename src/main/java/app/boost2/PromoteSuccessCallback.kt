/*
 * Marks a successful promotion by setting promoteResult to 1, whatever the response body holds.
 */
package app.boost2

import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class PromoteSuccessCallback(val viewModel: BoostViewModel) : (Any) -> Unit {

    override fun invoke(it: Any) {
        viewModel.promoteResult.value = 1
    }
}
