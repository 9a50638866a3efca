/*
 * Handles the add-more tap by opening FenraVoActivity through budListLauncher, and passes the
 * current items as the "list" extra only when the list is not empty.
 */
package com.cyrerio.uni.business.competition

import android.content.Intent
import competition.WorkSignUpAdapter
import app.bud.util.JsonUtil

class FenraVoLauncher(val activity: CompetitionSignUpActivity) : WorkSignUpAdapter.OnAddMoreListener {

    override fun onAddMore() {
        val intent = Intent(activity, FenraVoActivity::class.java)
        activity.adapter.takeIf { it.items.isNotEmpty() }?.let {
            intent.putExtra("list", JsonUtil.toJson(BudList(activity.adapter.items)))
        }
        activity.budListLauncher.launch(intent)
    }

}
