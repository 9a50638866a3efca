/*
 * Request block that sends the held params to the user service's modifyBud and returns its result.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.IResult

/** 协程块：修改分身信息。 */
internal class ModifyBudInfoCoroutine(
    private val viewModel: ModifyViewModel,
    private val params: Map<String, Any?>
) : suspend () -> IResult<*> {
    /**
     * The cast is unchecked, so params is passed on as it is.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): IResult<*> = viewModel.userService.modifyBud(params as Map<String, Any>)
}
