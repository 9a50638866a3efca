/*
 * Lets the user pick labels for a BudEntity passed in the intent, with one selectable chip per
 * configured label. onCreate chooses the world or model label list by the bud's type and marks
 * chips whose id is already in bud.labels. It titles the toolbar with the selected count against
 * the configured limit. Chip clicks go to ActionClickListener and the submit button to
 * OnClickDispatcher, both given this activity, and an impression event is sent on open.
 */
package com.cyrerio.uni.business.timeline

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import analytics.TrackEvent
import app.config2.AppConfigManager
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import dagger.hilt.android.AndroidEntryPoint
import app.home.ActionClickListener
import search.OnClickDispatcher
import app.ui.binding.FlowButtonsBinding

@AndroidEntryPoint
@QAPMInstrumented
class LabelListActivity : Hilt_LabelListActivity<FlowButtonsBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): FlowButtonsBinding =
        FlowButtonsBinding.inflate(inflater)

    /**
     * Assigned only after the intent check in onCreate; reading it before then throws.
     */
    lateinit var bud: BudEntity
    /**
     * Starts empty and becomes a copy of bud.labels only when labels are configured and the bud
     * already has some.
     */
    var selectedLabels = HashSet<String>()
    var labelList: List<WorkTag>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(LabelListActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, true)

        // A missing or wrong-typed extra closes the screen. The create-end hook still runs before
        // returning, so the trace started above is closed.
        if (intent.getSerializableExtra("bud") !is BudEntity) {
            finish()
            QAPMAppInstrumentation.activityCreateEndIns()
            return
        }

        bud = intent.getSerializableExtra("bud") as BudEntity

        // Type 1 uses world labels; any other type uses model labels.
        labelList = if (bud.type == 1) AppConfigManager.config.world_labels else AppConfigManager.config.model_labels
        if (!labelList.isNullOrEmpty()) {
            if (!bud.labels.isNullOrEmpty()) {
                selectedLabels = HashSet<String>(bud.labels!!)
            }
            // 边距与内边距按 dp 换算为像素
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // A single LayoutParams is shared by every chip. Each dp value becomes pixels as dp ×
            // density + 0.5, truncated: at density 3, 7 dp gives 21.5, so 21 px.
            layoutParams.setMargins(
                (Resources.getSystem().displayMetrics.density * 7 + 0.5f).toInt(),
                (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (7 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                0
            )
            for (label in labelList!!) {
                val labelView = TextView(this)
                labelView.gravity = Gravity.CENTER
                labelView.text = label.name
                labelView.textSize = 17f
                labelView.ellipsize = TextUtils.TruncateAt.END
                labelView.setSingleLine()
                labelView.setTextColor(Color.parseColor("#ff4b4b4b"))
                labelView.setBackgroundResource(R.drawable.action_edit_label_bg)
                // TextUtils.equals compares by content and accepts nulls, so a chip starts
                // selected when any stored label equals its id.
                if (!bud.labels.isNullOrEmpty() && bud.labels!!.any { TextUtils.equals(it, label.id) }) {
                    labelView.isSelected = true
                }
                labelView.includeFontPadding = false
                labelView.setPadding(
                    (Resources.getSystem().displayMetrics.density * 13 + 0.5f).toInt(),
                    (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (13 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (6 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
                labelView.setOnClickListener(ActionClickListener(labelView, this, label.id, 5))
                binding.tags.addView(labelView, layoutParams)
            }
        }
        // The count is the size of selectedLabels at creation. It includes stored ids that have no
        // matching chip and stays 0 when no labels are configured. Two stored labels with a limit
        // of 5 give "(2/5)".
        val title = getString(R.string.tag) + "(" + selectedLabels.size + "/" +
                AppConfigManager.config.label_limit + ")"
        binding.toolbar.setTitle(title)
        binding.submitButton.setOnClickListener(OnClickDispatcher(this, 1))


        //曝光
        val event = TrackEvent("impr")
        event.putString("page_name", "select_label")
        event.putString("campaign", "search")
        // The id is reported under world_id or model_id, using the same type-1 test that chose the
        // label list.
        event.putString(if (bud.type == 1) "world_id" else "model_id", bud.id)
        event.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            LabelListActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(LabelListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(LabelListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Started is reported before the base call and the start measurement ends after it; onStop
     * reports the matching stop.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(LabelListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(LabelListActivity::class.java.name)
        super.onStop()
    }
}
