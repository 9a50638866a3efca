/*
 * Connects the Unity scene to the rest of the app and starts it with the right settings and
 * checks. initUnity binds the main-process IPC services when it runs in the ":unity" process, then
 * registers a UniBridge. Through that bridge the scene reaches chat, billing, media picking,
 * uploads, analytics and navigation, and replies come back to the scene's "MainGame" object via
 * UnitySendMessage. enterBudScene and launchPortraitEditor check for an earlier launch, resource
 * state and login before they start UniPlayActivity. The object's mutable fields are the shared
 * state that getSceneConfig reads back when the scene asks for its settings.
 */
package com.cyrerio

import analytics.GAModel
import analytics.TrackEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.text.TextUtils
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.bud.util.ProcessUtil
import app.bud.util.isInvalidVersion
import app.config2.AppConfigManager
import app.config3.AsrConfigHolder
import app.errors.ThrowableTracker
import app.feature.tracking.ModelApiService
import app.inject.startBudScene
import app.inject.StoreRedirectListener
import app.media.image.UniPictureManager as PictureManager
import app.network.support.ApiClient
import app.ui.listing.ConfirmDialog
import app.ui4.copyToClipboard
import config.BuildInfo
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BlankActivity
import com.cyrerio.uni.business.MediaSelectEvent
import com.cyrerio.uni.business.chat.ipc.ImCallback
import com.cyrerio.uni.business.chat.ipc.ImClient
import com.cyrerio.uni.business.chat.ipc.ImMessageListener as ImMessageListenerHolder
import com.cyrerio.uni.business.chat.ipc.ImUnreadCallback as UnreadCallbackHolder
import com.cyrerio.uni.business.common.ipc.MainCommonService
import com.cyrerio.uni.business.common.ipc.MainExplorerClient
import com.cyrerio.uni.business.explorer.ipc.ExplorerIpc
import com.cyrerio.uni.business.explorer.ipc.MainExplorerService
import com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.ipc.MainPartyConnection
import com.cyrerio.uni.business.party.ipc.MainPartyService
import com.cyrerio.uni.business.pay.ipc.MainPayClient
import com.cyrerio.uni.business.pay.ipc.MainPayService
import com.cyrerio.uni.business.pay.ipc.PayCallback
import com.cyrerio.uni.business.pay.ipc.QueryCallback
import com.cyrerio.uni.business.pay.ipc.UnityBillingFlowResult
import com.cyrerio.uni.business.pay.ipc.UnityQueryProductResult
import com.cyrerio.uni.business.uploader.ipc.MainUploaderService
import com.cyrerio.uni.business.uploader.ipc.UploaderIpc
import com.cyrerio.uni.network.UniNetWork
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import com.cyrerio.unity.UniService
import com.unity3d.player.ImMessageListener
import com.unity3d.player.ImResultCallback
import com.unity3d.player.ImUnreadCallback
import com.unity3d.player.UniBridge
import com.unity3d.player.UniUnity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import logging.AppLogger
import org.json.JSONArray
import org.json.JSONObject
import spam.filter.SpamWordModel
import update.ResourcePaths
import java.util.Locale
import kotlinx.coroutines.GlobalScope

/**
 * Unity 启动辅助类
 */
object UnityLauncher {

    val TAG = UnityLauncher::class.java.simpleName
    /**
     * Set to true just before UniPlayActivity starts. While it stays true, enterBudScene and
     * launchPortraitEditor return at once, so something must set it back to false before another
     * scene can be opened.
     */
    @JvmField
    var sceneLaunched = false
    /**
     * The user whose uid, nickname, token and gender getSceneConfig sends to the scene. Only
     * launchBudScene replaces it; launchPortraitEditor resolves its user into a local variable and
     * leaves this unchanged.
     */
    var currentUser = UserInfo()

    /**
     * Must run in every process that hosts the scene. The service bindings happen only in the
     * ":unity" process, but the bridge is registered in any process. Each bridge call that needs a
     * bound service uses a nullable handle, so a call made before the binding completes is dropped
     * without error.
     */
    fun initUnity(context: Context) {
        if (isUnityProcess()) {
            Utils.init(context.applicationContext as Application)
            // The scene's recorded videos go up through the main process's uploader (uploadBudVideo below).
            context.bindService(Intent(context, MainUploaderService::class.java), UploaderIpc.connection, Context.BIND_AUTO_CREATE)
            // The scene's coin purchases go through the main process's billing (queryThirdProductsDetails, launchBillingFlow below).
            context.bindService(Intent(context, MainPayService::class.java), MainPayClient.connection, Context.BIND_AUTO_CREATE)
            // The scene's page links and voice room (startNewPage, getCurrentVoiceRoomId), its way back (backToUniApp's
            // setCurrentTab) and its media picks (selectMediaFile) go through the main process's services too.
            context.bindService(Intent(context, MainPartyService::class.java), MainPartyConnection.connection, Context.BIND_AUTO_CREATE)
            context.bindService(Intent(context, MainCommonService::class.java), MainExplorerClient.connection, Context.BIND_AUTO_CREATE)
            context.bindService(Intent(context, MainExplorerService::class.java), ExplorerIpc.connection, Context.BIND_AUTO_CREATE)
        }
        // Every callback below is called by the scene. Results return asynchronously through
        // UnitySendMessage to "MainGame", with a method name chosen per callback, and are not
        // returned directly.
        UniUnity.init(
            context,
            object : UniBridge {
                override fun backToUniApp(exit: Boolean) {
                    // Reports the current editMode to the main process before anything else, even
                    // when the top activity turns out not to be the Unity one.
                    MainExplorerClient.service?.setCurrentTab(editMode)
                    val activity = ActivityUtils.getTopActivity() ?: return
                    // When the scene's activity is not on top, only the tab update above happens.
                    if (activity is UnityPlayerActivity) {
                        val intent = Intent(activity, UniService::class.java)
                        intent.putExtra("type", "GAME_STATUS")
                        intent.putExtra("status", false)
                        activity.startService(intent)

                        activity.startActivity(Intent(activity, BlankActivity::class.java))

                        // When resources are waiting to be applied, the process always exits,
                        // whatever exit says. Otherwise the task only goes to the background, and
                        // the process exits only if exit is true.
                        if (UniResource.pendingResources.isNotEmpty()) {
                            System.exit(0)
                        } else {
                            activity.moveTaskToBack(true)
                            if (exit) {
                                System.exit(0)
                            }
                        }
                    }
                }

                // An empty route is ignored. A non-empty route is forwarded only if the party
                // service is bound.
                override fun startNewPage(route: String) {

                    AppLogger.info(TAG, "startNewPage route:$route")
                    if (route.isNotEmpty()) {
                        MainPartyConnection.service?.startNewPage(route)
                    }
                }

                // Each outcome is reported to the scene by taskId, so the scene can match replies
                // to its requests.
                override fun downloadPicture(
                    url: String?,
                    fileName: String?,
                    taskId: String?,
                    needShare: Boolean,
                ) {
                    AppLogger.info(TAG, "downloadPicture url:$url fileName:$fileName taskId:$taskId needShare:$needShare")
                    // Fails fast when any of the three strings is null or empty. If taskId itself
                    // is missing, the failure is sent with an empty string as its id.
                    if (null == taskId || taskId.isEmpty() || null == url || url.isEmpty() || null == fileName || fileName.isEmpty()) {
                        UnityPlayer.UnitySendMessage("MainGame", "onAppDownloadFail", taskId ?: "")
                        return
                    }
                    val callback = object : PictureManager.Callback {
                        override fun onSuccess(mediaUri: Uri, taskId: String) {
                            UnityPlayer.UnitySendMessage("MainGame", "onAppDownloadSuccess", taskId)
                        }

                        override fun onFailure(taskId: String) {
                            UnityPlayer.UnitySendMessage("MainGame", "onAppDownloadFail", taskId)
                        }

                    }
                    AppLogger.info(
                        PictureManager.TAG,
                        "url: $url, fileName: $fileName, taskId: $taskId, needShare: $needShare",
                    )
                    PictureManager.fetchPicture(context, url, fileName, taskId, callback, needShare)
                }

                // Rebuilt on every call from the current field values, user and locale, so changes
                // made between launches show up the next time the scene asks.
                override fun getSceneConfig(): String {
                    val sceneConfig = JSONObject()
                    var unitySetting = """
        {
        "app_addr":"https://web.prd.gamehost.example/",
        "download_addr":"http://cdn.server.gamehost.example",
        "html_addr":"https://h5.gamehost.example/prod/",
        "login_addr":"U2FsdGVkX1/f0+pfgZVit0LhfTrMsq6P9l03H13BjtA\u003d",
        "name":"外网正式服（2.0）",
        "unity_addr":"game.prd.gamehost.example:4043",
        "ms_addr":"https://prod.projecthost.example/",
        "upload_addr":"https://web.prd.gamehost.example/"
        }
                     """.trimIndent()

                    // DNS entries are merged into the settings only when the map is non-empty.
                    // Each key/value goes into a nested "dns" object, and the settings text is
                    // replaced by the re-serialized JSON.
                    UniNetWork.prepareUnityDns()
                    val dnsMap = UniNetWork.unityDnsBean.dns
                    if (dnsMap.isNotEmpty()) {
                        try {
                            val json = JSONObject(unitySetting)
                            val dnsJson = JSONObject()
                            for (mutableEntry in dnsMap) {
                                dnsJson.put(mutableEntry.key, mutableEntry.value)
                            }
                            json.put("dns", dnsJson)
                            unitySetting = json.toString()
                            AppLogger.info("UniNetWork", "newSettingString: $unitySetting")
                        } catch (e: Exception) {
                            AppLogger.info("UniNetWork", "UniNetwork add dns failed, json exception unitySetting: $unitySetting")
                        }
                    }
                    // The settings go in as a JSON string value, not a nested object, so the scene
                    // has to parse it a second time.
                    sceneConfig.put("untiySetting", unitySetting)
                    sceneConfig.put("env", "pub")
                    // The device's first system locale is used first. The value saved in SPUtils
                    // is a fallback used only when that locale is null.
                    var locale: Locale? = Resources.getSystem().configuration.locales.get(0)
                    // 系统语言为空时使用应用内保存的语言设置
                    if (locale == null) {
                        val savedLocale = SPUtils.getInstance("Utils").getString("KEY_LOCALE", "")
                        locale = if (!TextUtils.isEmpty(savedLocale) && "VALUE_FOLLOW_SYSTEM" != savedLocale) {
                            // The saved value holds language and country separated by '$'. For
                            // example, "pt$BR" gives Locale("pt","BR"), and "en" with no '$' gives
                            // Locale("en","") because substringAfter falls back to "".
                            Locale(savedLocale.substringBefore('$'), savedLocale.substringAfter('$', ""))
                        } else {
                            null
                        }
                    }
                    // A missing language becomes "en", and the older code "in" is rewritten to
                    // "id". Any other language code is passed through unchanged.
                    var lan = locale?.language
                    if (lan.isNullOrEmpty()) {
                        lan = "en"
                    } else if (lan == "in") {
                        lan = "id"
                    }
                    sceneConfig.put("lan", lan)
                    sceneConfig.put("uuid", BuildInfo.uuid)
                    // Identity fields come from currentUser, but region is read straight from
                    // LoginModel.userInfo, so the two can differ if the login changes after
                    // launch.
                    sceneConfig.put("uid", currentUser.uid)
                    sceneConfig.put("user_name", currentUser.nickname)
                    sceneConfig.put("token", currentUser.token)
                    sceneConfig.put("target_scene", targetScene)
                    sceneConfig.put("bud_id", budId)
                    sceneConfig.put("nodename", nodeName)
                    sceneConfig.put("fps_switch", fpsSwitch)
                    sceneConfig.put("auto_update_switch", autoUpdateSwitch)
                    sceneConfig.put("authority", authority)
                    sceneConfig.put("auth_mask", authMask)
                    sceneConfig.put("region", LoginModel.userInfo.region)
                    sceneConfig.put("addr", addr)
                    sceneConfig.put("creator_id", creatorId)
                    sceneConfig.put("sex", currentUser.gender)
                    sceneConfig.put("editMode", UnityLauncher.editMode)
                    sceneConfig.put("sceneType", UnityLauncher.sceneType)
                    sceneConfig.put("is_preload", preload)
                    sceneConfig.put("enable_unity_err_report", AppConfigManager.config.enable_unity_err_report)
                    sceneConfig.put("build_id", BuildInfo.buildId)
                    sceneConfig.put("ver", ver)
                    sceneConfig.put("template", template)
                    sceneConfig.put("source", source)
                    sceneConfig.put("joined_uid", joinedUid)
                    sceneConfig.put("currentTimeMillis", System.currentTimeMillis())
                    sceneConfig.put("player_limit", playerLimit)
                    // Int.MIN_VALUE means subType was never set, and in that case the key is left
                    // out entirely.
                    if (subType != Int.MIN_VALUE) {
                        sceneConfig.put("sub_type", subType)
                    }
                    val currentVer = UniResource.getResVersion()
                    if (!currentVer.isNullOrEmpty()) {
                        sceneConfig.put("unity_version", currentVer)
                    }
                    sceneConfig.put("enableEditOutline", AppConfigManager.config.enable_edit_outline)
                    sceneConfig.put("app_ver", BuildInfo.appVersion.toString())
                    // A roomType of 0 leaves out all three room keys. Any other value adds the
                    // name and the invitees as a JSON array.
                    if (roomType != 0) {
                        sceneConfig.put("room_type", roomType)
                        sceneConfig.put("room_name", roomName)
                        sceneConfig.put("room_invitees", JSONArray(roomInvitees))
                    }
                    // Works on a copy so the token can be removed from the log. The string
                    // returned to the scene still contains the token.
                    val loggedConfig = JSONObject(sceneConfig.toString())
                    loggedConfig.remove("token")
                    AppLogger.debug(
                        TAG, "getUnityConfig: $loggedConfig",
                    )
                    return sceneConfig.toString()
                }

                override fun matchSpamWord(text: String): Boolean {
                    return SpamWordModel.isSpam(text)
                }

                // Returns only the first element of the checker's result pair, which is the text
                // the scene gets back.
                override fun purifyWord(content: String): String {
                    val result = SpamWordModel.checker.verifyIgnoreLowerCase(content, true)
                    return result.first
                }

                override fun sendMessage(targetId: String, content: String) {
                    ImClient.sendMessage(targetId, content)
                }

                // Wraps the scene's listener in an IPC stub that relays every received message. If
                // the chat service isn't bound, no listener is registered and nothing is reported.
                override fun registerImMessageListener(listener: ImMessageListener) {
                    val callback = object : ImMessageListenerHolder.ImMessageListenerStub() {
                        override fun onReceived(message: String) {
                            AppLogger.debug(TAG, "onReceived $message")
                            listener.onReceived(message)
                        }
                    }
                    // IPC errors are sent to ThrowableTracker under their own code instead of
                    // being passed on to the scene.
                    try {
                        ImClient.imService?.registerImMessageListener(callback)
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "C0302", "chat ipc register listener fail", e,
                        )
                    }
                }

                override fun unregisterImMessageListener() {
                    AppLogger.debug(TAG, "unregisterImMessageListener")
                    try {
                        ImClient.imService?.unregisterImMessageListener()
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "C0303",
                            "chat ipc unregister listener fail",
                            e,
                        )
                    }
                }

                // The targetId is put back into the success callback, so the scene can match a
                // count to the conversation it asked about.
                override fun getUnreadCount(targetId: String, callback: ImUnreadCallback) {
                    val unreadCallback = object : UnreadCallbackHolder.ImUnreadCallbackStub() {
                        override fun onUnreadCount(count: Int) {
                            callback.onSuccess(targetId, count)
                        }

                        override fun onFail(errCode: Int) {
                            callback.onFail(errCode)
                        }
                    }
                    try {
                        ImClient.imService?.queryUnreadCount(targetId, unreadCallback)
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "C0304", "chat ipc get unread fail", e,
                        )
                    }
                }

                override fun clearMessagesUnreadStatus(targetId: String?, sentTime: Long) {
                    try {
                        ImClient.imService?.clearMessagesUnreadStatus(targetId, sentTime)
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "C0305", "chat ipc clear unread fail", e,
                        )
                    }
                }

                // Goes through ImClient directly instead of imService and has no try/catch. The
                // scene's callback runs before the debug logging.
                override fun fetchRemoteHistoryMessages(
                    targetId: String,
                    recordTime: Long,
                    count: Int,
                    callback: ImResultCallback,
                ) {
                    ImClient.fetchRemoteHistoryMessages(
                        targetId,
                        recordTime,
                        count,
                        object : ImCallback.ImResultCallbackStub() {
                            override fun onSuccess(messages: List<String>) {
                                callback.onSuccess(messages)
                                messages.forEach {
                                    AppLogger.debug(TAG, "onSuccess $it")
                                }
                            }

                            override fun onFail(errCode: Int) {
                                callback.onFail(errCode)
                                AppLogger.debug(TAG, "onFail $errCode")
                            }
                        },
                    )
                }

                // Media type 16 is handed to the EventBus and never reaches the explorer service.
                // Every other type goes to pickMedia, and the results come back under the caller's
                // requestCode.
                override fun selectMediaFile(
                    mediaType: Int,
                    maxLength: Long,
                    pickSource: Int,
                    requestCode: Int,
                ) {
                    AppLogger.info(TAG, "selectMediaFile mediaType:$mediaType,maxLength$maxLength")
                    if (mediaType == 16) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MediaSelectEvent(mediaType, maxLength, requestCode))
                        return
                    }
                    val callback = object : MediaSelectCallback.MediaSelectCallbackStub() {
                        override fun onSuccess(fileList: List<String>?) {
                            // An empty or null selection sends nothing to the scene.
                            if (fileList.isNullOrEmpty()) {
                                return
                            }
                            AppLogger.info(TAG, "selectMediaFile onSuccess:$fileList")
                            // Each picked path is tagged with the requested mediaType, then
                            // wrapped with requestCode and sent as JSON to onChooseMediaFiles.
                            UnityPlayer.UnitySendMessage(
                                "MainGame",
                                "onChooseMediaFiles",
                                JsonUtil.toJson(
                                    UniPlayActivity.MediaFileList(
                                        requestCode,
                                        fileList.map { UniPlayActivity.MediaFile(it, mediaType) },
                                    ),
                                ),
                            )
                        }
                    }
                    // The third argument is 3 when mediaType is 1, otherwise 1. The pick is
                    // dropped if the explorer service isn't bound.
                    ExplorerIpc.service?.pickMedia(pickSource, maxLength, if (mediaType == 1) 3 else 1, callback)
                }

                // productIds is a JSON document, not a list of ids. Only the productId of each
                // entry in its productList is sent to the billing service.
                override fun queryThirdProductsDetails(productIds: String, paymentChannelId: Int) {
                    AppLogger.info(TAG, "queryThirdProductsDetails productIds:$productIds,paymentChannelId:$paymentChannelId")
                    // Bad JSON, or a null parse result (which fails at !!), produces an empty
                    // list. The query is still sent with that empty list.
                    val productList = try {
                        JsonUtil.fromJson(
                            UnityQueryProductResult::class.java,
                            productIds,
                        )!!.productList.map { it.productId }.toMutableList()
                    } catch (e: Exception) {
                        ArrayList<String>()
                    }
                    val callback = object : QueryCallback.Stub() {
                        override fun onSuccess(res: String) {
                            AppLogger.info(TAG, "onSuccess $res")
                            UnityPlayer.UnitySendMessage(
                                "MainGame",
                                "onThirdProductsDetailsResult",
                                res,
                            )
                        }
                    }
                    MainPayClient.mainPay?.queryThirdProductsDetails(productList, paymentChannelId, callback)
                }

                // All three outcomes are sent to the same "onBillingResult" method. Success
                // forwards the service's own JSON, cancel sends UnityBillingFlowResult(-1) and
                // failure sends UnityBillingFlowResult(1).
                override fun launchBillingFlow(productId: String, chargeType: Int, paymentChannelId: Int) {
                    AppLogger.info(TAG, "launchBillingFlow productId:$productId,paymentChannelId:$paymentChannelId")
                    val callback = object : PayCallback.Stub() {
                        override fun onSuccess(res: String) {
                            AppLogger.info(TAG, "launchBillingFlow onSuccess:$res")
                            UnityPlayer.UnitySendMessage(
                                "MainGame",
                                "onBillingResult",
                                res,
                            )
                        }

                        override fun onCancel() {
                            AppLogger.info(TAG, "launchBillingFlow onCancel")
                            UnityPlayer.UnitySendMessage("MainGame", "onBillingResult", JsonUtil.toJson(UnityBillingFlowResult(-1)))
                        }

                        override fun onFail() {
                            AppLogger.info(TAG, "launchBillingFlow onFail")
                            UnityPlayer.UnitySendMessage("MainGame", "onBillingResult", JsonUtil.toJson(UnityBillingFlowResult((1))))
                        }
                    }
                    MainPayClient.mainPay?.launchBillingFlow(productId, chargeType, paymentChannelId, callback)
                }

                override fun currentActivity(): Activity {
                    return ActivityUtils.getTopActivity()!!
                }

                // properties must be a JSON object. The ASR config is loaded just before its vids
                // are added to the event, and a parse or tracking error is reported as B0001.
                override fun trackEvent(eventName: String, properties: String) {
                    try {
                        GAModel.ssInstance.track(eventName, JSONObject(properties).apply {
                            AsrConfigHolder.loadAsrConfig()
                            put("vids", AsrConfigHolder.asrConfig.vids)
                        })
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "B0001", "uni shushu track fail", e,
                        )
                    }
                }

                // The map starts with uuid (empty if null) and the analytics distinct id under two
                // keys. A property with the same name then replaces these values.
                override fun trackAfEvent(eventName: String?, properties: String?) {
                    try {
                        val map = hashMapOf<String, Any>()
                        map["uuid"] = BuildInfo.uuid ?: ""
                        map["ta_distinct_id"] = GAModel.ssInstance.distinctId
                        map["af_customer_user_id"] = GAModel.ssInstance.distinctId
                        val jsonObj = JSONObject(properties)
                        // getString turns each property value into its string form, so numbers and
                        // booleans reach AppsFlyer as text.
                        for (key in jsonObj.keys()) {
                            map[key] = jsonObj.getString(key)
                        }
                        AppsFlyerLib.getInstance().logEvent(context, eventName, map)
                    } catch (e: Exception) {
                        ThrowableTracker.track(
                            "B0100", "uni app flayer track fail", e,
                        )
                    }
                }

                // Returns "" when the party service isn't bound or has no room id to give.
                override fun getCurrentVoiceRoomId(): String {
                    AppLogger.info(TAG, "getCurrentVoiceRoomId")
                    return MainPartyConnection.service?.getCurrentVoiceRoomId() ?: ""
                }

                // Passes the upload to the main process's uploader. Nothing is sent back to the
                // scene from here.
                override fun uploadBudVideo(taskId: String, budId: String, localFilePath: String) {
                    AppLogger.info(TAG, "uploadBudVideo taskId:$taskId,budId:$budId,localFilePath:$localFilePath")
                    UploaderIpc.uploader?.upload(taskId, budId, localFilePath)
                }

                // Stored under the same "fps_switch" key that launchBudScene and
                // launchPortraitEditor read into the intent, so the change applies from the next
                // launch.
                override fun setFpsSwitch(enable: Boolean) {
                    KvUtil.putInt2(if (enable) 1 else 0, "fps_switch")
                }
            },
        )
    }

    /**
     * True only when the process name ends with ":unity". A null name, or an error while reading
     * it, gives false; the error is also tracked as C0202.
     */
    fun isUnityProcess(): Boolean {
        try {
            return ProcessUtil.getProcessName()?.endsWith(":unity") ?: false
        } catch (e: Exception) {
            ThrowableTracker.track("C0202", "uni process check fail", e)
        }
        return false
    }

    /**
     * These fields are what getSceneConfig sends to the scene. They are read at the moment the
     * scene asks, and the launch functions below pass their own parameters in the intent instead
     * of writing here.
     */
    var fpsSwitch: Int = 0
    var autoUpdateSwitch: Int = 1
    var authority = 0

    var authMask = 0

    /** 目标场景 */
    var targetScene: String = ""

    var budId: String = ""

    /** 节点名称 */
    var nodeName: String? = ""

    var addr: String? = ""

    /** 是否预加载 */
    var preload: Boolean = false

    var creatorId: String? = ""

    var template: String = ""

    /** 打开Unity场景来源 */
    var source: String = ""

    var joinedUid: String = ""

    /**
     * Int.MIN_VALUE marks "not set", and getSceneConfig then leaves out "sub_type".
     */
    var subType: Int = Int.MIN_VALUE

    /** 房间类型 */
    var roomType: Int = 0
    /**
     * Sent to the scene as "ver".
     */
    var ver: Int = 0

    var roomInvitees: Array<String>? = null

    /** 房间名 */
    var roomName: String = ""

    /** 允许人数*/
    var playerLimit: Int = 0
    /**
     * Read by getSceneConfig and also sent to the main process as the current tab when the scene
     * goes back.
     */
    var editMode = 0;
    var sceneType = 0;

    /**
     * Returns true when the launch may go ahead. It returns false after either showing the
     * resource-loading notice or showing the upgrade dialog.
     */
    fun checkUnityUpgrade(context: Context, entity: BudEntity?): Boolean {
        val unityResourceStatus = UniResource.loadState
        // Any load state other than 2 or -1 blocks the launch. The loading message goes to the
        // clipboard and an impression is tracked.
        if (unityResourceStatus != 2 && unityResourceStatus != -1) {
            val msg = UniApp.context.getString(R.string.loading_resource_please_wait)
            msg.copyToClipboard()
            TrackEvent("impr").apply {
                putString("page_element", "Loading resource")
            }.track()
            return false
        }
        // With no entity there is nothing to compare, so only the load-state check applies.
        if (entity != null) {
            // bud需要的unity资源
            val budUnityRes = entity.res_ver
            // 用户当前unity资源
            val localUnityRes = UniResource.getResVersion()
            // 如果有字段缺失(版本号或者res_ver缺失), 讲默认为不需要升级
            if (budUnityRes != null && !budUnityRes.isBlank() && localUnityRes != null
                && !localUnityRes.isBlank() && !budUnityRes.isInvalidVersion() && !localUnityRes.isInvalidVersion()
            ) {
                // Only the first two dot-separated parts are compared, as numbers ("10" is ahead of
                // "9"). Fewer than two parts throws here, which maps to 0 and means no upgrade is
                // needed.
                val needRebuildUnity = try {
                    val splitBudUnityRes = budUnityRes.split(".").map { it.toInt() }
                    val splitLocalUnityRes = localUnityRes.split(".").map { it.toInt() }

                    when {
                        splitBudUnityRes[0] > splitLocalUnityRes[0] -> 1
                        splitBudUnityRes[0] < splitLocalUnityRes[0] -> -1
                        splitBudUnityRes[1] > splitLocalUnityRes[1] -> 1
                        splitBudUnityRes[1] < splitLocalUnityRes[1] -> -1
                        else -> 0
                    }
                } catch (e: Exception) {
                    0
                }
                // For example, bud "3.10" against local "3.9" compares 10 > 9, gives 1 and shows
                // the dialog. Bud "3.12" against local "4.0" gives -1 and lets the launch
                // continue.
                if (needRebuildUnity > 0) {
                    ConfirmDialog.show(
                        context, context.getString(R.string.unity_upgrade_title),
                        context.getString(R.string.unity_upgrade_content),
                        context.getString(R.string.later), context.getString(R.string.upgrade_now),
                        false, StoreRedirectListener(context), true,
                    )
                    TrackEvent("impr").apply {
                        setPageElement("unity_upgrade_dialog")
                    }.track()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Starts UniPlayActivity directly with every launch parameter as an intent extra. It refreshes
     * currentUser and leaves the other object fields as they are.
     */
    fun launchBudScene(
        id: String,
        context: Context,
        creatorId: String?,
        sceneType: Int,
        editMode: Int,
        nodeName: String?,
        addr: String?,
        ver: Int,
        template: String,
        source: String,
        joinedUid: String?,
        subType: Int,
        roomType: Int,
        roomName: String,
        roomInvitees: Array<String>?,
        playerLimit: Int,
    ) {
        TextUtils.isEmpty(id)
        val s = LoginModel.pendingPhoneNum
        val intent = Intent(
            context,
            UniPlayActivity::class.java,
        )
        // Tries a second time after restoring the saved login state. If uid is still empty, the
        // launch stops without setting sceneLaunched.
        currentUser = LoginModel.userInfo
        if (currentUser.uid.isNullOrEmpty()) {
            LoginModel.restoreLoginState()
            if (LoginModel.userInfo.uid.isNullOrEmpty()) {
                "params error".copyToClipboard()
                return
            } else {
                currentUser = LoginModel.userInfo
            }
        }
        intent.putExtra("user", currentUser)
        intent.putExtra("id", id)
        intent.putExtra("creator_id", creatorId)
        intent.putExtra("type", "bud")
        intent.putExtra("sceneType", sceneType)
        intent.putExtra("editMode", editMode)
        intent.putExtra("nodename", nodeName)
        intent.putExtra("addr", addr)
        // The two switches come from key-value storage with defaults 0 and 1, so they reflect
        // setFpsSwitch and any stored auto-update value.
        intent.putExtra(
            "fps_switch",
            KvUtil.getInt("fps_switch", 0),
        )
        intent.putExtra(
            "auto_update_switch",
            KvUtil.getInt("auto_update_switch", 1),
        )
        intent.putExtra("authority", LoginModel.userInfo.authority)
        intent.putExtra("auth_mask", AppConfigManager.config.auth_mask)
        // Records the caller's class name so the activity knows which screen launched it.
        intent.putExtra("backClass", context.javaClass.getName())
        intent.putExtra("ver", ver)
        intent.putExtra("template", template)
        intent.putExtra("source", source)
        intent.putExtra("joined_uid", joinedUid)
        intent.putExtra("sub_type", subType)
        intent.putExtra("enableEditOutline", AppConfigManager.config.enable_edit_outline.toString())
        intent.putExtra("room_type", roomType)
        intent.putExtra("room_name", roomName)
        intent.putExtra("room_invitees", roomInvitees)
        intent.putExtra("player_limit", playerLimit)
        // Set before the activity starts, so a second tap that arrives during startup is blocked
        // by the guards in the entry points.
        sceneLaunched = true
        TrackEvent("click", "android_unity_enter").putString("from", "startBudScene").apply {
            putString("uid", currentUser.uid)
            putString("id", id)
            // The id is logged as "world_id" when sceneType is 0, and as "model_id" for any other
            // sceneType.
            putString(if (sceneType == 0) "world_id" else "model_id", id)
            putString("type", "bud")
            // putInt takes the value first and the key second.
            putInt(sceneType, "sceneType")
            putInt(editMode, "editMode")
        }.track()
        context.startActivity(intent)
    }

    /**
     * The checks run in this order: earlier launch, bud sign, upgrade/resource check, network,
     * then launch. A failed check returns without telling the caller.
     */
    fun enterBudScene(
        context: Context,
        id: String,
        creatorId: String? = "",
        sceneType: Int = 0,
        editMode: Int = 0,
        nodeName: String? = "",
        addr: String? = AppConfigManager.config.unity_addr,
        ver: Int = 0,
        entity: BudEntity? = null,
        template: String = "",
        source: String = "",
        joinedUid: String? = "",
        subType: Int = Int.MIN_VALUE,
        roomType: Int = 0,
        roomName: String = "",
        roomInvitees: Array<String>? = null,
        playerLimit: Int = 0,
    ) {
        if (sceneLaunched) {
            return
        }
        val s = LoginModel.pendingPhoneNum
        // Only for a known bud, a timestamp string is stored as both the pending register type and
        // "user_uni_sign".
        if (LoginModel.hasBud(id)) {
            val uni_sign = System.currentTimeMillis().toString()
            LoginModel.pendingRegisterType = uni_sign
            LoginModel.userStore.putString("user_uni_sign", uni_sign)
        }
        ResourcePaths.defaultValue
        if (!checkUnityUpgrade(context, entity)) {
            return
        }
        // A missing or disconnected active network stops the launch, and the message is copied to
        // the clipboard.
        val connectivityManager = Utils.getApp().getSystemService("connectivity") as ConnectivityManager?
        val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            "Please Check Your Network Connection and Try Again".copyToClipboard()
            return
        }
        val service = ApiClient.api.create(ModelApiService::class.java)
        // A direct launch happens only when both nodeName and addr are empty. Because addr
        // defaults to the configured unity_addr, default calls normally go through startBudScene
        // on GlobalScope.
        if (nodeName.isNullOrEmpty() && addr.isNullOrEmpty()) {
            launchBudScene(id, context, creatorId, sceneType, editMode, nodeName, addr, ver, template, source, joinedUid, subType, roomType, roomName, roomInvitees, playerLimit)
        } else {
            startBudScene(
                GlobalScope,
                service,
                id,
                ver,
                nodeName,
                addr,
                context,
                creatorId,
                sceneType,
                editMode,
                template,
                source,
                joinedUid,
                subType,
                roomType,
                roomName,
                roomInvitees,
                playerLimit,
            )
        }
    }

    /**
     * Opens the scene with type "change_portrait" and an empty id, using the same guard, resource
     * check and login recovery as a bud launch.
     */
    fun launchPortraitEditor(context: Context) {
        if (sceneLaunched) {
            return
        }
        // A null entity means only the resource load state can block this launch.
        if (!checkUnityUpgrade(context, null)) {
            return
        }
        val intent = Intent(
            context,
            UniPlayActivity::class.java,
        )
        val s = LoginModel.pendingPhoneNum
        // The resolved user is kept local, so currentUser, and with it the user fields in
        // getSceneConfig, stay as they were.
        var user = LoginModel.userInfo
        if (user.uid.isNullOrEmpty()) {
            LoginModel.restoreLoginState()
            if (LoginModel.userInfo.uid.isNullOrEmpty()) {
                "params error".copyToClipboard()
                return
            } else {
                user = LoginModel.userInfo
            }
        }
        intent.putExtra("user", user)
        intent.putExtra("id", "")
        intent.putExtra("type", "change_portrait")
        intent.putExtra(
            "fps_switch",
            KvUtil.getInt("fps_switch", 0),
        )
        intent.putExtra(
            "auto_update_switch",
            KvUtil.getInt("auto_update_switch", 1),
        )
        intent.putExtra("authority", LoginModel.userInfo.authority)
        intent.putExtra("auth_mask", AppConfigManager.config.auth_mask)
        intent.putExtra("backClass", context.javaClass.name)
        sceneLaunched = true
        TrackEvent("click", "android_unity_enter").putString("from", "startEditScene").apply {
            // This reports the local user resolved above.
            putString("uid", user.uid)
            putString("id", "")
            putString("type", "change_portrait")
        }.track()
        context.startActivity(intent)
    }
}
