/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes, turning each message
 * into either a queued in-app popup or a tapped-notification intent. Messages whose data type is
 * "in_app_message_popup" are copied into an InAppMessageJobBean, enqueued and tracked. Other
 * messages are shown as a local notification only when they carry a notification payload. The
 * notification's target screen is picked by the uid, link and type checks in turn. Every message,
 * popup or not, is then offered to PushManager as raw data and followed by a message reload; new
 * tokens go to PushManager as well.
 */
package com.cyrerio.uni.business.push

import analytics.TrackEvent
import android.content.Intent
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cyrerio.UniApp
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.FirebaseTokenChange
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler
import logging.AppLogger
import io.rong.push.PushManager
import io.rong.push.PushType
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import ui.messages.NotificationHelper
import app.bud.util.NotificationUtil

class UniFirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // This branch does not need a notification payload; without one, pic, title and content
        // fall back to empty strings through orEmpty.
        if (remoteMessage.data["type"] == "in_app_message_popup") {
            val inApp = InAppMessageJobBean().apply {
                isPush = true
                push_id = remoteMessage.data["task_id"].orEmpty()
                message_id = remoteMessage.messageId.orEmpty()
                type = remoteMessage.data["type"].orEmpty()
                pic = remoteMessage.notification?.link?.toString().orEmpty()
                act_title = remoteMessage.notification?.title.orEmpty()
                act_content = remoteMessage.notification?.body.orEmpty()
                route = remoteMessage.data["route"].orEmpty()
            }
            InAppPopupHandler.enqueue(inApp)

            val trackEvent = TrackEvent("push")
            trackEvent.putString("action", "receive_push")
            trackEvent.putString("type", remoteMessage.data["type"])
            trackEvent.putString("message_id", remoteMessage.messageId)
            trackEvent.putString("push_id", remoteMessage.data["push_id"])
            trackEvent.putString("scene", "foreground")
            trackEvent.putString("data", "${remoteMessage.data}")
            trackEvent.track()
        } else {
            // Data-only messages skip this block and show no notification, but still reach the
            // raw-data handling below.
            remoteMessage.notification?.let { notification ->
                val data = remoteMessage.data

                // MainActivity is the fallback target; each later match replaces the intent, so
                // the last matching check decides the screen.
                var intent = Intent(UniApp.ContextHolder.getApplication(), MainActivity::class.java)

                val uid = data["uid"]
                val type = data["type"]
                val id = data["id"]
                val commentId = data["commentid"]
                // A non-empty uid wins outright: the link and type checks sit in the else branch
                // and are never consulted.
                if (!uid.isNullOrEmpty()) {
                    intent = Intent(UniApp.ContextHolder.getApplication(), UserTimelineActivity::class.java)
                    intent.putExtra("data", UserInfo(uid))
                } else {
                    // The link check runs before the type check, so a matching type overrides it;
                    // for example, link host "world_detail" with id "5" plus type "2" and id "7"
                    // ends on FeatureDetailActivity with id "7".
                    if (notification.link != null && notification.link!!.getQueryParameter("id") != null && notification.link!!.getQueryParameter("id")!!.isNotEmpty()) {
                        val id = notification.link!!.getQueryParameter("id")!!
                        // Any other host leaves the intent unchanged.
                        when (notification.link!!.host) {
                            "world_detail" -> {
                                intent = Intent(UniApp.ContextHolder.getApplication(), GameDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(id = id))
                                intent.putExtra("source", "push")
                            }
                            "model_detail" -> {
                                intent = Intent(UniApp.ContextHolder.getApplication(), FeatureDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(id = id))
                                intent.putExtra("source", "push")
                            }
                        }
                    }
                    // Unknown type values fall through the when and keep whatever screen the link
                    // check chose.
                    if (null != type) {
                        when (type) {
                            "1" -> {
                                // Like type "2", a missing or empty id keeps the screen chosen so
                                // far.
                                if (!TextUtils.isEmpty(id)) {
                                    intent = Intent(UniApp.ContextHolder.getApplication(), GameDetailActivity::class.java)
                                    intent.putExtra("data", BudEntity(id = id!!))
                                    intent.putExtra("source", "push")
                                }
                            }
                            "2" -> {
                                if (!TextUtils.isEmpty(id)) {
                                    intent = Intent(UniApp.ContextHolder.getApplication(), FeatureDetailActivity::class.java)
                                    intent.putExtra("data", BudEntity(id = id!!))
                                    intent.putExtra("source", "push")
                                }
                            }

                            "3" -> {
                                // Type "3" always resets to MainActivity, discarding a detail
                                // screen chosen from the link.
                                intent = Intent(UniApp.ContextHolder.getApplication(), MainActivity::class.java)
                                //add route
                                try {
                                    // getString throws when "route" is absent; the catch logs it
                                    // and the notification still opens MainActivity, just without
                                    // a route extra.
                                    val jsonObject = JSONObject(remoteMessage.data)
                                    intent.putExtra("route", jsonObject.getString("route"))
                                } catch (ex: Exception) {
                                    AppLogger.e(TAG, "$ex")
                                }
                            }
                        }
                    }
                }

                // The title and body come straight from the payload and may be null.
                NotificationUtil.showNotification(UniApp.ContextHolder.getApplication(), notification.title, notification.body, intent)
            }
        }

        // Reached after both branches, so popup messages are also logged and forwarded.
        AppLogger.d(remoteMessage.data, TAG)
        //处理 push 原始数据
        try {
            val jsonObject = JSONObject(remoteMessage.data)
            // A message without a "message" key makes getString throw, so it is only logged and
            // never passed to PushManager.
            PushManager.getInstance().onPushRawData(this, PushType.GOOGLE_FCM, jsonObject.getString("message"))
        } catch (e: Exception) {
            AppLogger.e(TAG, e.toString())
        }
        // This call sits outside the try, so it runs even when forwarding fails.
        NotificationHelper.loadMessages(false)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // The EventBus post happens only for a logged-in user, while PushManager below receives
        // every token regardless of login state.
        if (LoginModel.isLoggedIn()) {
            EventBus.getDefault().post(FirebaseTokenChange(newToken))
        }
        AppLogger.i(TAG, "on NewToken:$newToken")
        PushManager.getInstance().onReceiveToken(this, PushType.GOOGLE_FCM, newToken)
    }

    private val TAG = "UniFirebaseService"
}
