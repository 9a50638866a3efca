/*
 * Opens a detail screen when a remixed-model row is tapped. It passes the model's id, version,
 * picture and private flag, fixed source-tracking strings, and the owning adapter's originModelId.
 * Category 0 opens GameDetailActivity and any other category opens FeatureDetailActivity. After
 * starting the activity, it reports the click through the view holder's trackClick. It then keeps
 * the stored layout unclickable for 500 ms. The body sits between QAPM enter and exit calls, which
 * record the click.
 */
package app.feature.model

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.adapter.MoreModel
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.OriginBean

@QAPMInstrumented
class RemixedModelClickListener(
    private val view: ConstraintLayout,
    private val model: MoreModel,
    private val callback: MoreModelsAdapter.MoreModelViewHolder,
    private val position: Int,
    private val bean: OriginBean,
    private val owner: MoreModelsAdapter
) : View.OnClickListener {
    // The view stays unclickable for a short time after a click to ignore repeated taps
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // The guard reads the stored layout, not the view passed in, so a tap that arrives while
        // that layout is disabled is dropped.
        if (this.view.isClickable) {
            this.view.isClickable = false
            val context: Context = view.context
            val intent = Intent(
                view.context,
                if (model.category == 0) GameDetailActivity::class.java else FeatureDetailActivity::class.java
            )
            intent.putExtra(
                "data", BudEntity(
                    id = bean.id,
                    ver = bean.ver,
                    pic = bean.pic,
                    _private = bean._private
                )
            )
            intent.putExtra("category", model.category)
            intent.putExtra("from_page", "model_detail")
            intent.putExtra("pre_page", "model_detail_models_used")
            intent.putExtra("source", "model_detail_models_used")
            intent.putExtra("from_tab", "remixed_models")
            intent.putExtra("origin_model_id", owner.originModelId)
            context.startActivity(intent)
            callback.trackClick(model, position)
            this.view.postDelayed({
                this.view.isClickable = true
            }, 500)
        }
        // This runs on both paths, so it always pairs with the enter call at the top.
        QAPMActionInstrumentation.onClickEventExit()
    }
}
