/*
 * Tab-result listener that opens FeatureListActivity for the chosen tab, passing its key as
 * "from", its category id and the "ues_old_adapter" flag set to true.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import app.errors.ThrowableTracker
import ui.label.OnResultListener

class FeatureTabNavigator(private val fragment: FeatureListFragment) :
    OnResultListener {

    override fun onResult(result: FeatureTabs.CreateType) {
        try {
            Intent(fragment.getActivity(), FeatureListActivity::class.java).also {
                it.putExtra("from", result.key)
                it.putExtra("ues_old_adapter", true)
                it.putExtra("category", result.categoryId)
                fragment.startActivity(it)
            }
        } catch (e: Exception) {
            ThrowableTracker.track(
                "A0001",
                "FeatureListFragment start activity exception",
                e
            )
        }
    }
}
