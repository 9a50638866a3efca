package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class GameDetailResetCallback(
    val model: GameDetailModel
) : Lambda<Unit>(1), Function1<Any, Unit> {
    /**
     * Any response resets pageIndex to 0; the payload is ignored.
     */
    override fun invoke(p1: Any) {
        model.pageIndex.value = 0
    }
}
