/*
 * Shows a form for submitting a tutorial with a title and a YouTube link, and sends it through
 * CreatorCenterViewModel.postTutorial. Text watchers on both fields recompute whether the submit
 * button is enabled. The click handler checks the link, shows loading and posts with the logged-in
 * uid. The activity then observes postResult and errorLiveData: a result of 1 closes the screen,
 * and an error hides the loading and shows its message. The lifecycle overrides wrap their super
 * calls with QAPM tracing calls.
 */
package com.cyrerio.uni.business.creator.academy

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityAcademyPostBinding as EditFormBinding
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.login.LoginModel
import app.ui4.copyToClipboard
import app.ui4.observe
/**
 * Scheme and host are the regex .*, so any scheme and host match and only the path
 * /creator/academy/post selects this screen.
 */
@Router(scheme = ".*", host = ".*", path = "/creator/academy/post")
@QAPMInstrumented
class AcademyPostActivity : Hilt_AcademyPostActivity<ViewBinding>() {

    /** section 数据初始化 */

    private val viewModel: CreatorCenterViewModel by viewModels()

    /** section 数据初始化结束 */
    /**
     * section activity生命周期类方法
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends at activityCreateEndIns as the last step
        // of this method, so the whole setup runs inside it.
        QAPMTraceEngine.startTracing(AcademyPostActivity::class.java.name)
        super.onCreate(savedInstanceState)
        (binding as EditFormBinding).toolbar.apply {
            attachToActivity(this@AcademyPostActivity, true)
            setTitle(getString(R.string.contribution))
        }

        // name
        (binding as EditFormBinding).nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                (binding as EditFormBinding).nameCount.text = "${s?.length}/60"
                (binding as EditFormBinding).nameClear.visibility =
                    if ((s?.length ?: DEFAULT_VALUE) > DEFAULT_VALUE) View.VISIBLE else View.GONE
                // Re-checks both fields, because the submit button depends on the name and the
                // link together.
                updateSubmitEnabled(this@AcademyPostActivity)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (binding as EditFormBinding).youtubeLinkEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled(this@AcademyPostActivity)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        (binding as EditFormBinding).nameClear.setOnClickListener{
            (binding as EditFormBinding).nameEdit.setText("")
        }

        // Color for the asterisk that marks the two required field titles.
        val titleColor = "#FFBE22"

        // Required fields get a highlighted trailing asterisk
        (binding as EditFormBinding).nameTitle.apply {
            val str = getString(R.string.tutorial_title) + "*"
            val spannableString = SpannableStringBuilder(str)
            val cinema = spannableString.toString()
            // The span covers only the final character, which is the appended asterisk. A
            // 5-character title gives a 6-character string and a span from 5 to 6.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the color.
            val s = cinema.length - 1
            val e = cinema.length
            val span = ForegroundColorSpan(Color.parseColor(titleColor))
            spannableString.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
        }

        (binding as EditFormBinding).youtubeTitle.apply {
            val str = getString(R.string.youtube_link) + "*"
            val spannableString = SpannableStringBuilder(str)
            val cinema = spannableString.toString()
            val s = cinema.length - 1
            val e = cinema.length
            val span = ForegroundColorSpan(Color.parseColor(titleColor))
            spannableString.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
        }

        val post=(binding as EditFormBinding).btnSubmit
        post.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                QAPMActionInstrumentation.onClickEventEnter(v, this)
                // isClickable works as a debounce, separate from isEnabled. The first tap clears
                // it, and further taps are ignored until postDelayed restores it 500 ms later,
                // whichever branch ran.
                if (post.isClickable) {
                    post.isClickable = false
                    val name: String = (binding as EditFormBinding).nameEdit.text.toString()
                    val link: String = (binding as EditFormBinding).youtubeLinkEdit.text.toString()
                    // Accepts any non-empty link starting with http, which also admits https.
                    // Otherwise no request is made and the correct-link message is passed to
                    // copyToClipboard.
                    if (link.isNotEmpty() && link.startsWith("http")) {
                        showLoading(false)
                        // The request is sent only when the logged-in user has a uid.
                        LoginModel.userInfo.uid?.let { uid ->
                            viewModel.postTutorial(uid, name, link)
                        }
                    } else {
                        copyToClipboard(getString(R.string.profile_pls_correct_link))
                    }
                    // Re-enable clicks after a short delay
                    post.postDelayed({ post.isClickable = true }, 500)
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })
        with(viewModel) {
            observe(this@AcademyPostActivity, postResult){
                if(it!=null){
                    // Only a result of 1 counts as success and closes the screen. A null or any
                    // other value leaves the activity open. The answer is parsed as a Double (1.0).
                    if((it as? Number)?.toInt()==1){
                        copyToClipboard(getString(R.string.post_success))
                        // Closes the loading shown before the request, then finishes the screen.
                        dismissDialog()
                        finish()
                    }
                }
            }
            observe(this@AcademyPostActivity, errorLiveData){
                // An error always hides the loading. Its message is passed on only when it is
                // non-null.
                dismissDialog()
                val msg=it.message
                if(msg!=null) {
                    copyToClipboard(msg)
                }
            }
        }

        QAPMAppInstrumentation.activityCreateEndIns()

    }
    override fun onKeyDown(keyCode:Int,event:KeyEvent?):Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AcademyPostActivity::class.java.name)
        // Reports the key press, then leaves handling to the default behavior.
        return super.onKeyDown(keyCode,event)
    }
    override fun onRestart() {
        // Each lifecycle override brackets its super call with tracing calls named after this
        // class.
        QAPMAppInstrumentation.activityRestartBeginIns(AcademyPostActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }
    override fun onStart() {
        // Start and stop are also reported to the application state monitor by class name.
        QAPMApplicationStateMonitor.getInstance().activityStarted(AcademyPostActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AcademyPostActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(AcademyPostActivity::class.java.name)
        super.onStop()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Submit is enabled only when both fields are non-empty, and whitespace counts as text.
         * Both text watchers call this after every edit.
         */
        private fun updateSubmitEnabled(activity: AcademyPostActivity) = with(activity) {
            (binding as EditFormBinding).btnSubmit.isEnabled =
                (binding as EditFormBinding).nameEdit.text.toString().isNotEmpty() &&
                (binding as EditFormBinding).youtubeLinkEdit.text.toString().isNotEmpty()
        }

    }

    /**
     * Every binding cast to EditFormBinding in this class relies on this returning that
     * type.
     */
    override fun inflateBinding(layoutInflater:LayoutInflater):ViewBinding= EditFormBinding.inflate(layoutInflater)
}
