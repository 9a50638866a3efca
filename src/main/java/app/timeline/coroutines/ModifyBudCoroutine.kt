/*
 * Passes params to the user service's modifyBud and returns its response; the cast neither checks
 * nor removes null values.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

class ModifyBudCoroutine(
    private val viewModel: ModifyViewModel,
    private val params: Map<String, Any?>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() = viewModel.userService.modifyBud(params as Map<String, Any>)
}
