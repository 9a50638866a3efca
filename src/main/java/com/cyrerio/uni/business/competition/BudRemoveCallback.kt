/*
 * Removes a work from the sign-up adapter, adds an add-more entry back if the list is below
 * activity.maxWorks and does not already end with one, then refreshes the list and the submit
 * button.
 */
package com.cyrerio.uni.business.competition

import com.cyrerio.uni.business.home.entity.BudEntity
import competition.WorkSignUpAdapter

class BudRemoveCallback(
    val adapter: WorkSignUpAdapter,
    val activity: CompetitionSignUpActivity
) : WorkSignUpAdapter.OnItemRemoveListener {

    override fun onRemove(bud: BudEntity) {
        adapter.items.remove(bud)

        // 检查是否还需要添加"添加更多"按钮
        val size: Int = adapter.items.size
        if (size < activity.maxWorks && !adapter.items.last().is_add_more) {
            adapter.items.add(BudEntity(is_add_more = true))
        }

        adapter.notifyDataSetChanged()
        activity.updateSubmitButton()
    }

}
