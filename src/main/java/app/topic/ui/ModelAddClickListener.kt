/*
 * Responds to a model being chosen in the label list. Entities already marked as added are
 * ignored. Otherwise it reloads the parent fragment's list, asks its view model to obtain the
 * feature by id with the label_model source, and tracks a click on the add button on the model
 * store page.
 */
package app.topic.ui

import analytics.TrackEvent as TrackBuilder
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BrilaRixListener

class ModelAddClickListener(private val parent: FeatureLabelListFragment) : BrilaRixListener {

    override fun onBudSelected(budEntity: BudEntity) {
        if (budEntity.added) {
            return
        }
        with(parent) {
            loadData(false)
            featureViewModel.obtainFeature(budEntity.id, "label_model")
            TrackBuilder("click")
                .putString("page_name", "model_store")
                .putString("campaign", "model")
                .putString("model_id", budEntity.id)
                .putString("creator_id", budEntity.profile?.uid)
                .putString("type", budEntity.tag)
                .putString("source", "label_model")
                .putString("page_element", "add_click")
                .track()
        }
    }
}
