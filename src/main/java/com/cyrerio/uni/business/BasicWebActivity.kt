/*
 * Shows a web page in a WebView with a toolbar. It sends special links to native screens or other
 * apps. For http or https pages on the app's own web host it also adds a JavaScript bridge named
 * LitBridge. onCreate sets up the clients, decides on the bridge from the launch url only, loads
 * the page by GET or POST, and picks a background colour. Native results go back to the page by
 * running scripts that call window.nativeCallBack with a "name:payload" string. The needLogin
 * flag, which the bridge sets, makes onDestroy log the user out.
 */
package com.cyrerio.uni.business

import analytics.TrackEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.tencent.qapmsdk.impl.instrumentation.QAPMWebViewClient
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.explorer.ExplorerHolderActivity
import com.cyrerio.uni.business.explorer.MediaSelectParams
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.ServerConfig
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.share.dialog.WebShareBean
import app.bud.util.JsonUtil
import app.bud.util.UrlConstants
import config.BuildInfo
import app.ui.binding.WebPageBinding
import app.errors.ThrowableTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.im.chat.RongConnectCallback
import io.rong.imkit.RongIM
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.util.HashMap
import java.util.regex.Pattern
import logging.AppLogger
import request.PostBodyBuilder
import router.buildUri
import app.server.ServerConfigs
import app.share2.ShareSheetFragment
import app.ui.AppUtils
import clipboard.ClipboardUtil
import keyboard.KeyboardUtils as KeyboardUtil
import display.StatusBarUtils

@Router(path = "/web", host = ".*", scheme = ".*")
@QAPMInstrumented
open class BasicWebActivity : Hilt_BasicWebActivity() {
    /**
     * Full-screen view handed over by FullscreenChromeClient; it is non-null only while one is
     * shown, and while it is set any further show request is refused.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Set in onCreate to the content layout, so the chrome client can add custom views to it only
     * after onCreate has run.
     */
    private lateinit var customViewContainer: RelativeLayout
    /**
     * Title from the launch intent; when it is empty, onPageFinished may use the page's own title
     * instead.
     */
    private var title: String? = null

    /**
     * Set by the bridge's jumpLoginPage or deleteAccountSuccess and read once in onDestroy.
     */
    private var needLogin = false

    private lateinit var binding: WebPageBinding

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Type 1 means a plain GET load, because onCreate posts a body only when the type is 2.
         */
        @JvmStatic
        fun startWithUrl(context: Context, url: String) {
            val intent = Intent(context, BasicWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("type", 1)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithUrlAndTitle(context: Context, url: String, title: String) {
            val intent = Intent(context, BasicWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("type", 1)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * Goes back through the WebView's history first and closes the screen only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Pairs with FullscreenChromeClient, which forces landscape for full-screen video: landscape
     * hides the status bar and portrait brings it back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Tracing starts before super so the whole creation is measured. The binding must exist before
     * setContentView and before the toolbar and WebView are touched. Registering with EventBus
     * here pairs with unregistering in onDestroy.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)
        binding.toolbar.attachToActivity(this, true)
        EventBus.getDefault().register(this)
        val settings = binding.webView.settings
        customViewContainer = binding.contentLayout
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        binding.webView.webViewClient = WebClient()
        binding.webView.webChromeClient = FullscreenChromeClient()
        WebView.setWebContentsDebuggingEnabled(false)
        title = intent.getStringExtra("title")
        // An empty or missing title hides the toolbar; onPageFinished or the bridge's setTitle can
        // make it visible again.
        if (title != null && !TextUtils.isEmpty(title)) {
            binding.toolbar.setTitle(title)
        } else {
            binding.toolbar.visibility = View.GONE
        }
        var url = intent.getStringExtra("url")

        // The interface is added before the first load so the first page can already reach it;
        // later navigation never removes it.
        if (url != null && isBridgeUrl(url)) {
            binding.webView.addJavascriptInterface(JsBridge(), "LitBridge")
        }

        if (!TextUtils.isEmpty(url)) {
            // The type extra defaults to 1, so only an explicit 2 sends a POST with the built
            // body.
            if (intent.getIntExtra("type", 1) == 2) {
                val postData = PostBodyBuilder()
                binding.webView.postUrl(url, postData.toBytes())
            } else {
                binding.webView.loadUrl(url)
            }
        }
        // Example: "...?wbg_color=%23112233&x=1" gives the group "%23112233", which becomes
        // "#112233". A null url or one without the key gets a white background.
        url?.let {
            if (it.contains("wbg_color")) {
                // Without a match the colour stays null and parsing fails, leaving the background unchanged
                var bgColor: String? = null
                // The value runs up to the next '&' or '#', so later query parameters or a
                // fragment are not included.
                val p = Pattern.compile("wbg_color=([^&#]*)")
                val m = p.matcher(url)
                if (m.find()) {
                    bgColor = m.group(1)!!.replace("%23", "#")
                }
                try {
                    binding.webView.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {

                }
            } else {
                try {
                    binding.webView.setBackgroundColor(Color.parseColor("#ffffff"))
                } catch (e: Exception) {

                }
            }
        } ?: kotlin.run {
            try {
                binding.webView.setBackgroundColor(Color.parseColor("#ffffff"))
            } catch (e: Exception) {

            }
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Accepts only http or https, in any letter case, whose host is the bridge host itself or any
     * subdomain of it. A missing scheme or host returns false.
     */
    private fun isBridgeUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("https", true) && !scheme.equals("http", true)) {
            return false
        }
        val host = uri.host ?: return false
        return host.equals("webapp.example", true) || host.endsWith(".webapp.example", true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The WebView is destroyed before the logout, and EventBus is released only after
     * super.onDestroy.
     */
    override fun onDestroy() {
        binding.webView.destroy()
        if (needLogin) {
            LoginModel.pendingPhoneNum
            LoginModel.logout2()
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Bio and intro are blanked before the entity is serialised, and profile must be non-null.
     * JSONObject.quote turns the whole "onSelectWorks:<json>" text into one JavaScript string
     * literal, so quotes inside the JSON do not break the script.
     */
    @Subscribe
    fun onEvent(event: BrilaRixEvent) {
        val budEntity = event.budEntity

        budEntity.profile!!.bio = ""
        budEntity.intro = ""

        val json = JsonUtil.toJson(budEntity)
        val js = "(function() {" + "window.nativeCallBack(" + JSONObject.quote("onSelectWorks:" + json) + ")" + "})();"
        binding.webView.evaluateJavascript(js, ScriptCallback())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        QAPMActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        QAPMActionInstrumentation.onOptionsItemSelectedExit()
        return onOptionsItemSelected
    }

    /**
     * Each lifecycle hook calls the performance monitor's begin step before super and its end step
     * after it.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Sends 'refresh' on every resume, including the first one and each return from screens
        // the bridge opened.
        binding.webView.evaluateJavascript("(function() {window.nativeCallBack('refresh')})();", ScriptCallback())
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    @QAPMInstrumented
    private inner class WebClient : QAPMWebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * With no intent title, the page title is used unless it looks like a URL. For example,
         * "Help" makes URL() throw and has no ".com/", so the toolbar shows "Help". A title that
         * parses as a URL, or contains ".com/", falls through to the intent title instead.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            val title = view.title
            if (TextUtils.isEmpty(this@BasicWebActivity.title)) {
                var isUrl = true
                try {
                    val u = URL(title)
                } catch (e: MalformedURLException) {
                    ThrowableTracker.track("C0018", "BasicWebActivity isUrl check fail", e)
                    isUrl = title.contains(".com/")
                }
                if (!isUrl) {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.toolbar.setTitle(title )
                    return
                }
            }
            binding.toolbar.setTitle(this@BasicWebActivity.title)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val context: Context = this@BasicWebActivity
            val uri = Uri.parse(url)
            var override = false
            if (url.startsWith("uni://")) {
                buildUri(url).start(view.context, null)
                override = true
            } else if (url.contains("whatsapp://") || url.startsWith("snssdk")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                }
                override = true
            } else if (uri.host != null && uri.host!!.contains("facebook.com")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                // This either moves the WebView back one page or closes the activity.
                onBackPressed()
                override = true
            } else if (!isBridgeUrl(url) && isBridgeUrl(intent.getStringExtra("url") ?: "")) {
                // Another site opens in the browser, so the bridge stays with the app's own pages
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                override = true
            }
            return if (override) {
                true
            } else super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Replaces the WebView with the page's full-screen view and forces landscape. If a view is
     * already shown, the new request is refused at once through its callback.
     */
    private inner class FullscreenChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            customView = view
            customViewContainer.addView(customView)
            customViewCallback = callback
            binding.webView.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        /**
         * The WebView is made visible before the null check, so it reappears even when no custom
         * view was shown.
         */
        override fun onHideCustomView() {
            binding.webView.visibility = View.VISIBLE
            customView ?: return
            customView!!.visibility = View.GONE
            customViewContainer.removeView(customView)
            customViewCallback!!.onCustomViewHidden()
            customView = null
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

    /**
     * The page calls these methods on a WebView thread, not the main thread. Any method that
     * touches views therefore posts its work through runOnUiThread.
     */
    inner class JsBridge {
        @Suppress("unused")
        @JavascriptInterface
        fun jump2Activity(paramsJson: String) {
            // Parses an intent URI and clears its component and selector while adding BROWSABLE,
            // so only an implicit browsable target can match. NEW_TASK is needed because the
            // activity is started from the application context. Only URISyntaxException is caught.
            try {
                val intent =
                    Intent.parseUri(paramsJson, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null)
                intent.selector = null
                UniApp.application.startActivity(intent)
            } catch (e: URISyntaxException) {
                AppLogger.logError(e, "BasicWebActivity")
                ThrowableTracker.track("A0001", "BasicWebActivity startActivity fail", e)
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun jump2ActivityByRoute(path: String) {
            try {
                buildUri(path).start(null, null)
            } catch (e: Exception) {
                ThrowableTracker.track("C0022", "WebActivity startActivity fail", e)
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun getUserInfo(): String {
            return JsonUtil.toJson(LoginModel.userInfo)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun jumpToProfile(uid: String) {
            if (TextUtils.isEmpty(uid)) {
                return
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onSelectWorks() {
            AppLogger.info("onSelectWorks", "BasicWebActivity")

            buildUri("/bud/select").start(null, null)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onSelectMediaFile(params: String) {

            AppLogger.info("selectMediaFile $params", "BasicWebActivity")

            val params = JsonUtil.fromJson(
                MediaSelectParams::class.java,
                params
            )

            val mediaType = params.mediaType

            // Map the page's media type to the explorer's selection type
            var type = 1
            // Media type 1 becomes 3, 16 becomes -1, and any other value keeps the default of 1.
            when (mediaType) {
                1 -> {
                    type = 3
                }
                16 -> {
                    type = -1
                }
            }

            val maxFileNum = params.maxFileNum
            val maxLength = params.maxLength
            ExplorerHolderActivity.Launcher.start2(maxFileNum, maxLength, type, object : ExplorerHolderActivity.PickCallback {
            override fun onPicked(listPath: List<String>) {

                Thread {
                    val selectResListJson =
                        JsonUtil.toJson(
                            listPath
                        )

                    runOnUiThread {
                        binding.webView.evaluateJavascript(
                            "(function() {" + "window.nativeCallBack('onTakePicture:" + selectResListJson + "')" + "})();",
                            ScriptCallback()
                        )
                    }
                }.start()
            }
            })
        }

        @Suppress("unused")
        @JavascriptInterface
        fun getQueryParam(): String {
            val queryParams = HashMap<String, String>()
            val userInfo: UserInfo = LoginModel.userInfo


            queryParams["loc"] = BuildInfo.loc
            queryParams["uuid"] = BuildInfo.uuid
            queryParams["version"] = BuildInfo.version
            queryParams["lang"] = BuildInfo.lang
            queryParams["platform"] = "android"
            queryParams["model"] = BuildInfo.model
            queryParams["uid"] = userInfo.uid ?: ""
            queryParams["token"] = userInfo.token
            queryParams["nickname"] = userInfo.nickname ?: ""
            queryParams["region"] = userInfo.region
            queryParams["debug"] = false.toString()
            val servers: List<ServerConfig> = ServerConfigs.servers
            queryParams["base_url"] = UrlConstants.webBaseUrl

            return JsonUtil.toJson(queryParams)
        }



        @Suppress("unused")
        @JavascriptInterface
        fun getLoc(): String {
            return BuildInfo.loc
        }

        @Suppress("unused")
        @JavascriptInterface
        fun getStatusBarHeight(): Int {
            return ((StatusBarUtils.getHeight() / Resources.getSystem().getDisplayMetrics().density) + 0.5f).toInt()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun toast(msg: String?) {
            if (!TextUtils.isEmpty(msg)) {
                AppUtils.showToast(this@BasicWebActivity, msg)
            }
        }



        @Suppress("unused")
        @JavascriptInterface
        fun setTitle(title: String?) {
            if (title == null || TextUtils.isEmpty(title)) {
                return
            }
            runOnUiThread {
                binding.toolbar.visibility = View.VISIBLE
                binding.toolbar.setTitle(title)
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun backToPrePage() {
            val activity = ActivityUtils.getTopActivity()
            activity?.finish()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun jumpLoginPage() {
            needLogin = true
            finish()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun deleteAccountSuccess() {
            needLogin = true
        }



        @Suppress("unused")
        @JavascriptInterface
        fun hideSoftInput() {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                KeyboardUtil.hide(activity.window)
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun registerSoftInputHeight() {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                KeyboardUtil.observeSoftInput(
                    activity.window,
                    object : KeyboardUtil.SoftInputHeightCallback {
                        override fun onHeightChanged(height: Int) {
                            val softInputHeight =
                                ((height / Resources.getSystem().getDisplayMetrics().density) + 0.5f).toInt()
                            val js =
                                "(function() {" + "window.nativeCallBack('onSoftInputHeightChanged:" + softInputHeight + "')" + "})();"
                            binding.webView.evaluateJavascript(js, SoftInputScriptCallback())
                        }
                    })
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun copyText(msg: String?) {
            ClipboardUtil.copy(msg)
            AppUtils.showToast(this@BasicWebActivity, getString(R.string.copied) + "!")
        }

        @Suppress("unused")
        @JavascriptInterface
        fun nativeShare(data: String) {
            AppLogger.log("IMModel", "login... ")
            TrackEvent("im_message").apply {
                putString("action", "connect")
            }.track()
            val rongcloudToken = LoginModel.userInfo.rongcloud_token
            RongIM.connect(rongcloudToken, RongConnectCallback())
            AppLogger.info("nativeShare $data", "BasicWebActivity")

            val shareToBean: WebShareBean = JsonUtil.fromJson(
                WebShareBean::class.java,
                data
            ) as WebShareBean

            val shareSheetFragment = ShareSheetFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", shareToBean)
            shareSheetFragment.arguments = bundle
            shareSheetFragment.show(supportFragmentManager,"WebShareToFragment")
        }


        @Suppress("unused")
        @JavascriptInterface
        fun analyse(args: String?) {
            if (TextUtils.isEmpty(args)) {
                return
            }
            val parser = Gson()
            val o: JsonObject
            try {
                o = parser.fromJson(args, JsonElement::class.java).asJsonObject
            } catch (e: Exception) {
                AppLogger.logError(e, "BasicWebActivity.analyse")
                ThrowableTracker.track("B0002", "BasicWebActivity shushu add prams fail", e)
                return
            }
            val dataMap = o.asMap()
            try {
                val eventName: String = o.get("eventName").asString
                if (TextUtils.isEmpty(eventName)) {
                    return
                }
                val event = TrackEvent(eventName)
                // The name is taken out of the map so it is not also sent as a property of the
                // event.
                dataMap.remove("eventName")
                val i: Iterator<Map.Entry<String, JsonElement>> = dataMap.entries.iterator()
                while (i.hasNext()) {
                    val entry: Map.Entry<String, JsonElement> = i.next()
                    event.putString(entry.key, entry.value.asString)
                }
                event.track()
            } catch (e: Exception) {
                AppLogger.logError(e, "BasicWebActivity.analyse")
                ThrowableTracker.track("B0002", "BasicWebActivity shushu add prams fail", e)
            }
        }
    }
}
