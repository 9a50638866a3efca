/*
 * Shows a bottom sheet for picking tags for one bud entity and, when Done is tapped, posts the
 * chosen tag ids over EventBus. Factory.newInstance packs the entity, the preselected ids and the
 * request code into arguments, and the lazy fields read them back. TagChangeListener adds and
 * removes ids on the shared selectedIds list and refreshes the count in the title, so the list
 * posted on Done reflects every toggle.
 */
package app.bud.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.dialog.BaseBottomDialog
import app.ui.binding.LabelScrollBinding
import androidx.viewbinding.ViewBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feature.view.LabelSelectView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.BudLabelFilter
import org.greenrobot.eventbus.EventBus

class BudLabelSelectDialog : BaseBottomDialog<LabelScrollBinding>() {
    /**
     * Null when there are no arguments or no BudEntity under "bud"; onCreate then dismisses the
     * dialog.
     */
    val budEntity by lazy { arguments?.getSerializable("bud") as? BudEntity }
    /**
     * Mutable list shared with TagChangeListener; it starts empty when no ids were passed.
     */
    val selectedIds by lazy { arguments?.getStringArrayList("selected_ids") ?: arrayListOf() }
    /**
     * Falls back to 1 only when arguments is null; with arguments but no "request_code" key,
     * getInt gives 0.
     */
    val requestCode by lazy { arguments?.getInt("request_code") ?: 1 }
    /**
     * This cap is shown in the title and handed to LabelSelectView, while TagChangeListener writes
     * its own literal 5.
     */
    private val maxTags = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (budEntity == null) {
            dismissAllowingStateLoss()
        }
    }

    fun isDraggable(): Boolean = false

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): LabelScrollBinding {
        // 1. 加载 XML 布局
        val root = inflater.inflate(R.layout.dialog_bottom_label_select, container, false)

        // 2. 查找内部的 LabelSelectView
        val labelSelectView = root.findViewById<LabelSelectView>(R.id.label_select_view)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.label_select_view)}")

        // 3. 返回包含这两个控件的 LabelScrollBinding
        return LabelScrollBinding(root as NestedScrollView, labelSelectView)
    }

    override fun initContentView(view: View) {
        // Tag options come from the shared MainActivity result; when it is null or empty there is
        // nothing to pick, so the dialog closes.
        val items = MainActivity.modelTagResult?.label_list
        if (items.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // For example, with two preselected ids the title ends in (2/5).
        setTitle("${getString(R.string.tag)}(${selectedIds.size}/$maxTags)")

        // 按钮逻辑：Done
        val doneText = context?.getString(R.string.done) ?: "Done"
        vb.textTwo.apply {
            // Without a context the English fallback is used, so the button is hidden only if the
            // string resource is empty.
            visibility = if (doneText.isNotEmpty()) View.VISIBLE else View.GONE
            text = doneText
            setOnClickListener {
                // Posted as WorkTagSelectDialog posts its choice, so the same screens receive it.
                EventBus.getDefault().post(BudLabelFilter(budEntity!!.id, selectedIds, requestCode))
                dismissAllowingStateLoss()
            }
        }
        vb.imageOne.visibility = View.GONE

        // 初始化 LabelSelectView 用于展示
        val tags = items.toMutableList()
        // The category is passed as the grade, and it is 1 when the entity is null.
        val grade = budEntity?.category ?: 1
        // setTags gets a HashSet copy, so later toggles reach selectedIds only through
        // TagChangeListener.
        val initSIds = selectedIds.toHashSet()

        val labelSelectView = contentVb.labelSelectView
        labelSelectView.setTags(tags, initSIds, grade, maxTags, TagChangeListener(this@BudLabelSelectDialog))

        // 强制重新计算布局
        labelSelectView.binding.root.post {
            labelSelectView.requestLayout()
        }
    }

    object Factory {
        fun newInstance(
            title: String,
            budEntity: BudEntity,
            selectedIds: ArrayList<String>,
            requestCode: Int
        ): BudLabelSelectDialog {
            val f = BudLabelSelectDialog()
            // The keys put below must match the ones the lazy fields read.
            val args = BaseBottomDialog.Args.createArguments(title)
            args.putSerializable("bud", budEntity)
            args.putStringArrayList("selected_ids", selectedIds)
            args.putInt("request_code", requestCode)
            f.arguments = args
            return f
        }
    }
}
