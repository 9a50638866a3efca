/*
 * Shows a feature list screen for one category taken from the launching intent. It fixes the
 * category, sets the title bar from it, and places a FeatureListFragment in the list area with the
 * category and flags as arguments. inflateBinding builds the view binding by hand and fails loudly
 * if a required view is missing. The lifecycle overrides only wrap the super calls with QAPM
 * instrumentation.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.FrameImageTextBinding
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType as FeatureCategory
import app.clicks.ClickDispatcher3 as ClickDispatcher
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.os.bundleOf
@QAPMInstrumented
@AndroidEntryPoint
class FeatureListActivity : Hilt_FeatureListActivity<ViewBinding>() {

    /**
     * Copied from the "ues_old_adapter" extra and passed unchanged to the fragment under the same
     * key.
     */
    var useOldAdapter = false
    /**
     * Category code sent to the fragment, set in onCreate after the world categories are folded
     * in.
     */
    var category = FeatureCategory.MODEL
    /**
     * getStringExtra returns null when the extra is absent, so this empty default becomes null in
     * that case.
     */
    var from: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(FeatureListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to MODEL's code.
        val categoryCode = intent.getIntExtra("category", FeatureCategory.MODEL.code)
        // A code that matches no category also becomes MODEL; for example a code of 999, if no
        // category has it, lists MODEL.
        category = FeatureCategory.values().find { it.code == categoryCode }
            ?: FeatureCategory.MODEL

        // World categories are listed under their matching feature category
        if (category == FeatureCategory.WORLD_GAME) {
            // For example, an intent carrying WORLD_GAME's code shows the CLOTHING title, and the
            // fragment gets CLOTHING's code.
            category = FeatureCategory.CLOTHING
        } else if (category == FeatureCategory.WORLD_WORLD) {
            category = FeatureCategory.MODEL
        }
        // May be null, as noted on the field, and the fragment's "from" argument is then null.
        from = intent.getStringExtra("from")
        useOldAdapter = intent.getBooleanExtra("ues_old_adapter", false)

        (binding as FrameImageTextBinding).profile.text = category.title
        (binding as FrameImageTextBinding).logo.setOnClickListener(ClickDispatcher(this, 7))

        // replace removes any fragment already in the list area before adding the new one.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.feature_list_area, FeatureListFragment().apply {
                // Keys here must match the keys the fragment reads; "ues_old_adapter" is spelled
                // the same as the intent extra it came from.
                arguments = bundleOf(
                    "from" to from,
                    "ues_old_adapter" to useOldAdapter,
                    "category" to this@FeatureListActivity.category.code,
                    "page_type" to 4,
                    "modelTag" to WorkTag("all", "all")
                )
            })
        // The commit is asynchronous, so the fragment is not yet attached when onCreate returns.
        transaction.commit()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, FeatureListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(FeatureListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(FeatureListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(FeatureListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(FeatureListActivity::class.java.name)
        super.onStop()
    }

    /**
     * Checks the required views one at a time and updates id before each lookup, so the error
     * names the first view that was not found. For example, if the area and back button exist but
     * the title does not, the exception names feature_list_title. The title bar is only checked
     * for presence and is not kept in the binding. The root view is cast to ConstraintLayout. The
     * onCreate casts to FrameImageTextBinding depend on this returning that type.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        // Inflated with no parent and not attached; the base activity decides where the root view
        // goes.
        val view = layoutInflater.inflate(R.layout.activity_feature_list, null, false)
        // Tracks the view being looked up so a missing one can be reported
        var id = R.id.feature_list_area
        val area = ViewBindings.findChildViewById<android.view.View>(view, R.id.feature_list_area) as FrameLayout?
        if (area != null) {
            id = R.id.feature_list_back
            val back = ViewBindings.findChildViewById<android.view.View>(view, R.id.feature_list_back) as ImageView?
            if (back != null) {
                id = R.id.feature_list_title
                val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.feature_list_title) as TextView?
                if (title != null) {
                    id = R.id.feature_list_title_bar
                    if (ViewBindings.findChildViewById<android.view.View>(view, R.id.feature_list_title_bar) as ConstraintLayout? != null) {
                        return FrameImageTextBinding(view as ConstraintLayout, area, back, title)
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
