/*
 * Emits Result.Loading to the withdraw-account collector when called with the flow's completion
 * cause, whether that cause is null or not.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

//complete
internal class FlowOfIResultCompletionEmitter {
    suspend operator fun invoke(flow: FlowCollector<Result<WithdrawAccountBean>>, cause: Throwable?) {
        flow.emit(Result.Loading)
    }
}
