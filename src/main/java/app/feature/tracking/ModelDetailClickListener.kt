/*
 * Handles a tap on a model cover in the models-used or remixed-models list. It opens the model's
 * detail screen, logs a click event, and blocks further taps for half a second. Standard-type
 * models open GameDetailActivity and all others open FeatureDetailActivity. Both intents carry the
 * same extras: a fresh BudEntity holding only the id, plus source, tab, page and origin model id.
 * The clickable flag on the bound layout holds the debounce state between taps.
 */
package app.feature.tracking

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.isStandardType
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feature.ModelMoreFragment
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.ModelBean
import com.cyrerio.uni.business.login.LoginModel

@QAPMInstrumented
internal class ModelDetailClickListener(
    private val view: ConstraintLayout,
    private val model: ModelBean,
    private val holder: BaseViewHolder,
    private val feature: ModelMoreFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The guard reads the bound layout, not the clicked view v, so taps are ignored until the
        // delayed callback below makes it clickable again.
        if (view.isClickable) {
            view.isClickable = false

            if (model.castToBudEntity().isStandardType) {
                v.context.startActivity(Intent(v.context, GameDetailActivity::class.java).apply {
                    putExtra(
                        "data",
                        BudEntity(
                            id = model.id
                        )
                    )
                    // When isOrigin is true the models-used labels are sent; otherwise the
                    // remixed-models labels are sent.
                    putExtra(
                        "source",
                        if (model.isOrigin) {
                            "model_detail_models_used"
                        } else {
                            "model_detail_remixed_models"
                        }
                    )
                    putExtra(
                        "from_tab",
                        if (model.isOrigin) {
                            "models_used"
                        } else {
                            "remixed_models"
                        }
                    )
                    putExtra("from_page", "model_detail")

                    // Null when the fragment holds no bud.
                    putExtra("origin_model_id", feature.bud?.id)
                })
            } else {
                v.context.startActivity(
                    Intent(
                        v.context,
                        FeatureDetailActivity::class.java
                    ).apply {
                        putExtra(
                            "data",
                            BudEntity(
                                id = model.id
                            )
                        )
                        putExtra(
                            "source",
                            if (model.isOrigin) {
                                "model_detail_models_used"
                            } else {
                                "model_detail_remixed_models"
                            }
                        )
                        putExtra(
                            "from_tab",
                            if (model.isOrigin) {
                                "models_used"
                            } else {
                                "remixed_models"
                            }
                        )
                        putExtra("from_page", "model_detail")

                        putExtra("origin_model_id", feature.bud?.id)
                    })
            }

            TrackEvent("click").apply {
                setPageName("model_detail")
                putString("campaign", "model")
                // Only remixed_models gives the remixed sub-page; the other page type is reported
                // as models_used.
                setSubPageName(
                    if (feature.pageType == MorePageType.remixed_models) {
                        "remixed_models"
                    } else {
                        "models_used"
                    }
                )
                // This putInt takes the value first and the key second. adapterPosition can be -1
                // when the holder is no longer bound.
                putInt(holder.adapterPosition, "idx")
                setPageElement("model_cover_click")
                putString("area", LoginModel.userInfo.region)
                putString("model_id", model.id)
                putString("origin_model_id", feature.bud?.id)
                // The creator id is the text before the id's first underscore, so "u42_m7" gives
                // "u42". An id with no underscore is used whole.
                putString("creator_id", model.id.split("_").first())
            }.track()

            // Re-enable clicks after a short delay to block repeated taps
            view.postDelayed({
                view.isClickable = true
            }, 500)
        }
    }
}
