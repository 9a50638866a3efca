/*
 * Handles a tap on a bud item in the label list. It opens the detail screen for that entity,
 * passing the parent fragment's topic as extras, and then sends one click event. The sub page, id
 * key and page element of that event depend on whether the entity is of the standard type. The tag
 * and sort order come from the fragment and its host activity.
 */
package app.topic.ui

import android.content.Intent
import analytics.TrackEvent as TrackBuilder
import app.bud.util.isStandardType
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.topic.TopicDetailActivity
import ui.callbacks.BudPositionListener

internal class BudItemClickListener(private val parent: FeatureLabelListFragment) :
    BudPositionListener {

    override fun onBudPosition(budEntity: BudEntity, position: Int) {
        with(parent) {
            val intent = Intent(context, FeatureDetailActivity::class.java).apply {
                putExtra("data", budEntity)
                putExtra("from_page", "tag_summary")
                putExtra("source", "tag_summary")
                // A missing topic gives an empty sub tab, while the category extra is passed as
                // null.
                putExtra("from_sub_tab", topicData?.work_type ?: "")
                putExtra("category", topicData?.work_category)
            }
            // With no context attached, no screen opens, but the click is still tracked below.
            context?.startActivity(intent)
            TrackBuilder("click")
                .source("tag_summary")
                .setSubPageName(
                    if (budEntity.isStandardType) {
                        "world"
                    } else {
                        // For other entities, the create type is the one whose category matches
                        // the entity's, or MODEL when none matches. WORLD_GAME then becomes
                        // CLOTHING and WORLD_WORLD becomes MODEL before the track name is taken.
                        when (val createType = CreateType.values().find { it.category == budEntity.category }
                            ?: CreateType.MODEL) {
                            CreateType.WORLD_GAME -> CreateType.CLOTHING
                            CreateType.WORLD_WORLD -> CreateType.MODEL
                            else -> createType
                        }.trackName
                    }
                )
                .putString("tag", topicData?.work_type ?: "")
                .putString(
                    "sort_order",
                    (activity as? TopicDetailActivity)?.sortOrder ?: "hot"
                )
                .putString(
                    if (budEntity.isStandardType) {
                        "world_id"
                    } else {
                        "model_id"
                    },
                    budEntity.id
                )
                .putString("page_element", if (budEntity.isStandardType) "world_cover_click" else "model_cover_click")
                .putString("creator_id", budEntity.profile?.uid)
                .putInt(position, "idx")
                .track()
        }
    }
}
