/*
 * Binds the normal party chat row. When a party session exists, the sender in message.from is
 * converted into a UserInfo, which fills the avatar, nickname and host badge, and a tap on the
 * avatar or name opens that profile. renderContent then sets the message text, either as plain
 * text or as formatted mention spans. The companion values are density-converted once, when the
 * class's companion is first initialized.
 */
package chat.message

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.view.FrameAvatarView

import app.party3.Analytics
import app.party3.PartyManager
import app.ui.listeners.CallbackAdapter
import display.DensityUtils
import mention.MentionTextParser
import router.Router as Router2
import text.mention.MentionMovementMethod

import java.util.regex.Pattern

class PartyChatMessageProvider : UserInfoGsonSupport() {

    companion object {
        @JvmField
        val accentColor = Color.parseColor("#FF4EA9FF")
        @JvmField
        val messageMaxWidth = DensityUtils.dpToPx(280f)
        @JvmField
        val thinSpacing = DensityUtils.dpToPx(1.1f)
        @JvmField
        val iconSize = DensityUtils.dpToPx(20f)
        @JvmField
        val smallSpacing = DensityUtils.dpToPx(6f)
        @JvmField
        val tinySpacing = DensityUtils.dpToPx(2f)
        @JvmField
        val textSize = DensityUtils.dpToPx(14f)
    }

    override fun bindView(helper: BaseViewHolder, message: ChatMessage) {
        if (PartyManager.getInstance().session != null) {
            val currentSession = PartyManager.getInstance().session
            // The session is read again into a local, so one value is used for both the self check
            // and the branch.
            val info: UserInfo? = if (currentSession == null) {
                null
            } else {
                // Serializing message.from and reading it back as UserInfo converts the sender
                // into the profile type that the avatar, name and router use.
                val json = gson.toJson(message.from)
                val parsed = gson.fromJson(json, UserInfo::class.java)
                // Own messages are shown with the logged-in user's profile
                if (currentSession.getSelfUserId() == parsed?.uid) LoginModel.userInfo else parsed
            }
            // With no sender info the header views are left as they are, but the content below is
            // still rendered.
            if (info != null) {
                val clickListener = View.OnClickListener {
                    Router2.navigate("/party/user/profile", mapOf(Pair("user", info)))
                }
                val avatarView = helper.getViewOrNull<View>(R.id.avatar)
                if (avatarView is FrameAvatarView) {
                    // Posting defers the avatar bind to a later pass of the view's message queue
                    // rather than binding during this call.
                    avatarView.post { avatarView.avatarView?.bindUser(info, false) }
                }
                avatarView?.setOnClickListener(clickListener)
                val nameView = helper.getViewOrNull<TextView>(R.id.name)
                nameView?.text = info.nickname
                val hostIcon = helper.getViewOrNull<View>(R.id.host_icon)
                if (hostIcon != null) {
                    // A null session at this point leaves the badge visible.
                    val hostSession = PartyManager.getInstance().session
                    // The host badge is hidden for senders who are not the host
                    hostIcon.visibility = if (hostSession != null && !hostSession.isHostUser(info.uid)) View.GONE else View.VISIBLE
                }
                nameView?.setOnClickListener(clickListener)
            }
        }
        // Runs on every bind, whether or not a session exists.
        renderContent(helper, message)
    }

    private fun renderContent(helper: BaseViewHolder, message: ChatMessage) {
        if (MentionTextParser.hasMention(message.content)) {
            val context = helper.itemView.context
            val content = message.content
            val builder = StringBuilder(message.content)
            val textView = helper.getView<TextView>(R.id.content)
            val uid = Analytics.userInfoProvider.getUserId()
            // Counts only the mentions that target the current user; mentions of anyone else are
            // skipped by the continue.
            var count = 0
            if (!TextUtils.isEmpty(content)) {
                // Group 2 is the mentioned id, letters and digits only, and the lazy group 1 keeps
                // each match to a single mention.
                val matcher = Pattern.compile("@\\(name:([\\s\\S]*?),id:([A-Za-z0-9]+)\\)").matcher(content)
                while (matcher.find()) {
                    val mentionId = matcher.group(2)
                    if (TextUtils.isEmpty(mentionId) || !TextUtils.equals(mentionId, uid)) {
                        continue
                    }
                    count++
                }
            }
            // Line spacing grows with the self-mention count: 0 gives 1.12, 1 gives 1.25, 2 or
            // more give 1.4. For example, a message mentioning the current user twice gets 1.4.
            var multiplier = 1.12f
            if (count != 0) {
                multiplier = if (count > 1) {
                    1.4f
                } else {
                    1.25f
                }
            }
            textView.setLineSpacing(0f, multiplier)
            val sequence = MentionTextParser.format(content, MentionStyleProvider(CallbackAdapter(builder)))
            // The movement method is created lazily once and shared by every mention row
            // afterwards.
            if (MentionMovementMethod.instance == null) {
                MentionMovementMethod.instance = MentionMovementMethod()
            }
            textView.movementMethod = MentionMovementMethod.instance
            textView.text = sequence
        } else {
            helper.getView<TextView>(R.id.content).text = message.content
        }
    }

    override fun getLayoutId() = R.layout.view_party_message

    override fun getTags() = listOf("party_chat_normal")

    override fun getItemType() = 1
}
