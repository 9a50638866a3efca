package adapter.multiitem

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One-layout list adapter over items of any type; subclasses cast each item in convert. Callers
 * that name their item and holder types use BaseQuickAdapter itself under this name.
 */
abstract class BaseListAdapter(@LayoutRes layoutResId: Int, data: MutableList<Any>? = null) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data)
