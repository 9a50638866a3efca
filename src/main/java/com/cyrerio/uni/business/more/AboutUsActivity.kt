/*
 * Displays version and build details in two text lines and closes the screen when the image is
 * tapped. Most lifecycle overrides wrap the superclass call in QAPM calls, so begin calls must
 * stay before super and end calls after it. A tap goes through a nested listener that turns off
 * clicking, finishes the activity and posts a runnable that turns clicking back on after 500 ms.
 */
package com.cyrerio.uni.business.more

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import app.ui.binding.ImageTextBinding
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.unity.UniResource
import config.BuildInfo
import display.StatusBarUtils

@QAPMInstrumented
class AboutUsActivity : BaseActivity() {

  /**
   * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ImageTextBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Starting the trace before super.onCreate keeps superclass setup inside the traced span,
    // which activityCreateEndIns closes at the end.
    QAPMTraceEngine.startTracing(AboutUsActivity::class.java.name)
    super.onCreate(savedInstanceState)
    binding = ImageTextBinding.inflate(layoutInflater)
    setContentView(binding.root)
    StatusBarUtils.applyEdgeToEdge(window)
    binding.image.setOnClickListener(DebouncedClickListener(binding.image, this))
    binding.secondaryText.text = "${BuildInfo.appVersion}(${BuildInfo.buildId})"
    // Joined as unity_version label, resource version, ".R" plus build id, then ".B" plus the
    // ver_code string.
    binding.primaryText.text = getString(R.string.unity_version) + UniResource.getResVersion() +
      ".R" + BuildInfo.buildId + ".B" + UniApp.context.getString(R.string.ver_code)
    QAPMAppInstrumentation.activityCreateEndIns()
  }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AboutUsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(AboutUsActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AboutUsActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(AboutUsActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(AboutUsActivity::class.java.name)
        super.onStop()
    }

    // Finishes the activity; further clicks are ignored for 500 ms.
    @QAPMInstrumented
    class DebouncedClickListener(
    private val target: ImageView,
    private val activity: AboutUsActivity,
  ) : View.OnClickListener {
    /**
     * Enter and exit calls bracket the whole handler, including the early-exit path when clicking
     * is off.
     */
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
      target.run {
        // The flag guards finish: taps arriving while it is false do nothing, so finish runs once
        // per 500 ms window.
        if (isClickable) {
          isClickable = false
          activity.finish()
          postDelayed(ReenableClickRunnable(target), 500)
        }
      }
        QAPMActionInstrumentation.onClickEventExit()
    }

      /**
       * Only restores the flag; it does not touch the listener or the activity.
       */
      class ReenableClickRunnable(private val target: View) : Runnable {
        override fun run() {
          target.isClickable = true
        }
      }
  }
}
