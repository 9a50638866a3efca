/*
 * Lets the user pick a region, first checking the radio button for LoginModel.userInfo.region and
 * then listening for changes on the radio group. Results come back through two LiveData streams on
 * LoginViewModel. On success, the new region is written into the stored user info, the dialog is
 * dismissed, the success string goes to copyToClipboard, a RegionChangedEvent is posted and the
 * screen closes. On error, the message goes to copyToClipboard and the dialog is dismissed, but
 * the screen stays open.
 */
package com.cyrerio.uni.business.more

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import com.cyrerio.uni.databinding.ActivityRegionBinding
import dagger.hilt.android.AndroidEntryPoint
import event.RegionChangedEvent
import org.greenrobot.eventbus.EventBus
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import app.listener.DispatchClickListener
import settings.RegionCheckedListener

@AndroidEntryPoint
@QAPMInstrumented
class RegionActivity : Hilt_RegionActivity() {

    /**
     * Assigned at the start of onCreate, and reading it before that throws.
     */
    private lateinit var binding: ActivityRegionBinding
    /**
     * Created lazily and scoped to this activity, so it survives configuration changes.
     */
    val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(RegionActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding = ActivityRegionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener(DispatchClickListener(this, 1))
        // There is no else branch, so a region that is not one of these four leaves every button
        // unchecked.
        when (LoginModel.userInfo.region) {
            "BR" -> binding.brazil.isChecked = true
            "EN" -> binding.international.isChecked = true
            "ID" -> binding.indonesia.isChecked = true
            "PH" -> binding.philippines.isChecked = true
        }
        // Set after the initial check, so checking the current region above does not fire the
        // listener.
        binding.radioGroup.setOnCheckedChangeListener(RegionCheckedListener(this))
        LiveDataObserver.observe(this, loginViewModel.region) {
            // Reads the current user info, replaces only its region and saves it back, so the
            // stored copy matches the server result.
            val info = LoginModel.userInfo
            info.region = it
            LoginModel.saveUserInfo(info)

            dismissDialog()
            copyToClipboard(getString(R.string.change_region_success))
            // Posted before finish so that subscribers can refresh for the new region while this
            // screen closes.
            EventBus.getDefault().post(RegionChangedEvent())
            finish()
        }
        LiveDataObserver.observe(this, loginViewModel.error) {
            // If the message is null, nothing is copied, but the dialog is still dismissed so the
            // user can try again.
            it.message?.let { msg -> copyToClipboard(msg) }
            dismissDialog()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, RegionActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(RegionActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(RegionActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(RegionActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(RegionActivity::class.java.name)
        super.onStop()
    }
}
