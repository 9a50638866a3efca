package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel

/**
 * [com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel.getRemixedWorks] （擷取混搭借鏡清單）
 * 之 Continuation
 *
 * @property id 欲查詢之作品 id
 * @property skip 起始序
 * @property limit 預計向 Server 擷取之數量
 * @property model UniFeatureModel 實例
 */
internal class RemixedWorksContinuation(
    val skip: Int,
    val limit: Int,
    val model: UniFeatureModel,
    val id: String
) {

    /**
     * Continuation.invokeSuspend()
     */
    suspend operator fun invoke() = model.service.loadRemixedWorks(
        mapOf(
            "id" to id,
            "skip" to skip,
            "limit" to limit
        )
    )

}
