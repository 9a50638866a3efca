/*
 * Shows a picker of tag chips built from a WorkTag list passed in the launching intent, laid out
 * in the flow container as fixed-size chips scaled from dp. The chip whose id equals the
 * currentSelectedTag extra starts out selected. Each chip gets its own ClickActionHandler, which
 * holds that chip's WorkTag and this activity. Without the tagList extra the activity closes at
 * once. The lifecycle methods wrap their super calls with QAPM tracing markers.
 */
package com.cyrerio.uni.business.feature

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.ClickActionHandler
import app.ui.binding.FeatureFlowBinding
import app.ui6.KeyboardResizeHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint

@QAPMInstrumented
@AndroidEntryPoint
class ModelTagActivity : Hilt_ModelTagActivity<FeatureFlowBinding>() {
    lateinit var workTagList: List<WorkTag>
    lateinit var currentSelectedTag: String
    private var category = 1

    /** The page that opened this picker, handed back with the chosen tag. */
    val source: String? by lazy { intent.getStringExtra("source") }

    /**
     * 模型分类
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(javaClass.getName());
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.model_category))
        KeyboardResizeHelper.assist(this)
        // With no tag list there is nothing to show, so the activity finishes. The create end
        // marker is still sent so that the trace opened above is closed.
        if (intent.getSerializableExtra("tagList") == null) {
            finish()
            QAPMAppInstrumentation.activityCreateEndIns();
            return
        }
        workTagList = intent.getSerializableExtra("tagList") as List<WorkTag>
        // A missing extra becomes the text "null" through toString(), so it matches only a tag
        // whose id is that same text.
        currentSelectedTag = intent.getStringExtra("currentSelectedTag").toString()
        category = intent.getIntExtra("category", 1)
        // Converts dp to pixels with rounding, using the system display density. At density 2.0,
        // 95 dp gives 190.5, which truncates to 190 px, and 32 dp gives 64 px.
        val p = LinearLayout.LayoutParams(
            (95 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (32 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        // The margins are 10 dp left and right, 15 dp on top and none at the bottom. This one
        // params object is shared by every chip.
        p.setMargins(
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0
        )
        workTagList.forEach {
            val child  = TextView(this)
            with(child) {
                gravity = Gravity.CENTER
                text = it.name
                // Stores the tag id on the view itself.
                tag = it.id
                textSize = 15f
                ellipsize = TextUtils.TruncateAt.END
                setSingleLine()
                // A color state list, so the text color can follow the selected state set below.
                setTextColor(ContextCompat.getColorStateList(this@ModelTagActivity, R.color.tab_home_color))
                setBackgroundResource(R.drawable.model_tag_bg)
                // TextUtils.equals accepts nulls. Only the matching chip is marked selected; the
                // rest keep the default unselected state.
                if (TextUtils.equals(
                        currentSelectedTag,
                        it.id
                    )
                ) {
                    isSelected = true
                }
                layoutParams = p
                // Each chip gets its own handler instance, holding that chip's WorkTag.
                setOnClickListener(
                    ClickActionHandler(
                        2,
                        it,
                        this@ModelTagActivity
                    )
                )
            }
            binding.tagFlow.addView(child, p)
        }
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end markers bracket super, so the timing includes the framework's restart
        // work.
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.name);
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.name);
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        // The stop is reported before super, and no end marker follows.
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.name);
        super.onStop()
    }

    /**
     * Supplies the binding whose toolbar and tagFlow container onCreate fills.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): FeatureFlowBinding =
        FeatureFlowBinding.inflate(layoutInflater)
}
