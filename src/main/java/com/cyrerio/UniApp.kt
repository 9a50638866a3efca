package com.cyrerio

import app.im.chat.ChatExtensionConfig
import app.chat.share.AlbumShareMessageProvider
import android.app.Application
import android.content.Context
import app.follow.GuideFollowLifecycleCallbacks
import app.inject.BaseUniApplication
import app.bud.util.ProcessUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.facebook.FacebookSdk
import java.io.File
import app.chat.share.AutoReplyProvider
import app.chat.share.BudShareMessageProvider
import app.chat.share.CollectionShareMessageProvider
import app.chat.share.FeedShareMessageProvider
import app.chat.share.GameInviteMessageProvider
import app.chat.share.TopicShareMessageProvider
import app.im.chat.ConversationListListener2
import app.im.chat.ImConnectionListener
import app.im.chat.MessageSendInterceptor
import app.im.chat.GroupInfoCoroutine
import app.im.chat.GroupInfoFetcher
import app.im.chat.NotificationInterceptor
import app.im.chat.PlainConversationProvider
import app.im.chat.PrivateGroupConversationProvider
import app.im.chat.ReceiveMessageListener
import app.im.chat.fetchUserInfo
import chat.message2.GroupNotificationProvider
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.exception.JavaCrashHandler
import com.cyrerio.uni.business.chat.message.AutoReplyMessage
import com.cyrerio.uni.business.chat.message.CommonMessageProvider
import com.cyrerio.uni.business.chat.message.UniCollectionShareMessage
import com.cyrerio.uni.business.chat.message.UniCommonCenterMessage
import com.cyrerio.uni.business.chat.message.UniCommonCenterMessageProvider
import com.cyrerio.uni.business.chat.message.UniCommonMessage
import com.cyrerio.uni.business.chat.message.UniFeedShareMessage
import com.cyrerio.uni.business.chat.message.UniGameInviteMessage
import com.cyrerio.uni.business.chat.message.UniShareMessage
import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.chat.message.UniWeeklyReportMessage
import com.cyrerio.uni.business.chat.message.WeeklyReportMessageProvider
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import spam.filter.FetchSpamWordTask
import spam.filter.LoadSpamWordTask

/**
 * The application (manifest's android:name). It keeps itself where the rest of the app reaches it
 * and notes when the app started; BaseUniApplication then injects it through the app component.
 */
class UniApp : BaseUniApplication() {

    override fun onCreate() {
        instance = this
        application = this
        startTime = System.currentTimeMillis()
        // A crash goes to JavaCrashHandler (reported as fatal, the main looper kept running), then to the
        // handler that was there before. A host that creates the application again in one process
        // (Robolectric, once a test) finds it installed already.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (previousHandler !== JavaCrashHandler) {
            JavaCrashHandler.defaultHandler = previousHandler
            Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler)
        }
        // blankj's utilities start on the main thread, as their library's provider starts them before
        // the application on a device (this build merges no library manifests; a first start on a worker
        // thread fails: its stub Activity needs a Looper). From then on they follow the activities.
        Utils.init(this)
        // The Facebook SDK likewise, as its init provider (facebook-core's manifest) does on a device: from
        // the app id and client token in the app's manifest.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        super.onCreate()
        // The app's foreground/background turns (sessions, hot-open ads, the Unity process's state).
        // The listener hears only the turns after the first activity; the cold start opens the
        // first session (uni_app_start with resume_from_background false).
        AppUtils.registerAppStatusChangedListener(AppLifecycleCallback())
        if (ProcessUtil.isCurrentProcess(this)) AppLifecycleHelper.onForeground()
        // The follow guide on a creator's page (blankj's activity callbacks, as the app's other ones).
        ActivityUtils.addActivityLifecycleCallbacks(GuideFollowLifecycleCallbacks())
        // The log that the feedback screen uploads (app.flowlog.LogUploader needs it started).
        Logan.init(LoganConfig.Builder().setCachePath(filesDir.absolutePath)
            .setPath(File(getExternalFilesDir(null) ?: filesDir, "logan_v1").absolutePath).build())
        // The Unity scene's bridge (its config, IM, media, billing and tracking asks of the app).
        UnityLauncher.initUnity(this)
        // The sensitive-word filter: the cached lists first, then fresh ones from the word-list service.
        if (ProcessUtil.isCurrentProcess(this)) { LoadSpamWordTask.run(); FetchSpamWordTask.run() }
        // The IM kit's pieces that the app supplies: its message types, their rows in a
        // conversation and in the list, the send and notification interceptors, the chat screen and
        // its plus board's plugins.
        listOf(
            UniCommonMessage::class.java, UniCommonCenterMessage::class.java, AutoReplyMessage::class.java,
            UniFeedShareMessage::class.java, UniGameInviteMessage::class.java, UniShareMessage::class.java,
            UniTopicShareMessage::class.java, UniWeeklyReportMessage::class.java, UniCollectionShareMessage::class.java,
            com.cyrerio.uni.business.chat.message.UniAlbumShareMessage::class.java,
            com.cyrerio.uni.business.chat.message.UniCoWorkerInviteMessage::class.java
        ).forEach { RongIMClient.registerMessageType(it) }
        listOf(
            CommonMessageProvider(), UniCommonCenterMessageProvider(), WeeklyReportMessageProvider(),
            AutoReplyProvider(), BudShareMessageProvider(), FeedShareMessageProvider(),
            GameInviteMessageProvider(), TopicShareMessageProvider(), GroupNotificationProvider(), CollectionShareMessageProvider(),
            com.cyrerio.uni.business.chat.message.CoWorkerInviteMessageProvider(), AlbumShareMessageProvider()
        ).forEach { RongConfigCenter.conversationConfig().addMessageProvider(it) }
        RongConfigCenter.conversationConfig().replaceMessageProvider(
            io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider::class.java, chat.message2.SurveyTextMessageProvider())
        RongConfigCenter.conversationListConfig().providerManager.addProvider(PrivateGroupConversationProvider())
        RongConfigCenter.conversationListConfig().providerManager.addProvider(PlainConversationProvider())
        IMCenter.getInstance().setMessageInterceptor(MessageSendInterceptor())
        IMCenter.setConversationListBehaviorListener(ConversationListListener2())
        RongIMClient.setConnectionStatusListener(ImConnectionListener())
        RongIMClient.addOnReceiveMessageListener(ReceiveMessageListener())
        RongConfigCenter.notificationConfig().interceptor = NotificationInterceptor()
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, UniConversationActivity::class.java)
        io.rong.imkit.conversation.extension.RongExtensionManager.getInstance().setExtensionConfig(ChatExtensionConfig())
        // A user the kit has not cached (a chat list row, a message's sender) is fetched on IO; the
        // kit gets null now and the user when IMRepository.refreshUser caches it.
        RongUserInfoManager.getInstance().setUserInfoProvider({ userId -> CoroutineScope(Dispatchers.IO).launch { fetchUserInfo(userId) }; null }, true)
        // So are a group and a group member: IMRepository caches the group's name, the member's nickname.
        RongUserInfoManager.getInstance().setGroupInfoProvider({ groupId -> CoroutineScope(Dispatchers.IO).launch { GroupInfoCoroutine().refreshGroupInfoSafe(groupId) }; null }, true)
        RongUserInfoManager.getInstance().setGroupUserInfoProvider({ groupId, userId -> CoroutineScope(Dispatchers.IO).launch { GroupInfoFetcher(groupId, userId).fetch() }; null }, true)
    }

    /** The same application, for callers that reach it through the holder. */
    object ContextHolder {
        @JvmStatic
        @get:JvmName("application")
        val application: Application
            get() = instance

        @JvmStatic
        fun getApplication(): Application = instance
    }

    companion object {
        /** Set first thing in onCreate, like application; the other names below read it. */
        @JvmStatic
        @get:JvmName("instance")
        lateinit var instance: UniApp

        /** Foreground flag: AppLifecycleHelper sets it on foreground and clears it on background. */
        @JvmField
        var initialized = false

        /** When onCreate ran (System.currentTimeMillis()). */
        @JvmField
        var startTime = 0L

        @JvmStatic
        @get:JvmName("application")
        lateinit var application: Application

        @JvmStatic
        @get:JvmName("app")
        val app: Application
            get() = instance

        @JvmStatic
        @get:JvmName("context")
        val context: Context
            get() = instance

        @JvmStatic
        val appContext: Context
            get() = instance

        @JvmStatic
        fun getApplication(): Application = instance

        @JvmStatic
        fun getApp(): Application = instance

        @JvmStatic
        fun getInstance(): UniApp = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun appContext(): Context = instance

        @JvmStatic
        fun get(): Application = instance
    }
}
