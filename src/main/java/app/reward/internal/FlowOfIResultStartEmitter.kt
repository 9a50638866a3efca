/*
 * Start step of the withdraw-account flow lifecycle; it emits Result.Empty to the given collector
 * and nothing else.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow LifeCycle
 */

//start
internal class FlowOfIResultStartEmitter {
    suspend operator fun invoke(flow: FlowCollector<Result<WithdrawAccountBean>>) {
        flow.emit(Result.Empty)
    }
}
