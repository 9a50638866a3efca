/*
 * Runs as a success callback and ignores its argument. It copies the held open, name, intro and
 * script intro onto the entity and clears its labels, then posts those values to the view model's
 * params.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

/**
 * 【回调】成功后更新分身实体，并把修改后的参数下发给 [viewModel]。
 */
internal class BudEntityUpdater(
    private val entity: BudEntity,
    private val open: Int,
    private val name: String,
    private val intro: String,
    private val scriptIntro: String,
    private val viewModel: ModifyViewModel
) : (Any) -> Unit {
    // 标签固定清空
    private val labels: List<String>? = null
    override fun invoke(it: Any) {
        entity.apply {
            this.open = this@BudEntityUpdater.open
            this.name = this@BudEntityUpdater.name
            this.intro = this@BudEntityUpdater.intro
            labels = this@BudEntityUpdater.labels
            script_intro = scriptIntro
        }
        // Intro is posted under "desc" and open as a string, so open 1 posts "1".
        viewModel.params.postValue(
            mapOf(
                "desc" to intro,
                "scriptIntro" to scriptIntro,
                "open" to open.toString()
            )
        )
    }
}
