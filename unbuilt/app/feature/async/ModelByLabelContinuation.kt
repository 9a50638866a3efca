package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel

/**
 * [com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel.getModelByLabel] （擷取依標籤分類的模型）
 * 之 Continuation
 *
 * @property model UniFeatureModel 實例
 * @property params 方法參數之組合 Map
 */
internal class ModelByLabelContinuation(
    val model: UniFeatureModel,
    val params: Map<String, Any?>
) {

    /**
     * Continuation.invokeSuspend()
     */
    suspend operator fun invoke() = model.loginApi.loadModel(params)

}
