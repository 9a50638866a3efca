package app.home.callbacks

import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Forwards the recreate response unchanged to recreateResult for observers of the detail screen.
 */
class GameDetailRecreateResultCallback(
    val model: GameDetailModel
) : Lambda<Unit>(1), Function1<RecreateResult, Unit> {
    override fun invoke(p1: RecreateResult) {
        var result: RecreateResult = p1
        model.recreateResult.value = result
    }
}
