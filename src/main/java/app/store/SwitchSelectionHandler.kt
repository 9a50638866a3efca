/*
 * Mirrors a switch's selected state onto the store page's actionText view, so its selected styling
 * follows the switch.
 */
package app.store

import app.ui.binding.PageListBinding
import com.cyrerio.uni.business.pay.store.UniStoreActivity

/**
 * 开关选中变化回调
 */
class SwitchSelectionHandler(private val activity: UniStoreActivity) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        val binding: PageListBinding = activity.binding
        binding.actionText.isSelected = selected
    }

}
