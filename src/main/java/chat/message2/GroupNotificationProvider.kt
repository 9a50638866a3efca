/*
 * Renders group-notification messages in the chat list as one line of text, picking the wording
 * from the message's operation and from whether the current user is the operator or a target. For
 * each handled operation, the JSON in the message's data is parsed into UniGroupNotifyBean.
 * Nicknames become clickable spans that buildUserSpan creates and buildUserListSpan joins. A tap
 * opens the user's detail route and tracks a click event tagged with the group id, which is the
 * UiMessage's targetId. The list summary is a fixed placeholder, and any GroupNotificationMessage
 * matches this provider's view type.
 */
package chat.message2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import analytics.TrackEvent

import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.UniGroupNotifyBean
import com.cyrerio.uni.business.chat.bean.UniGroupNotifyUserInfo
import com.cyrerio.uni.business.login.LoginModel

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Conversation
import io.rong.message.GroupNotificationMessage

import router.buildUri

import app.ui6.ColorResolver

import app.bud.util.JsonUtil

class GroupNotificationProvider : BaseNotificationMessageItemProvider<GroupNotificationMessage>() {

    /**
     * Wraps the whole nickname in a single ClickableSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * appended right after the name, once it is copied into a builder, from becoming part of the
     * link.
     */
    private fun buildUserSpan(userInfo: UniGroupNotifyUserInfo, groupId: String): SpannableString {
        val clickSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The enter and exit calls bracket all of the click work, so keep any new click
                // logic between them.
                QAPMActionInstrumentation.onClickEventEnter(view, this)
                // The route carries only the tapped user's id; the other values in the event are
                // the group id and the viewer's region.
                buildUri("/user/detail?uid=" + userInfo.userId)
                    .navigate(null, null)
                val bundle = TrackEvent("click")
                bundle.setPageName("chat_im")
                bundle.setPageElement("avatar_click")
                bundle.putString("area", LoginModel.userInfo.region)
                bundle.putInt(Conversation.ConversationType.GROUP.value, "type")
                bundle.putString("group_id", groupId)
                bundle.track()
                QAPMActionInstrumentation.onClickEventExit()
            }

            // Drops the default link underline and colors the name with uni_main_1, so it reads as
            // highlighted text rather than a standard hyperlink.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ColorResolver.resolveColor(R.color.uni_main_1)
            }
        }
        val userNicknameText: SpannableString

        userNicknameText = SpannableString(userInfo.nickname)
        userNicknameText.setSpan(clickSpan, 0, userNicknameText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return userNicknameText
    }

    /**
     * Joins the nicknames with ", " and keeps each name separately clickable. For users A, B and C
     * the result is "A, B, C". One user gives just "A", and an empty list gives an empty builder.
     */
    private fun buildUserListSpan(
        groupId: String, userInfos: List<UniGroupNotifyUserInfo>
    ): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        userInfos.forEachIndexed { index, it ->
            result.append(buildUserSpan(it, groupId))
            if (index < userInfos.size - 1 && userInfos.size > 1) {
                result.append(", ")
            }
        }
        return result
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: GroupNotificationMessage,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>,
        listener: IViewProviderListener<UiMessage>
    ) {
        val data = message
        val textView: TextView
        val resultText: CharSequence
        val groupNotificationMessage = data
        textView = holder.getView(R.id.rc_text) as TextView
        // Without a LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped name from being shaded.
        textView.highlightColor = ColorResolver.resolveColor(R.color.tt_transparent)
        // An operation not listed falls to the empty else branch and sets no text on the view.
        when (groupNotificationMessage.operation) {
            "Add" -> {
                val textView1 = holder.getView(R.id.rc_text) as TextView
                // Each branch parses data.data by itself, so a payload that fails to parse affects
                // only the operations that read it.
                val bean = JsonUtil.fromJson(UniGroupNotifyBean::class.java, data.data) as UniGroupNotifyBean
                val userListSpan = buildUserListSpan(uiMessage.targetId, bean.targetUserInfo)
                // Checks run in order. If the current user is the operator, the list sits between
                // two fixed strings. If there is exactly one target and it is the current user,
                // the operator's name is followed by the invite string. Otherwise the list is
                // followed by the join string.
                resultText = if (LoginModel.isCurrentUser(data.operatorUserId)) {
                    //1.自己邀请别人加入
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_invite_join_group_1)
                    )
                    spanStringBuilder.append(userListSpan)
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_invite_join_group_2)
                    )
                    spanStringBuilder
                } else if (bean.targetUserInfo.size == 1 &&
                    LoginModel.isCurrentUser(bean.targetUserInfo[0].userId)
                ) {
                    //2.别人邀请你加入
                    val spanStringBuilder = SpannableStringBuilder()
                    // The operator span is built from the bean's operatorUserId and
                    // operatorNickname, not from the message's own operator field.
                    spanStringBuilder.append(
                        buildUserSpan(
                            UniGroupNotifyUserInfo(
                                bean.operatorUserId, bean.operatorNickname
                            ), uiMessage.targetId
                        )
                    )
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.invite_you_join_group)
                    )
                    spanStringBuilder
                } else {
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(userListSpan)
                    spanStringBuilder.append(ColorResolver.resolveString(R.string.other_people_join_group))
                    spanStringBuilder
                }
                textView1.text = resultText
            }

            "Dismiss" -> {
                val textView1 = holder.getView(R.id.rc_text) as TextView
                val bean = JsonUtil.fromJson(UniGroupNotifyBean::class.java, data.data) as UniGroupNotifyBean
                // Only whether the current user is the operator decides the wording; no names or
                // bean fields appear in the text.
                resultText = if (LoginModel.isCurrentUser(data.operatorUserId)) {
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_dismiss_group)
                    )
                    spanStringBuilder
                } else {
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(ColorResolver.resolveString(R.string.group_dismiss))
                    spanStringBuilder
                }
                textView1.text = resultText
            }

            "Rename" -> {
                val textView1 = holder.getView(R.id.rc_text) as TextView
                val bean = JsonUtil.fromJson(UniGroupNotifyBean::class.java, data.data) as UniGroupNotifyBean
                val spanStringBuilder = SpannableStringBuilder()
                spanStringBuilder.append(
                    buildUserSpan(
                        UniGroupNotifyUserInfo(
                            bean.operatorUserId, bean.operatorNickname
                        ), uiMessage.targetId
                    )
                )
                spanStringBuilder.append(
                    ColorResolver.resolveString(R.string.change_group_name_notify)
                )
                // The new group name is appended as plain, unclickable text after the operator's
                // name and the fixed string.
                spanStringBuilder.append(bean.targetGroupName)
                resultText = spanStringBuilder
                textView1.text = resultText
            }

            "Kicked" -> {
                val textView1 = holder.getView(R.id.rc_text) as TextView
                val bean = JsonUtil.fromJson(UniGroupNotifyBean::class.java, data.data) as UniGroupNotifyBean
                val userListSpan = buildUserListSpan(uiMessage.targetId, bean.targetUserInfo)
                // The current user as operator gets the list between two strings. The current user
                // among the targets gets a fixed string with no names. Anyone else gets an empty
                // builder, so the line shows nothing. The target check compares ids with
                // LoginModel.userInfo.uid instead of calling isCurrentUser.
                textView1.text = if (LoginModel.isCurrentUser(data.operatorUserId)) {
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_have_remove_somebody_from_group_1)
                    )
                    spanStringBuilder.append(userListSpan)
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_have_remove_somebody_from_group_2)
                    )
                    spanStringBuilder
                } else if (bean.targetUserInfo.map {
                        it.userId
                    }.contains(LoginModel.userInfo.uid)) {
                    val spanStringBuilder = SpannableStringBuilder()
                    spanStringBuilder.append(
                        ColorResolver.resolveString(R.string.you_have_been_removed_from_group)
                    )
                    spanStringBuilder
                } else {
                    SpannableStringBuilder()
                }
            }

            "GroupMaster" -> {
                val textView1 = holder.getView(R.id.rc_text) as TextView
                // The text is the operator's clickable nickname followed by
                // new_group_admin_notify; no target user is shown.
                val bean = JsonUtil.fromJson(UniGroupNotifyBean::class.java, data.data) as UniGroupNotifyBean
                val spanStringBuilder = SpannableStringBuilder()
                spanStringBuilder.append(
                    buildUserSpan(
                        UniGroupNotifyUserInfo(
                            bean.operatorUserId, bean.operatorNickname
                        ), uiMessage.targetId
                    )
                )
                spanStringBuilder.append(
                    ColorResolver.resolveString(R.string.new_group_admin_notify)
                )
                resultText = spanStringBuilder
                textView1.text = resultText
            }

            else -> {}
        }
    }

    override fun getSummarySpannable(
        context: Context, message: GroupNotificationMessage
    ): Spannable {
        // The same placeholder is returned for every message, whatever it contains.
        return SpannableString("[GroupNotification]")
    }

    override fun isMessageViewType(message: io.rong.imlib.model.MessageContent?): Boolean {
        return message is GroupNotificationMessage
    }

    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The view is inflated with attachToRoot false, so the list's adapter, not the inflater,
        // adds it to the parent.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.uni_grp_ntf_text_message_item, parent, false
        )
        return ViewHolder(parent.context, view)
    }
}
