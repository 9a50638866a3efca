package app.feed.card

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import analytics.TrackEvent
import app.bud.util.isStandardType
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * 所有「bud 卡片」列表的抽象基类。
 * 统一处理 item 曝光埋点（impr）与点击埋点（click），子类只需提供标签首页额外参数。
 */
abstract class BaseBudCardAdapter(layoutResId: Int) :
    BaseListAdapter<BudEntity, BaseViewHolder>(layoutResId, null) {

    /** 记录已曝光的 bud id，避免重复上报 */
    val impressedIds = ArrayList<String>()

    /**
     * bud 卡片曝光上报。在子类 [convert] 开头调用。
     * 会确保同一个 id 在 adapter 生命周期内只上报一次。
     */
    open fun logImpression(holder: BaseViewHolder, item: BudEntity) {
        // Dedup is by bud id in a list, so each contains is a linear scan; ids stay recorded for
        // the adapter's lifetime and are never cleared here.
        if (!impressedIds.contains(item.id)) {
            impressedIds.add(item.id)
            val pageElement = if (item.isStandardType) {
                "world_card"
            } else {
                "model_card"
            }
            TrackEvent("impr").apply {
                setPageName("tag_summary")
                getTagSummaryParams().forEach { (k, v) -> putString(k, v) }
                setPageElement(pageElement)
                // The id key follows the same standard-type test as the page element, so world
                // cards report world_id and model cards report model_id.
                putString(if (item.isStandardType) "world_id" else "model_id", item.id)
                // Position is read at bind time and can be -1 if the holder is not yet attached.
                putInt(holder.adapterPosition, "idx")
                track()
            }
        }
    }

    /**
     * bud 卡片点击上报。在 item 点击后调用。
     * page_element 为 `{world/model}_cover_click`，work_id 为 bud id，idx 为当前位置。
     */
    fun logClick(item: BudEntity, position: Int) {
        // Unlike impressions, clicks are not deduplicated; every call reports, and the id always
        // goes under work_id.
        TrackEvent("click").apply {
            setPageName("tag_summary")
            getTagSummaryParams().forEach { (k, v) -> putString(k, v) }
            setPageElement(if (item.isStandardType) "world_cover_click" else "model_cover_click")
            putString("work_id", item.id)
            putInt(position, "idx")
            track()
        }
    }
    /** Sizes each new item view; the card adapters override it to fit two cards a row. */
    open fun adjustLayoutParams(viewHolder: BaseViewHolder) {}

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        adjustLayoutParams(viewHolder)
    }

    /** 由子类返回标签首页页面参数 */
    abstract fun getTagSummaryParams(): Map<String, String>
}
