/*
 * Handles a tap on a party seat avatar. It checks the seat against the manager's current session
 * and sends admins and the host to the seat management page. Anyone else goes through the lock
 * check and a click-rate limit whose state lives in PartyAvatarView.frequencyLimitBean and is
 * shared by every listener. A user already on a seat is moved with switchMic; anyone else has the
 * record-audio permission checked or requested, and MicPermissionCallback joins the seat on
 * success.
 */
package party.chat.ui2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.oblavex.partybasic.PartySession
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView
import app.bud.util.PositionClickListener as CallbackAction
import app.dialog.AskDialog as ConfirmDialog
import logging.AppLogger as Logger
import app.party3.PartyMicRequest as MicRequestCallback
import app.party3.PartyManager as PartySessionManager
import app.party3.Analytics
import app.bud.util.PermissionRequester as PermissionHelper
import app.bud.util.PermissionRequest as RequestPermissionAction
import app.res.ResUtils
import router.Router
import toast.ToastUtils
import launcher.FragmentLauncher as DialogHelper

/**
 * mode 0 handles a party avatar click: target is the party session and payload the avatar view,
 * and onClick casts them on that basis.
 */
class MicClickListener private constructor(
    private val mode: Int,
    private val position: Int,
    private val target: Any?,
    private val payload: Any?,
) : View.OnClickListener {
    constructor(position: Int, partySession: PartySession?, view: PartyAvatarView) : this(
        mode = 0,
        position = position,
        target = partySession,
        payload = view,
    )

    override fun onClick(v: View) {
        val partySession = target as PartySession?
        val partAvatar = payload as PartyAvatarView

        Logger.log(
            "PartyAvatarView",
            "onClick index: $position")

        // Seat checks use the manager's current session, not the one passed in; with no current
        // session, or a position outside micStatuses, the click is dropped.
        val session = PartySessionManager.getInstance().session ?: return
        if (position >= session.chatManager.micStatuses.size || position < 0) return

        val micStatus = session.chatManager.micStatuses[position]
        if (micStatus.isNotEmpty()) return

        if (partySession != null) {
            val selfUserId = partySession.getSelfUserId()
            // Admins and the host skip the lock and rate checks and go to the management page; the
            // view's own micStatus must be non-null here or the !! throws.
            if (partySession.room.admins.contains(selfUserId) || partySession.isSelfHost()) {
                val micStatus2 = partAvatar.micStatus
                Router.navigate(
                    "/party/mic/manage",
                    mapOf(
                        Pair(
                            "mic",
                            micStatus2!!
                        )
                    )
                )
                return
            }
        }

        // Locked seats show a toast and stop before the click is counted by the limiter.
        if (micStatus.isLocked) {
            val context: Context = partAvatar.context
            val string = context.getString(R.string.party_mic_is_locked)
            ToastUtils.show(string)
            return
        }

        // 点击频率限制
        val limitBean = PartyAvatarView.frequencyLimitBean
        var bln = false
        if (limitBean != null) {
            val currentTimeMillis = System.currentTimeMillis()
            limitBean.operationList.add(currentTimeMillis)
            if (++limitBean.operationNum == 1) {
                limitBean.lastOnclickTime = limitBean.operationList[0]
            }
            val l = currentTimeMillis - limitBean.lastOnclickTime
            val num = limitBean.timeLimit * 1000L
            // Example with timeLimit 3 and frequencyLimit 5: clicks from 0 to 1000 ms pass; a
            // sixth at 2000 ms is inside 3000 ms and over 5, so it is blocked. A click at 3500 ms
            // is past the window, so entries at or before 500 ms are dropped and the window
            // restarts at the oldest kept click; it is blocked only if more than 5 remain.
            if (l > num || limitBean.operationNum > limitBean.frequencyLimit) {
                if (l > num || limitBean.operationNum <= limitBean.frequencyLimit) {
                    val arrayList = ArrayList<Long>()
                    for (i in limitBean.operationList.indices) {
                        if (currentTimeMillis - limitBean.timeLimit * 1000L < limitBean.operationList[i]) {
                            arrayList.add(limitBean.operationList[i])
                        }
                    }
                    limitBean.operationList.clear()
                    limitBean.operationList.addAll(arrayList)
                    limitBean.operationNum = limitBean.operationList.size
                    // The list is empty here only when timeLimit is 0 or less, since the current
                    // click otherwise passes the filter; it then restarts with this click alone,
                    // which is allowed.
                    if (limitBean.operationList.isEmpty()) {
                        limitBean.operationList.add(currentTimeMillis)
                        limitBean.operationNum++
                        limitBean.lastOnclickTime = limitBean.operationList[0]
                    } else {
                        limitBean.lastOnclickTime = limitBean.operationList[0]

                        bln = limitBean.operationNum > limitBean.frequencyLimit
                    }
                } else {
                    bln = true
                }
            }
        }
        if (bln) {
            val context: Context = partAvatar.context
            val string = context.getString(R.string.operation_too_much)
            ToastUtils.show(string)
            return
        }

        if (session.isOnMic()) {
            // The switch goes ahead only when the session's self id and the analytics user id map
            // to the same seat index; either way the click ends after this block.
            if (session.indexOfUser(session.getSelfUserId()) == session.indexOfUser(
                    Analytics.userInfoProvider.getUserId()
                )
            ) {
                val indexOfUser = session.indexOfUser(session.getSelfUserId())
                if (indexOfUser == -1 || position == -1) return
                val isJoining: Boolean = session.joining
                if (isJoining) return
                // joining is set before switchMic is sent, so a click arriving while it is still
                // true returns early instead of sending a second request.
                session.joining = true
                session.connection.switchMic(
                    position, MicRequestCallback(
                        position,
                        session, null,
                        indexOfUser
                    )
                )
            }
            return
        }

        // 申请录音权限，授权后加入麦位
        val context: Context = partAvatar.context
        val string: String = ResUtils.getString(R.string.take_mic)
        val callback = MicPermissionCallback(partySession, position)
        val permissions = arrayListOf("android.permission.RECORD_AUDIO")
        val title: String
        val failToast: String
        if (permissions.contains("android.permission.RECORD_AUDIO")) {
            title = context.getString(R.string.request_audio_permission, string)
            failToast = context.getString(R.string.request_audio_permission_fail)
        } else {
            title = ""
            failToast = ""
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            (permissions.contains("android.permission.READ_EXTERNAL_STORAGE") ||
                    permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE"))
        ) {
            permissions.remove("android.permission.READ_EXTERNAL_STORAGE")
            permissions.remove("android.permission.WRITE_EXTERNAL_STORAGE")
            permissions.add("android.permission.READ_MEDIA_IMAGES")
            permissions.add("android.permission.READ_MEDIA_VIDEO")
        }
        var granted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false
                break
            }
        }
        if (granted) {
            // Code 0 is the one MicPermissionCallback acts on, so an already granted permission
            // joins the seat at once.
            callback.onResult(0)
            return
        }
        if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
            PermissionHelper.requestPermissions(context, permissions, failToast, callback)
            return
        }
        // Otherwise the user confirms first: OK starts the permission request with failToast and
        // the same callback, and cancel hands the callback to a listener built with code 2.
        val dialog = ConfirmDialog.create(context, title)
        dialog.okListener = RequestPermissionAction(context, permissions, failToast, callback)
        dialog.cancelListener = CallbackAction(callback, 2)
        DialogHelper.show(context, dialog)
    }
}
