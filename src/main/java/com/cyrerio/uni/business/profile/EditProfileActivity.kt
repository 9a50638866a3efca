/*
 * Hosts the profile editor. The activity reads from its intent which editor section to open,
 * builds an EditProfileFragment with that section's name as its argument and adds it. It then
 * forwards SocialEditListener submissions to that fragment. Lifecycle callbacks are wrapped in
 * QAPM calls: begin hooks before super and end hooks after it, so the monitor measures the
 * framework work between them.
 */
package com.cyrerio.uni.business.profile

import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.social.EditProfileFragment
import app.social.EditorSection
import app.social.SocialEditListener
import app.ui.binding.FragmentHolderBinding
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import dagger.hilt.android.AndroidEntryPoint

@QAPMInstrumented
@AndroidEntryPoint
class EditProfileActivity : Hilt_EditProfileActivity(), SocialEditListener {

    /**
     * Set in onCreate; reading it earlier, for example through onSubmit, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment

    /**
     * Read on first use in onCreate. A missing extra falls back to "main", and a string that names
     * no EditorSection constant makes valueOf throw IllegalArgumentException.
     */
    private val pageNum: EditorSection by lazy {
        val dj = intent.getStringExtra("direct_jump_show_page")
        EditorSection.valueOf(dj ?: "main")
    }

    /**
     * Dropped silently when the fragment does not implement SocialEditListener.
     */
    override fun onSubmit(text: String, url: String, id: String) {
        (fragment as? SocialEditListener)?.onSubmit(text, url, id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that content and fragment setup are timed until
        // activityCreateEndIns.
        QAPMTraceEngine.startTracing(EditProfileActivity::class.java.name)
        super.onCreate(savedInstanceState)

        val binding = FragmentHolderBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        fragment = EditProfileFragment().apply {
            // The section is passed on by its enum name, under the same key the activity read it
            // from.
            arguments = bundleOf("direct_jump_show_page" to pageNum.name)
        }

        addFragment(fragment, false)

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press before normal handling; the return value is left to the framework.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, EditProfileActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(EditProfileActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(EditProfileActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(EditProfileActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop, and no end hook follows it.
        QAPMApplicationStateMonitor.getInstance().activityStopped(EditProfileActivity::class.java.name)
        super.onStop()
    }

}
