/*
 * Decides where a launch goes. A launcher start on top of an existing task forwards its "route"
 * extra and closes. A running game scene reopens MainActivity with UniPlayActivity stacked above
 * it. Otherwise the splash layout is shown: logged-in users may first get a cold-start ad from
 * SplashAdController, and onResume calls navigateNext once that controller reports adShown.
 * navigateNext opens the main page, puts a login fragment into R.id.login_fragment, or starts an
 * async guest login. QAPM calls bracket each lifecycle callback.
 */
package com.cyrerio.uni.business

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.ads.SplashAdController
import app.ui.binding.SplashBinding
import app.ui.AppUtils
import analytics.TrackEvent
import app.errors.ThrowableTracker
import app.store.IMModel
import app.login.LoginFragment
import app.login.GuestContinueFragment
import app.login.AccountLoginFragment
import app.config2.AppConfigManager
import app.config3.AsrConfigHolder
import app.bud.util.KvUtil
import app.bud.util.UrlConstants
import app.bud.util.JsonUtil
import app.network.support.ApiClient
import logging.AppLogger
import router.buildUri
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo

@QAPMInstrumented
class SplashActivity : Hilt_SplashActivity() {

    lateinit var binding: SplashBinding
    lateinit var splashAdHelper: SplashAdController
    /**
     * Anything left queued on this handler is dropped in onDestroy.
     */
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(SplashActivity::class.java.name);
        try {
            // A failing super.onCreate is tracked under "A0005" and swallowed, so the routing
            // below still runs.
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            ThrowableTracker.track("A0005", "SplashActivity onCreate", e)
        }
        AppLogger.log("SplashActivity-test", "uri: ${intent.toUri(Intent.URI_INTENT_SCHEME)}")
        // This is a separate main-looper Handler, not the field above, so onDestroy does not
        // cancel it. UniResource.init(false) runs 3 s later whichever branch below finishes the
        // activity.
        Handler(Looper.getMainLooper()).postDelayed({ UniResource.init(false) }, 3000)
        // Launcher start on top of an existing task: forward the "route" extra and close
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action?.startsWith(Intent.ACTION_MAIN) == true) {
            // isTaskRoot is false when other activities already sit below this one in the task.
            // With no "route" extra, the launch falls through to the normal splash flow.
            if (!isTaskRoot) {
                val routeUri = intent.getStringExtra("route")
                if (routeUri != null) {
                    val builder = buildUri(routeUri)
                    // All launch extras, including "route" itself, are copied onto the router
                    // request.
                    builder.putExtras(intent.extras)
                        .start()
                    val event = TrackEvent("tech")
                    event.setPageName("splash_activity")
                    event.putString("page_element", "route")
                    event.putString("route", intent.getStringExtra("route"))
                    event.track()
                    finish()
                    // Each early return calls activityCreateEndIns first, so the QAPM create trace
                    // opened at the top is always closed.
                    QAPMAppInstrumentation.activityCreateEndIns()
                    return
                }
            }
        }
        // Game scene still running: reopen the main page with UniPlayActivity on top in resume mode
        if (UnityLauncher.sceneLaunched) {
            val fpsSwitch = KvUtil.getInt("fps_switch", 0)
            val authority = LoginModel.userInfo.authority
            val authMask = AppConfigManager.config.auth_mask
            val unityIntent = Intent(this, UniPlayActivity::class.java).apply {
                putExtra("resume", true)
                putExtra("fps_switch", fpsSwitch)
                putExtra("authority", authority)
                putExtra("auth_mask", authMask)
            }
            // The two intents become a back stack: MainActivity below and UniPlayActivity on top,
            // so leaving the game lands on the main page.
            startActivities(arrayOf(Intent(this, MainActivity::class.java), unityIntent))
            val event = TrackEvent("tech")
            event.setPageName("splash_activity")
            event.putString("page_element", "game")
            event.track()
            finish()
            QAPMAppInstrumentation.activityCreateEndIns()
            return
        }
        // binding and splashAdHelper are assigned only on this path. After either early return
        // above, both stay uninitialised.
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Long-press handler only for publish types other than "1"
        val appId = UniApp.context.getString(R.string.publish_type)
        // Builds whose publish_type string is "1" get no long-click listener.
        if (appId != "1") {
            binding.root.setOnLongClickListener(SplashLongClickListener(this))
        }
        splashAdHelper = SplashAdController(this)

        if (!LoginModel.isLoggedIn()) {
            navigateNext()
        } else {
            // 已登录用户 → 尝试冷启动广告，广告不可用时直接继续
            if (!splashAdHelper.tryShowColdStartAd()) {
                navigateNext()
            }
        }
        // The fetch starts after navigateNext may already have run, so that call reads whatever
        // config AppConfigManager holds at that moment.
        AppConfigManager.fetchAppConfig()
        // initPending is true exactly when no user is logged in at this point.
        MainActivity.initPending = !LoginModel.isLoggedIn()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // The isInitialized check is needed because the early-return paths never create the ad
        // controller.
        if (::splashAdHelper.isInitialized) {
            splashAdHelper.mainHandler.removeCallbacksAndMessages(null)
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name);

        return super.onKeyDown(keyCode, event)

    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        if (::splashAdHelper.isInitialized) {
            val helper = splashAdHelper
            // navigateNext is called on the controller's activity rather than directly on this
            // instance.
            if (helper.adShown) {
                helper.activity.navigateNext()
            }
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name);

        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name);

        super.onStop()
    }

    /** 根据登录状态跳转首页或显示登录界面 */
    fun navigateNext() {
        // Hands MainActivity the config as it is now; a later fetch result is not copied here.
        MainActivity.appConfig = AppConfigManager.config
        when {
            LoginModel.isLoggedIn() -> {
                val hasRongTokenConnected = KvUtil.getBoolean("has_connect_rong", false)
                // IM connects eagerly if a Rong connection happened before or the ASR config
                // disables lazy loading; otherwise no connection is made here.
                val disableLazyLoad = hasRongTokenConnected || AsrConfigHolder.asrConfig.uniRongConfigDisableLazyLoad
                if (disableLazyLoad) {
                    IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
                }
                val userInfo = LoginModel.userInfo
                // The avatar URL is avatarBaseUrl + uid + ".png", so uid "42" gives avatarBaseUrl
                // + "42.png". The extra carries the whole user info as JSON.
                RongUserInfoManager.getInstance().currentUserInfo = (UserInfo(userInfo.uid, userInfo.nickname,
                    Uri.parse(UrlConstants.avatarBaseUrl + LoginModel.userInfo.uid + ".png"))
                    .apply { setExtra(JsonUtil.toJson(LoginModel.userInfo) ) })
                // A guest session not yet linked to a uni account (non-empty guestid,
                // is_uni_account 0) gets the guest-continue page. Phone login is shown when
                // login_ctrl is 1 or 3.
                if (LoginModel.userInfo.guestid.isNotEmpty() &&
                    LoginModel.userInfo.is_uni_account == 0) {
                    val fragment = GuestContinueFragment()
                    fragment.phoneLoginVisible = AppConfigManager.config.login_ctrl == 1 || AppConfigManager.config.login_ctrl == 3
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.login_fragment, fragment)
                    transaction.commit()
                } else {
                    val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                    // The launch intent's extras and data are forwarded so a deep-link payload
                    // reaches MainActivity through the router.
                    if (intent.extras != null) {
                        mainIntent.putExtras(intent.extras!!)
                    }
                    mainIntent.data = intent.data
                    val builder = buildUri("/main")
                    builder.putExtra("router_start_activity_via_intent", mainIntent)
                        .start()
                    finish()
                }
            }
            // No current session, but a previous user's uid is remembered, so offer the account
            // login page.
            !LoginModel.lastLoginUserInfo.uid.isNullOrEmpty() -> {
                // Show user login page
                val fragment = AccountLoginFragment()
                fragment.phoneLoginEnabled = AppConfigManager.config.login_ctrl == 1 || AppConfigManager.config.login_ctrl == 3
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.login_fragment, fragment)
                transaction.commit()
            }
            else -> {
                // Start request guest auth
                val map = HashMap<String, Any>()
                // Guest login request: type 4 with an empty app_list. SplashLoginCallback handles
                // the async result after the loading view is shown.
                map["type"] = 4
                map["app_list"] = mutableListOf<String>()
                showLoading(false)
                ApiClient.api.create(LoginApi::class.java)
                    .loginCall(map).enqueue(SplashLoginCallback(this))
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        /**
         * Shows msg as a toast and logs a "login_fail" event tagged register_type "guest" with the
         * given error code.
         */
        fun reportLoginFailure(activity: SplashActivity, error: Int, msg: String){
            AppUtils.showToast(activity, msg)
            val event = TrackEvent("login")
            event.putString("action", "login_fail");
            event.putString("register_type", "guest");
            event.putInt("error_code", error);
            event.putString("msg", msg)
            event.track()
        }
        fun showLoginFragment(activity: SplashActivity) {
            val fragment = LoginFragment()
            // Only login_ctrl 1 and 3 set phoneLoginVisible; any other value leaves the fragment's
            // default.
            when (AppConfigManager.config.login_ctrl) {
                1 -> {
                    fragment.phoneLoginVisible = true
                }
                3 -> {
                    fragment.phoneLoginVisible = true
                }
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_fragment, fragment)
            transaction.commit()
        }
    }
}
