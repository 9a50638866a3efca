/*
 * Presents a bud's configured labels as selectable chips and, when the dialog closes, reports the
 * chosen label ids through EventBus and an analytics event. Which labels are offered depends on
 * the bud's type, and the starting selection comes from the "selected_ids" argument copied into
 * selectedIdSet. initContentView builds one TextView per label, with clicks handled by
 * ActionClickListener. onDismiss reads selectedIdSet, so whatever it holds at dismissal is what
 * gets posted.
 */
package app.bud.menu

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import analytics.TrackEvent
import app.config2.AppConfigManager
import app.dialog.BaseBottomDialog
import app.home.ActionClickListener
import app.ui.binding.NestedFlowBinding
import com.google.android.material.internal.FlowLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudLabelFilter
import com.cyrerio.uni.business.home.entity.BudEntity

class WorkTagSelectDialog : BaseBottomDialog<NestedFlowBinding>() {
    private val bud by lazy {
        arguments?.getSerializable("bud") as? BudEntity
    }

    private val selectedIds by lazy {
        arguments?.getStringArrayList("selected_ids")
    }
    /**
     * Public and mutable, so the selection can change while the dialog is open; empty when no ids
     * were passed.
     */
    val selectedIdSet: HashSet<String> by lazy {
        selectedIds?.toHashSet() ?: hashSetOf()
    }

    // type 为 1 时使用 world 标签，否则使用 grade 为 0 的 model 标签
    private val labels by lazy {
        val list = if (bud?.type == 1) {
            AppConfigManager.config.world_labels
        } else {
            AppConfigManager.config.model_labels?.filter { it.grade == 0 }
        }
        list ?: arrayListOf()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when arguments
     * itself is null.
     */
    private val requestCode by lazy {
        arguments?.getInt("request_code") ?: 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDismiss also returns early without a bud, so this dismissal posts no event.
        if (bud == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bud = bud ?: return
        val newSelectedIds = ArrayList<String>()
        val newSelectNames = ArrayList<String>()
        // Iterates the set, not the labels, so ids and names come out in HashSet order, and ids
        // with no matching label are dropped. Example: the set {"a","z"} with labels holding only
        // "a" yields ids ["a"] and that label's name.
        for (id in selectedIdSet) {
            for (item in labels) {
                if (TextUtils.equals(id, item.id)) {
                    newSelectedIds.add(id)
                    newSelectNames.add(item.name)
                    break
                }
            }
        }
        // Posted even when nothing is selected, carrying the bud id, the filtered ids and
        // requestCode.
        val newCreateEntity = BudLabelFilter(bud.id, newSelectedIds, requestCode)
        org.greenrobot.eventbus.EventBus.getDefault().post(newCreateEntity)
        TrackEvent("click").apply {
            putString("page_name", "select_label")
            putString("page_element", "ok")
            putString("campaign", "search")
            putString("label_list_id", newSelectedIds.joinToString(","))
            putString("label_list", newSelectNames.joinToString(","))
            // The id key follows the same type check that chose the label source.
            this.putString(if (bud.type == 1) "world_id" else "model_id", bud?.id).track()
        }
    }

    override fun createContentVb(inflater: LayoutInflater, parent: ViewGroup?): NestedFlowBinding {
        val rootView = inflater.inflate(R.layout.dialog_bottom_flow, parent, false)
        val flowLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.flow_layout) as FlowLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.flow_layout))
        return NestedFlowBinding(rootView as NestedScrollView, flowLayout)
    }

    override fun initContentView(view: View) {
        // Each dp value is rounded to the nearest pixel; at density 2.0, 9 dp becomes 18.5,
        // truncated to 18 px.
        val horizontal = (9 * Resources.getSystem().displayMetrics.density + .5f).toInt()
        val top = (2 * Resources.getSystem().displayMetrics.density + .5f).toInt()
        val flexPaddingBottom = (12 * Resources.getSystem().displayMetrics.density + .5f).toInt()
        contentVb.flowLayout.setPadding(horizontal, top, horizontal, flexPaddingBottom)
        // With no labels, the flow layout stays empty apart from its padding.
        if (labels.isNotEmpty()) {
            val tagParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // One params object is reused for every chip, giving each the same 7 dp side margins
            // and 10 dp top margin.
            tagParams.setMargins(
                (7 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (7 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                0
            )
            for (labelItem in labels) {
                val textView = TextView(requireContext())
                textView.gravity = Gravity.CENTER
                textView.text = labelItem.name
                textView.textSize = 15f
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setSingleLine()
                textView.setBackgroundResource(R.drawable.bg_tag_selector)
                // Preselected labels start selected and take the darker text color; the others
                // take the light one.
                textView.isSelected = (selectedIdSet.contains(labelItem.id))
                if (textView.isSelected) {
                    textView.setTextColor(Color.parseColor("#4B4B4B"))
                } else {
                    textView.setTextColor(Color.parseColor("#EAE9EF"))
                }
                textView.includeFontPadding = false
                textView.setPadding(
                    (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
                // The listener gets the chip, this dialog and the label id, which is the value
                // stored in selectedIdSet and matched against labels in onDismiss.
                textView.setOnClickListener(
                    ActionClickListener(
                        textView,
                        this,
                        labelItem.id,
                        3
                    )
                )
                contentVb.flowLayout.addView(textView, tagParams)
            }
        }
    }

}
