/*
 * Builds a report screen with six reason rows, a free-text box with a length label and a
 * three-column photo grid, then sends the report through ReportViewModel. Intent extras (id,
 * feed_id, type, source) are read early in onCreate. Type 4 changes both the layout, by hiding the
 * photo area, and the call that submitReport makes, sendFeedReport instead of sendReport. Picked
 * photos come back through onActivityResult into the adapter, and submitReport reads the first
 * path from it. The view model's sent and pending results dismiss the dialog and finish the
 * screen, while an error leaves it open.
 */
package com.cyrerio.uni.business.timeline

import analytics.TrackEvent
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ClickDispatcher2 as ClickDispatcher
import com.valdator.app.component.explorer.Explorer
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityReportBinding
import databinding.ViewReportItemBinding
import app.world.PhotoUploadAdapter
import app.timeline.ui.ReportClickListener
import app.timeline.ui.ReportTextWatcher
import photos.SpacingItemDecoration
import app.ui4.copyToClipboard
import app.ui4.observe

@QAPMInstrumented
@AndroidEntryPoint
class ReportActivity : Hilt_ReportActivity<ActivityReportBinding>() {
    val viewModel by viewModels<ReportViewModel>()

    lateinit var adapter: PhotoUploadAdapter

    /**
     * Read once, on first access; only the type 4 branch of submitReport uses it, and a null value
     * becomes an empty string there.
     */
    val sourceExtra = lazy { intent.getStringExtra("source") }
    lateinit var id: String
    var feedId: Long = 0
    var reason: String? = null
    var detail: String? = null
    lateinit var textV: EditText
    lateinit var contentLength: TextView
    var selectedIndex: Int = 0
    var inputLength: Int = 0
    var uploadMask: Int = 0
    var uploadedMask: Int = 0
    var type: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes leave the adapter untouched.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            Explorer.obtainResult(data)?.let { paths ->
                val list = paths.map { uri ->
                    PhotoUploadAdapter.PhotoItem().apply { this.uri = uri }
                }
                // A new pick replaces every item in the adapter (the add tile too) instead of adding to it.
                adapter.setList(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(ReportActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.report))
        // The string template turns a missing extra into the four-letter string "null" rather than
        // a Kotlin null, so id is always initialised here.
        id = "${intent.getStringExtra("id")}"
        // Falls back to -1 when the extra is absent.
        feedId = intent.getLongExtra("feed_id", -1)
        type = intent.getIntExtra("type", 0)
        val reasonResIds = listOf(
            getString(R.string.dislike_without_reason),
            getString(R.string.sexual_harassment),
            getString(R.string.illegal_activity),
            getString(R.string.scamming),
            getString(R.string.bullying),
            getString(R.string.other),
        )
        reasonResIds.forEach { resId ->
            val itemBinding = ViewReportItemBinding.inflate(layoutInflater, null, false)
            itemBinding.tv.text = resId
            itemBinding.selectIv.isSelected = false
            itemBinding.root.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (60 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
                binding.layout.addView(this)
                // Each row gets its own dispatcher instance, with the same 28 argument.
                setOnClickListener(ClickDispatcher(this@ReportActivity, 28))
            }
        }
        // Added after the loop, so the text box sits below all six reason rows in binding.layout.
        val view = LayoutInflater.from(this).inflate(R.layout.view_report_edit_text, null)
        textV = view.findViewById(R.id.edit_text)
        contentLength = view.findViewById(R.id.content_length)
        binding.layout.addView(view)
        textV.hint = getString(R.string.please_briefly_describe_your_report)
        textV.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textV.addTextChangedListener(ReportTextWatcher(this))
        // Feed reports take no picture, which matches submitReport sending no image path for type
        // 4.
        if (type == 4) {
            binding.photoArea.visibility = View.GONE
        }
        binding.choosePhoto.layoutManager = GridLayoutManager(this, 3)
        // Uses the same dp rounding as the rows: 10dp at density 3 gives 30.5, so there are 30px
        // between grid cells.
        binding.choosePhoto.addItemDecoration(SpacingItemDecoration((10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()))
        // Its add tile opens the explorer for one picture (app.world.ReportClickListener); it returns with request code 500.
        adapter = PhotoUploadAdapter()
        binding.choosePhoto.adapter = adapter
        // Sent and pending both end the screen the same way; only an error keeps it open.
        observe(this, viewModel.reportSent) {
            dismissDialog()
            finish()
        }
        observe(this, viewModel.reportPending) {
            dismissDialog()
            finish()
        }
        observe(this, viewModel.reportError) {
            dismissDialog()
            // The error message goes to copyToClipboard only when it is not null.
            it.message?.let(::copyToClipboard)
        }
        binding.submit.setOnClickListener(ReportClickListener(this, 0))
        TrackEvent("pv").apply {
            putString("page_name", "report")
            putString("campaign", "general")
            // If the extra is missing, a null value is passed.
            putString("from_page", intent.getStringExtra("pageName"))
            track()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press before the framework handles it, then returns the default result
        // unchanged.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ReportActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin hooks run before super and end hooks run after it, so each measured span includes
        // the framework's own work.
        QAPMAppInstrumentation.activityRestartBeginIns(ReportActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ReportActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ReportActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ReportActivity::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityReportBinding =
        ActivityReportBinding.inflate(layoutInflater)

    fun submitReport() {
        // A missing reason or detail is sent as an empty string.
        val reason = reason ?: ""
        val detail = this.detail ?: ""
        adapter.images
        // Only the first picked image's path is sent; with no images the path is null.
        val firstImagePath = if (adapter.images.isNotEmpty()) adapter.images[0].path else null
        if (type == 4) {
            viewModel.sendFeedReport(
                feedId,
                reason,
                sourceExtra.value ?: "",
                detail
            )
        } else {
            viewModel.sendReport(id, reason, detail, type, firstImagePath)
        }
    }
}
