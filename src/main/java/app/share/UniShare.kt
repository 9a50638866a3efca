/*
 * Sends shares of buds, feeds, topics and plain text, either as RongIM private messages to another
 * user or as ACTION_SEND intents to an app from SharePlatform. The singleton holds no state, and
 * it uses the UniApp application context for strings, package lookups and starting activities.
 * Feed and topic shares first ask their view model to record the share. Only after that succeeds
 * do they send the chat message, then report the outcome through onResult. Bud shares send at once
 * and notify the server afterwards without waiting, and success and failure texts are passed to
 * copyToClipboard.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import analytics.TrackEvent
import app.bud.util.JsonUtil
import app.bud.util.isStandardType
import app.errors.ThrowableTracker
import app.event.ShareBudSuccessEvent
import app.network.support.ApiClient
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui6.ColorResolver
import app.topic.ui.TopicViewModel
import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniFeedShareMessage
import com.cyrerio.uni.business.chat.message.UniShareMessage
import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.topic.TopicSummary
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object UniShare {

    /**
     * Asks PackageManager for the package; a missing one makes getPackageInfo throw
     * NameNotFoundException, which the empty catch turns into false. Null or empty names return
     * false without a lookup.
     */
    fun isAppInstalled(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        val packageManager: PackageManager = UniApp.context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
        }
        return packageInfo != null
    }

    /**
     * Sends the bud as JSON inside a UniShareMessage and opens the private chat with the receiver.
     * It then records analytics, posts ShareBudSuccessEvent and reports the share to the server,
     * without waiting on delivery of the message.
     */
    fun shareBudToUser(context: Context, bud: BudEntity, item: UserInfo) {
        val shareMessage = UniShareMessage()
        shareMessage.bud = JsonUtil.toJson(bud)
        // Both strings carry the same invite text as RongIM push content and push data; the null
        // callback means the send result is not observed.
        RongIM.getInstance().sendMessage(
            Message.obtain(item.uid, ConversationType.PRIVATE, shareMessage),
            UniApp.context.getString(R.string.uni_world_invite),
            UniApp.context.getString(R.string.uni_world_invite),
            null,
        )
        copyToClipboard(ColorResolver.resolveString(R.string.share_success))
        RouteUtils.routeToConversationActivity(
            context,
            ConversationType.PRIVATE,
            item.uid,
            Bundle.EMPTY
        )

        // Featured buds are tracked as models with model_id, a type and channel user; others are
        // tracked as worlds with world_id and empty page_name and campaign.
        if (bud.is_feature) {
            TrackEvent("click").also {
                it.putString("page_name", "model")
                it.putString("campaign", "model")
                it.putString("other_user_id", item.uid)
                it.putString("model_id", bud.id)
                it.putString("creator_id", bud.profile?.uid)
                it.putString("page_element", "share_to_other")
            }.track()

            TrackEvent("share").also {
                it.putString("action", "share_model")
                it.putString("model_id", bud.id)
                it.putString("other_user_id", item.uid)
                it.putString("creator_id", bud.profile?.uid)
                it.putInt(bud.category, "type")
                it.putString("channel", "user")
            }.track()
        } else {
            TrackEvent("click").also {
                it.putString("page_name", "")
                it.putString("campaign", "")
                it.putString("other_user_id", item.uid)
                it.putString("world_id", bud.id)
                it.putString("creator_id", bud.profile?.uid)
                it.putString("page_element", "share_to_other")
            }.track()

            TrackEvent("share").also {
                it.putString("action", "share_world")
                it.putString("world_id", bud.id)
                it.putString("other_user_id", item.uid)
                it.putString("creator_id", bud.profile?.uid)
            }.track()
        }

        EventBus.getDefault().post(ShareBudSuccessEvent(bud))
        // The server call runs in GlobalScope, so it is not tied to any screen and outlives the
        // caller; its return value is never read.
        GlobalScope.launch {
            ApiClient.create(LoginApi::class.java)
                .shareWork(mapOf("id" to bud.id))
        }
    }

    /**
     * Registers the share through viewModel.shareFeed and sends the UniFeedShareMessage built
     * beforehand only on success. Each emitted result calls onResult with true or false.
     */
    fun shareFeedToUser(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        feed: FeedBean,
        viewModel: FeedViewModel,
        item: UserInfo,
        onResult: ((Boolean) -> Unit)
    ) {
        val shareMessage = UniFeedShareMessage()
        shareMessage.feed = JsonUtil.toJson(feed)
        // A null receiver uid reaches the view model as an empty string, while Message.obtain
        // below still gets the raw uid.
        viewModel.shareFeed(feed, item.uid ?: "")
            .observe(lifecycleOwner) { res ->
                res.onSuccess {
                    RongIM.getInstance().sendMessage(
                        Message.obtain(item.uid, ConversationType.PRIVATE, shareMessage),
                        UniApp.context.getString(R.string.share_feed_msg),
                        UniApp.context.getString(R.string.share_feed_msg),
                        null,
                    )
                    copyToClipboard(ColorResolver.resolveString(R.string.share_success))
                    onResult.invoke(true)
                }
                // On failure the server reason, when present, goes to copyToClipboard, and
                // onResult gets false even when reason is null.
                res.handleError { _, _, reason ->
                    reason?.apply { copyToClipboard(this) }
                    onResult.invoke(false)
                }
            }

    }

    /**
     * Like shareBudToUser but sends the content as a plain TextMessage with no analytics, event or
     * server call, then opens the chat.
     */
    fun shareTextToUser(context: Context, item: UserInfo, content: String) {
        RongIM.getInstance().sendMessage(
            Message.obtain(item.uid, ConversationType.PRIVATE, TextMessage.obtain(content)),
            UniApp.context.getString(R.string.uni_world_invite),
            UniApp.context.getString(R.string.uni_world_invite),
            null,
        )
        copyToClipboard(ColorResolver.resolveString(R.string.share_success))
        RouteUtils.routeToConversationActivity(
            context,
            ConversationType.PRIVATE,
            item.uid,
            Bundle.EMPTY
        )
    }

    /**
     * Sends content to the chosen app through an ACTION_SEND text intent, or passes the
     * not-installed text to copyToClipboard when the package is missing.
     */
    fun shareText(content: String, channel: SharePlatform) {
        try {
            if (false == isAppInstalled(channel.packageName)) {
                copyToClipboard(UniApp.context.getString(R.string.share_third_app_not_installed))
            } else {
                val intentShareWhatsApp = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // setPackage restricts delivery to activities of that one app.
                    setPackage(channel.packageName)
                    putExtra(Intent.EXTRA_TEXT, content)
                }
                UniApp.context.startActivity(intentShareWhatsApp)
            }
        } catch (e: Exception) {
            // Any exception from resolving or starting the intent is reported with code A0012
            // instead of propagating to the caller.
            ThrowableTracker.track("A0012", "UniShare shareText fail", e)
        }
    }

    /**
     * Returns true only when the image intent started without an exception; a null uri returns
     * false at once.
     */
    fun shareImage(
        fileUri: Uri?,
        channel: SharePlatform?,
        entity: BudEntity?,
    ): Boolean {
        fileUri ?: return false
        var shareResponse = false
        // A named but missing app ends the call with false after a share event. For example, a
        // standard-type bud sent to INSTAGRAM without the app tracks share_world_uninstall with
        // world_id and channel instagram.
        if (channel != null && false == isAppInstalled(channel.packageName)) {
            copyToClipboard(UniApp.context.getString(R.string.share_third_app_not_installed))
            entity?.run {
                TrackEvent("share").also {
                    it.putString(
                        "action",
                        if (this.isStandardType) "share_world_uninstall" else "share_model_uninstall"
                    )
                    it.putString(if (this.isStandardType) "world_id" else "model_id", this.id)
                    it.putString("creator_id", this.profile?.uid)
                    it.putInt(this.category, "type")
                    it.putString("channel", channel.appName)
                    it.putString("content", "picture")
                }.track()
            }
            return shareResponse
        }
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("image/*")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Reached with a null or installed channel; a null channel checks an empty name, which
            // yields false, so no package is set and the system picks the receiving app.
            if (isAppInstalled(channel?.packageName ?: "")) {
                intent.setPackage(channel?.packageName)
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            UniApp.context.startActivity(intent)
            shareResponse = true
        } catch (e: Exception) {
            // A failure leaves shareResponse false and is reported with code A0010.
            ThrowableTracker.track("A0010", "UniPictureManager shareImage fail", e)
        }
        return shareResponse
    }

    /**
     * Follows the same flow as shareFeedToUser for topics: the view model records the share before
     * the UniTopicShareMessage is sent, and onResult reports the outcome.
     */
    fun shareTopicToUser(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        item: UserInfo,
        topic: TopicSummary,
        viewModel: TopicViewModel,
        onResult: ((Boolean) -> Unit)
    ) {
        val shareMessage = UniTopicShareMessage()
        shareMessage.topic = JsonUtil.toJson(topic)
        // As with feeds, a null uid becomes an empty string for the view model.
        viewModel.shareTopic(item.uid ?: "", topic)
            .observe(lifecycleOwner) { res ->
                // The share answers no data (null): the success branch reads none, so it takes
                // null (as ShareTopicHandler's TopicShareSender does); a non-null parameter threw.
                res.onSuccess { _: Any? ->
                    RongIM.getInstance().sendMessage(
                        Message.obtain(item.uid, ConversationType.PRIVATE, shareMessage),
                        UniApp.context.getString(R.string.share_topic_msg),
                        UniApp.context.getString(R.string.share_topic_msg),
                        null,
                    )
                    copyToClipboard(ColorResolver.resolveString(R.string.share_success))
                    onResult.invoke(true)
                }
                res.handleError { _, _, reason ->
                    reason?.apply { copyToClipboard(this) }
                    onResult.invoke(false)
                }
            }
    }
}
