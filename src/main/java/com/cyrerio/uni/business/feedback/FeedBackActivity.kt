/*
 * Runs the feedback screen, where the user enters a required suggestion and contact details,
 * attaches pictures and videos, and can send logs. Typing into either text field re-checks whether
 * Submit is enabled. Tapping Submit starts a log upload if the log toggle is selected, then
 * launches SubmitFeedbackCoroutine in the activity's MainScope. onDestroy cancels that scope.
 * Picker results come back through onActivityResult into lazily built adapters, and uploadImages
 * and uploadVideos both go through one OssUploaderImpl.
 */
package com.cyrerio.uni.business.feedback

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import analytics.TrackEvent
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import app.config2.AppConfigManager
import app.ui.binding.EditorBinding
import app.dialog.UserConfirmDialog
import app.flowlog.DismissFinishListener
import app.flowlog.LogViewModel
import app.flowlog.uploadLog
import app.flowlog.SuggestionTouchListener
import app.home.FeedbackImageAdapter
import app.home.FeedbackVideoAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.feed.mediapicker.MediaPickerHelper
import app.ui4.copyToClipboard
import app.upload.oss.OssUploaderImpl
import androidx.viewbinding.ViewBinding

/**
 * The route's scheme and host patterns match anything, so only the /feedback path selects this
 * screen.
 */
@Router(scheme = ".*", host = ".*", path = "/feedback")
@QAPMInstrumented
class FeedBackActivity : Hilt_FeedBackActivity<EditorBinding>(), CoroutineScope by MainScope() {

    companion object {

        /**
         * The icon, message and button text travel to the dialog through its arguments bundle. The
         * same success flag is handed to the dismiss listener, so closing the dialog reacts to the
         * outcome.
         */
        fun showResultDialog(activity: FeedBackActivity, isSuccess: Boolean) {
            val icon = if (isSuccess) R.drawable.pic_feedback_success else R.drawable.pic_feedback_failed
            val message = if (isSuccess) R.string.desc_feedback_success else R.string.oops_upload_failed
            val dialog = UserConfirmDialog()
            dialog.arguments = Bundle().apply {
                putInt("icon_res_id", icon)
                putString("desc", activity.getString(message))
                putString("button", activity.getString(R.string.okay_button))
            }
            dialog.onDismissListener = DismissFinishListener(activity, isSuccess)
            dialog.show(activity.supportFragmentManager, "user_confirm_dialog")
        }

    }

    val mediaPickerHelper = MediaPickerHelper
    /**
     * This single uploader instance is shared by uploadImages and uploadVideos.
     */
    private val uploadManager = OssUploaderImpl()
    val viewModel: LogViewModel by viewModels()
    /**
     * Created on first .value access in onCreate. Each adapter's count callback holds this
     * activity.
     */
    val imageAdapter: Lazy<FeedbackImageAdapter> = lazy {
        FeedbackImageAdapter(PictureCountCallback(this))
    }
    val videoAdapter: Lazy<FeedbackVideoAdapter> = lazy {
        FeedbackVideoAdapter(VideoCountCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(FeedBackActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding.firstIconView.setOnClickListener(BackClickListener(binding.firstIconView, this))
        // updateSubmitButton reads only secondEditText, so edits here and in firstEditText both
        // recompute from the suggestion field.
        binding.secondEditText.addTextChangedListener(afterTextChanged = {
            updateSubmitButton()
        })
        binding.firstEditText.addTextChangedListener(afterTextChanged = {
            updateSubmitButton()
        })
        binding.secondEditText.setOnTouchListener(SuggestionTouchListener())
        // The log-upload icon appears only when the config flag is exactly 1; any other value
        // hides it.
        binding.fourthIconView.isVisible = AppConfigManager.config.enable_upload_log == 1
        binding.fourthIconView.setOnClickListener {
            uploadLogs(true)
        }
        // Uploading logs depends on the selected state of secondIconView, which starts selected;
        // the feedback is sent without waiting for the log upload to finish.
        binding.hintView.setOnClickListener {
            if (binding.secondIconView.isSelected) {
                uploadLogs(false)
            }
            // Runs on MainScope's main dispatcher and is not awaited, so the click handler returns
            // at once. Any log upload started just above runs independently.
            launch { SubmitFeedbackCoroutine(this@FeedBackActivity).invoke(this) }
        }
        binding.secondIconView.apply {
            // Starting selected means logs go out with feedback unless the user opts out.
            isSelected = true
            setOnClickListener(ToggleSelectClickListener(this, this@FeedBackActivity))
        }
        binding.thirdIconView.setOnClickListener {
            Toast.makeText(this, R.string.feedback_log_description, Toast.LENGTH_SHORT).show()
        }
        // The trailing "*" marks the field as required and is tinted with the main color
        val problemTitle = getString(R.string.feedback_problem_title) + "*"
        // Only the last character is tinted: for a title of "Help", the text "Help*" has length 5,
        // so the span covers index 4 to 5, just the star.
        binding.secondTextView.text = SpannableStringBuilder(problemTitle).apply {
            setSpan(
                ForegroundColorSpan(getColor(R.color.uni_main_1)),
                problemTitle.length - 1,
                problemTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.firstTextView.text = getString(R.string.contact_info)
        // Reading .value here forces the lazy adapters to be built before the grids are set up.
        mediaPickerHelper.setupPickerGrid(this, binding.firstRecyclerView, imageAdapter.value, ImageSpacingDecoration())
        mediaPickerHelper.setupPreviewGrid(this, binding.secondRecyclerView, videoAdapter.value, ImageSpacingDecoration())
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): EditorBinding {
        return EditorBinding.inflate(layoutInflater)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, FeedBackActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(FeedBackActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(FeedBackActivity::class.java.name)
        super.onResume()
        // onResume fires again after returning from a picker, so a page-view event is sent on
        // every resume, not once per visit.
        val event = TrackEvent("pv")
        event.page("feedback")
        event.send()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(FeedBackActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(FeedBackActivity::class.java.name)
        super.onStop()
    }

    override fun onDestroy() {
        // Cancels the delegated MainScope, stopping a submit coroutine still running when the
        // screen is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored. Code 100 feeds the image adapter, 101 the video adapter,
        // and any other code is dropped.
        if (resultCode != RESULT_OK) return
        if (requestCode == 100) {
            mediaPickerHelper.onPickedResult(data, imageAdapter.value)
        } else if (requestCode == 101) {
            mediaPickerHelper.onPreviewResult(data, videoAdapter.value)
        }
    }

    // Submit is enabled only while the suggestion text is not blank
    private fun updateSubmitButton() {
        // A null text gives a null suggestion, and isNullOrBlank treats it like blank input, so
        // Submit stays disabled.
        val suggestion = binding.secondEditText.text?.toString()?.trim()
        binding.hintView.isEnabled = !suggestion.isNullOrBlank()
    }

    suspend fun uploadImages(
        adapter: FeedbackImageAdapter,
        objectKey: String,
        onProgress: OSSProgressCallback<PutObjectRequest>?
    ) = uploadManager.uploadImage(adapter, objectKey, onProgress)

    suspend fun uploadVideos(
        adapter: FeedbackVideoAdapter,
        objectKey: String,
        onProgress: OSSProgressCallback<PutObjectRequest>?
    ) = uploadManager.uploadVideo(adapter, objectKey, onProgress)

    /**
     * Observed with the activity as lifecycle owner, so the callback runs only while the screen is
     * started and is removed on destroy. The emitted value is ignored, and every emission sends a
     * tracking event.
     */
    infix fun uploadLogs(isCopyToClipboard: Boolean) {
        viewModel.uploadLog()
                .observe(this) { _ ->
                    if (isCopyToClipboard) {
                        // What is copied is the "sent successfully" string resource, not the log
                        // content.
                        getString(R.string.sent_successfully).copyToClipboard()
                    }
                    val event = TrackEvent.forPage("feedback")
                    event.element("log_upload_succ")
                    event.send()
                }
    }

    @QAPMInstrumented
    class BackClickListener(
        private val mView: ImageView,
        private val mActivity: FeedBackActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            // Clearing isClickable makes a second tap within 500 ms skip this block, so finish()
            // runs only once until ClickReenableTask restores the flag.
            if (mView.isClickable) {
                mView.isClickable = false
                mActivity.finish()
                mView.postDelayed(ClickReenableTask(mView), 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

    }

    @QAPMInstrumented
    class ToggleSelectClickListener(
        private val mView: ImageView,
        private val mActivity: FeedBackActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            if (mView.isClickable) {
                mView.isClickable = false
                // The new state is the opposite of secondIconView's current selection. onCreate
                // passes that same view as mView, so the debounce and the toggle act on one view.
                val isSelected = !mActivity.binding.secondIconView.isSelected
                mActivity.binding.secondIconView.isSelected = isSelected
                mView.postDelayed(ToggleReenableTask(mView), 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

    }

    /**
     * Posted 500 ms after a back tap to make the back icon clickable again.
     */
    class ClickReenableTask(
        private val mView: View,
    ) : Runnable {
        override fun run() {
            mView.isClickable = true
        }
    }

    /**
     * Same restore as ClickReenableTask, posted by the log toggle's listener.
     */
    class ToggleReenableTask(
        private val mView: View,
    ) : Runnable {
        override fun run() {
            mView.isClickable = true
        }
    }

    /**
     * Gives every item the same offsets regardless of position. The top offset is left at 0,
     * because RecyclerView resets outRect before calling getItemOffsets.
     */
    inner class ImageSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Converts dp to px with rounding, using the system display density rather than the
            // activity's. At density 2.75, 5 dp gives 13.75 + 0.5 = 14.25, truncated to 14 px, and
            // the 10 dp bottom gives 27.5 + 0.5 = 28 px.
            outRect.left = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.right = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.bottom = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

    }

}
