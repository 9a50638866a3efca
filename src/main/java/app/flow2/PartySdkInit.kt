/*
 * Sets up the party SDK at app start. initialize runs the LibLoader and LibGuard setup, then fills
 * a PartyParams.Builder with the host, the message handlers and the callback objects defined
 * below. It passes the built params to CallManager and Analytics, then builds the Retrofit
 * instance that ApiClient shares. The callbacks are public @JvmField singletons, and most of them
 * read LoginModel.userInfo or the top activity each time they are invoked, so they reflect the
 * state at call time rather than at startup.
 */
package app.flow2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import analytics.TrackEvent
import app.bud.util.ChatUiUtils
import app.bud.util.JsonUtil
import app.bud.util.UrlConstants
import app.dialog.AskDialog
import app.errors.ThrowableTracker
import app.party3.Analytics
import app.party4.PartyUserProvider
import app.rtc.AttributeListener
import app.rtc.CallManager
import app.rtc.CallStateListener
import app.rtc.EngineReadyListener
import app.rtc.RtmMessageListener
import app.rtm.RtmMessageHandler
import app.ui4.copyToClipboard
import app.ui4.hideLoading
import app.userinfo2.UserInfoMapper
import com.applovin.impl.sdk.utils.JsonUtils
import com.blankj.utilcode.util.ActivityUtils
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.entity.PartyUserInfo
import com.oblavex.partybasic.net.PartyChatInterceptor
import com.litatom.libguard.LibGuard
import com.litatom.libguard.LibLoader
import com.cyrerio.UniApp
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.party.floatwindow.FloatingMagnetView
import com.cyrerio.uni.business.party.floatwindow.PartyChatFloatingView
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.cyrerio.uni.business.party.partyactivity.message.handler.AdminMuteHandler
import com.cyrerio.uni.business.party.partyactivity.message.handler.EnterPartyHandler
import com.cyrerio.uni.business.party.partyactivity.message.handler.KickMemberHandler
import com.cyrerio.uni.business.party.partyactivity.message.handler.MicInfoHandler
import com.cyrerio.uni.business.party.partyactivity.message.handler.PartyInfoUpdateHandler
import app.network.converter.GsonConverterFactory
import com.google.gson.Gson
import display.DensityUtils as DisplayUnits
import floating.PartyMessageExtractor
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import launcher.FragmentLauncher
import network.HeaderInterceptor
import network.ResponseInterceptor
import okhttp3.OkHttpClient
import org.json.JSONException
import party.api.AnalyticsSink
import app.flow2.AskDialogDelegate
import party.api.FeatureType
import app.flow2.LoadingDelegate
import party.api.PartyParams
import app.flow2.ToastDelegate
import party.message.BroadcastMessageHandler
import party.message.ChatMessageHandler
import app.res.ResUtils
import retrofit2.Retrofit
import app.network.support.ApiClient
import party.api.DefaultPartyApiImpl
import java.util.concurrent.TimeUnit

object PartySdkInit {

    @JvmStatic
    fun initialize(application: Context) {
        val app = application

        val guard = LibGuard.getInstance()
        LibLoader().load(app)
        guard.initLib(app)

        val builder = PartyParams.Builder()
        builder.nameSpace = "uni"
        builder.host = UrlConstants.projectBaseUrl
        builder.apiCompat = DefaultPartyApiImpl()
        builder.networkHeaderCallback = authParamsProvider

        builder.rtcCreateListener = rtcCreateListener
        builder.debug = false
        builder.litPartyListener = partyEventLogger
        builder.parseRules.add(UserInfoMapper())
        builder.defaultHandler = defaultMessageHandler
        builder.messageFilter = messageFilter
        builder.loggerDelegate = logDelegate
        builder.apiCompat = DefaultPartyApiImpl()
        builder.partyInfoDelegate = partyInfoProvider
        builder.floatWindowDelegate = floatWindowDelegate
        builder.loadingDelegate = loadingDelegate
        builder.askDialogDelegate = askDialogDelegate
        builder.toastDelegate = toastDelegate
        builder.dataTrackDelegate = dataTrackDelegate

        // Seven message handlers are registered here in a fixed order. defaultMessageHandler, set
        // above, only logs the type it receives.
        builder.addHandler(MicInfoHandler())
        builder.addHandler(ChatMessageHandler())
        builder.addHandler(KickMemberHandler())
        builder.addHandler(EnterPartyHandler())
        builder.addHandler(AdminMuteHandler())
        builder.addHandler(BroadcastMessageHandler())
        builder.addHandler(PartyInfoUpdateHandler())

        // Throws IllegalArgumentException when nameSpace, host, networkHeaderCallback or partyInfoDelegate is missing.
        val params = builder.build()
        // CallManager and Analytics both receive the same built params object.
        CallManager.init(app, params)

        // This has to run before the Retrofit setup below, which reads its base URL from
        // Analytics.params.host. OkHttp applies application interceptors in the order they are
        // added, so HeaderInterceptor runs before ResponseInterceptor on each request.
        // ResponseInterceptor is given an empty lambda.
        Analytics.init(app, params)

        // Connect and write time out after 15 s and read after 30 s; responses are parsed by
        // GsonConverterFactory.
        val retrofit = Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(ResponseInterceptor { })
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build()
            )
            .baseUrl(Analytics.params.host)
            .addConverterFactory(GsonConverterFactory(Gson()))
            .build()
        // Every user of ApiClient.sharedConfig gets this one Retrofit instance, and calling
        // initialize again replaces it.
        ApiClient.sharedConfig = retrofit
    }

    @JvmField
    val rtcCreateListener = object : EngineReadyListener {
        override fun onEngineCreated(engine: RtcEngine) {
            engine.addHandler(RtcEventLogger())
        }
    }

    /**
     * Each call-state callback only writes a fixed debug line to the UniParty tag and changes no
     * state.
     */
    @JvmField
    val partyEventLogger = object : CallStateListener {
        override fun onJoined() { Log.d("UniParty", "PartyListener:onBanned") }
        override fun onLeft() { Log.d("UniParty", "PartyListener:onNetworkReconnected") }
        override fun onError() { Log.d("UniParty", "PartyListener:onRtmLogin") }
    }

    @JvmField
    val defaultMessageHandler = object : RtmMessageHandler() {
        override fun handle(message: RtmMessageWrapper, type: String) {
            Log.d("UniParty", "unHandle type: $type")
        }
    }

    @JvmField
    val messageFilter = object : RtmMessageListener {
        override fun onMessage(wrapper: RtmMessageWrapper, type: String) {
        }
    }

    /**
     * Each override calls super first, then logs the raw integer state and reason or error values
     * unchanged.
     */
    private class RtcEventLogger : IRtcEngineEventHandler() {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            Log.d("UniParty", "onConnectionStateChanged: $state, $reason")
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            super.onLocalAudioStateChanged(state, error)
            Log.d("UniParty", "onLocalAudioStateChanged: $state, $error")
        }
    }

    /**
     * Forwards each SDK log line to Logcat at debug level, using the tag the SDK supplies.
     */
    @JvmField
    val logDelegate = object : AttributeListener {
        override fun onAttributeChanged(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    @JvmField
    val authParamsProvider = object : HeaderInterceptor.HeaderCallback {
        override fun headers(): LinkedHashMap<String, String> {
            return linkedMapOf(
                "uid" to (LoginModel.userInfo.uid ?: ""),
                "token" to LoginModel.userInfo.token
            )
        }
    }

    @JvmField
    val partyInfoProvider = object : PartyUserProvider {
        override fun getUserInfo(): PartyUserInfo {
            return PartyUserInfo(
                LoginModel.userInfo.uid ?: "",
                LoginModel.userInfo.age,
                LoginModel.userInfo.avatar ?: "",
                LoginModel.userInfo.nickname ?: "",
                LoginModel.userInfo.gender ?: "",
            )
        }

        // Serialises the whole user object to JSON and parses it back into a string-keyed map, so
        // the extras carry every field that JSON serialisation writes.
        override fun getExtras(): Map<String, Any> {
            return JsonUtils.toStringObjectMap(JsonUtil.toJson(LoginModel.userInfo))
        }

        override fun getKind(): Int {
            return LoginModel.userInfo.rtc_uid
        }

        override fun getLabelCount(): Pair<String, Int> {
            return "2.23.1" to 377
        }

        // Uses the same empty-string fallback as getUserInfo, so both report the same uid.
        override fun getUserId(): String {
            return LoginModel.userInfo.uid ?: ""
        }
    }

    @JvmField
    val floatWindowDelegate = object : FeatureType {
        // currentTag is cleared at once on the calling thread. The view is hidden only later, on
        // the main thread, because view changes must run there. The view is set to GONE rather
        // than removed, so it stays in manager.floatView and stays attached to its container.
        override fun dismiss() {
            val manager = PartyMessageExtractor.getInstance()
            manager.currentTag = null
            Handler(Looper.getMainLooper()).post {
                manager.floatView?.visibility = View.GONE
            }
        }

        override fun show() {
            val manager = PartyMessageExtractor.getInstance()
            manager.currentTag = "float_party"
            if (TextUtils.equals("float_party", "float_party")) {
                val context = UniApp.application
                // The null check runs inside the lock on the manager, so two concurrent show calls
                // cannot both create and add a floating view. A view is created only while
                // manager.floatView is null.
                synchronized(manager) {
                    if (manager.floatView == null) {
                        manager.floatView = PartyChatFloatingView(context.applicationContext)
                        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        // Bottom-right corner.
                        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
                        params.setMargins(0, params.topMargin, DisplayUnits.dpToPx(0.0f), DisplayUnits.dpToPx(60.0f))
                        // Replaces the margins set on the line above. The right margin becomes 10
                        // dp and the bottom 110 dp, converted to pixels for the screen density.
                        // Left stays 0 and top keeps its current value.
                        params.setMargins(0, params.topMargin, DisplayUnits.dpToPx(10.0f), DisplayUnits.dpToPx(110.0f))
                        manager.floatView.layoutParams = params
                        val floatView: FloatingMagnetView = manager.floatView
                        val container: ViewGroup? = manager.container
                        // If the manager has no container yet, the view is still created and
                        // stored but is not attached to anything.
                        container?.addView(floatView)
                    }
                }
            }
            // Registers PartyChatActivity under the float_party tag. The contains check means
            // repeated show calls add the class name only once.
            val tagActivities = manager.tagActivities
            if (tagActivities["float_party"] == null) {
                tagActivities["float_party"] = ArrayList()
            }
            if (!tagActivities["float_party"]!!.contains(PartyChatActivity::class.java.name)) {
                tagActivities["float_party"]!!.add(PartyChatActivity::class.java.name)
            }
        }
    }

    @JvmField
    val loadingDelegate = object : LoadingDelegate {
        override fun show() {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                val context = ChatUiUtils.findActivity(activity)
                if (context is BaseActivity) {
                    context.showLoading()
                }
            }
        }

        override fun hide() {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                activity.hideLoading()
            }
        }
    }

    @JvmField
    val askDialogDelegate = object : AskDialogDelegate {
        override fun showAskDialog(
            str: String,
            onConfirm: PartyChatInterceptor.ConfirmCallback?,
            onCancel: PartyChatInterceptor.CancelCallback?
        ) {
            // The dialog is shown on whichever activity is on top at call time. Its button labels
            // come from the cancel and confirm string resources.
            val appCompatActivity = ActivityUtils.getTopActivity()
            val askDialog =
                AskDialog.newInstance(str, ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.confirm))
            // Both buttons dismiss the dialog before running their callback, and a null callback
            // only dismisses.
            askDialog.cancelListener = View.OnClickListener {
                askDialog.dismiss()
                onCancel?.onCancel()
            }
            askDialog.okListener = View.OnClickListener {
                askDialog.dismiss()
                onConfirm?.onConfirm()
            }

            FragmentLauncher.show(appCompatActivity, askDialog)
        }
    }

    @JvmField
    val toastDelegate = object : ToastDelegate {
        override fun showToast(str: String) {
            copyToClipboard(str)
        }
    }

    @JvmField
    val dataTrackDelegate = object : AnalyticsSink {
        override fun track(
            map: Map<String, Any?>
        ) {
            val trackEvent = TrackEvent("voice_room")
            for ((key, value) in map) {
                try {
                    trackEvent.properties.put(key, value)
                } catch (e2: JSONException) {
                    ThrowableTracker.track("B0002", "shushu put key fail", e2)
                }
            }
            trackEvent.track()
        }
    }
}
