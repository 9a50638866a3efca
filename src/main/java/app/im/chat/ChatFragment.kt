/*
 * Customizes a Rong IM conversation screen. On view creation it takes the send button's existing
 * click listener (read by reflection) and wraps it with a length limit, sensitive-word filtering
 * and a banned-user notice. It also attaches a watcher that turns typed emoji into text and
 * enables the send button only when there is text. targetId and userInfo are copied from a hosting
 * UniConversationActivity before the wrapper is built. onResume logs an impression event with that
 * same id.
 */
package app.im.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import analytics.TrackEvent
import app.core.NtpClock
import app.errors.ThrowableTracker
import app.bud.util.JsonUtil
import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.message.UniCommonCenterMessage
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel
import io.rong.imkit.widget.RongEditText
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import spam.filter.SpamWordModel

class ChatFragment : ConversationFragment() {

    /**
     * Read again on every send click, so a later assignment still affects the banned check.
     */
    var userInfo: UserInfo? = null
    /**
     * Stays empty unless the host activity is a UniConversationActivity.
     */
    private var targetId: String = ""

    override fun onResume() {
        super.onResume()

        // Fragment lifecycle runs onViewCreated before onResume, so targetId is already filled in
        // when the host is a UniConversationActivity.
        TrackEvent("impr")
            .putString("page_name", "chat_im")
            .putString("campaign", "relationship")
            .putString("other_user_id", targetId)
            .track()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sendButton = view.findViewById<View>(R.id.input_panel_send_btn)
        // Stays null if the reflection fails; clicks then run only the wrapper's own checks.
        var sendButtonClickListener: View.OnClickListener? = null
        // Read the send button's original click listener via reflection so it can still be invoked
        try {
            sendButton?.let { button ->
                var clazz:Class<*>? = button.javaClass
                // mListenerInfo is declared on View itself, and getDeclaredField sees only fields
                // of the exact class, so the loop climbs to View.
                while (clazz != null && clazz != View::class.java) {
                    clazz = clazz.superclass
                }

                clazz?.run {
                    this.getDeclaredField("mListenerInfo").apply {
                        isAccessible = true
                    }.run {
                        this.get(button)
                    }.run {
                        // getField only finds public fields, including inherited ones.
                        val field = this.javaClass.getField("mOnClickListener")
                        sendButtonClickListener = field.get(this) as View.OnClickListener
                    }
                }
            }
        } catch (e: Exception) {
            // A missing field, or a null listener cast to the non-null OnClickListener type, ends
            // up here; setup continues without the original listener.
            ThrowableTracker.track("B0301", "get rong im click listener fail", e)
        }
        val editText = view.findViewById<RongEditText>(R.id.edit_btn)
        editText?.onFocusChangeListener = null
        // This must run before SendButtonClickListener is created below, because the listener
        // keeps its own copy of targetId.
        if (activity is UniConversationActivity) {
            targetId = (activity as UniConversationActivity).targetId
            userInfo = (activity as UniConversationActivity).otherUserInfo
        }

        editText?.addTextChangedListener(
            EmojiTextWatcher(
                editText,
                sendButton
            )
        )
        // Sets the initial state from the current text; EmojiTextWatcher updates it on each later
        // change.
        sendButton?.isEnabled = editText?.text?.isNotEmpty() == true
        // Replaces the button's listener; the original one is kept inside the wrapper and still
        // runs after the checks.
        sendButton?.setOnClickListener(
            SendButtonClickListener(
                sendButtonClickListener,
                editText,
                targetId
            )
        )
        rongExtension.inputPanel?.apply {
            setInputPanelStyle(InputPanel.InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION)
        }
        // Only the add-or-send control stays visible; both voice controls are hidden.
        view.findViewById<View>(R.id.input_panel_add_or_send)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.press_to_speech_btn)?.visibility = View.GONE
        view.findViewById<View>(R.id.input_panel_voice_toggle)?.visibility = View.GONE
    }

    /**
     * Does nothing if the fragment's view has not been created or was already destroyed.
     */
    fun hideInputPanel() {
        view?.apply {
            findViewById<View>(R.id.input_panel)?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Per click the order is: length check, word filtering, original listener, then the banned
     * notice.
     */
    private inner class SendButtonClickListener(
        private val originalListener: View.OnClickListener?,
        private val editText: EditText?,
        private val targetId: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            editText?.let {
                // For example, 1001 characters: the limit message is copied to the clipboard and
                // the click ends there, leaving the text unchanged and not calling the original
                // listener.
                if (it.text.length > 1000) {
                    UniApp.context
                        .getString(R.string.rong_text_length_limit)
                        .copyToClipboard()
                    return
                }
                val content = SpamWordModel.filterSensitiveWords(
                    it.text.toString(),
                    true
                )
                // The filtered text goes back into the field before the original listener runs.
                it.setText(content)
            }
            originalListener?.onClick(v)
            userInfo?.let { userInfo ->
                if (userInfo.banned == 1) {
                    IMCenter.getInstance().insertOutgoingMessage(
                        Conversation.ConversationType.PRIVATE,
                        targetId,
                        Message.SentStatus.FAILED,
                        UniCommonCenterMessage().apply {
                            jsonString = JsonUtil.toJson(
                                UniCommonCenterMessage.UniCommonCenterMessageBean(
                                    this@ChatFragment.getString(R.string.ban_message_failed)
                                )
                            )
                        },
                        NtpClock.currentMillis,
                        null
                    )
                }
            }
        }
    }

    /**
     * onTextChanged records where the latest edit starts and how many characters it inserted.
     * afterTextChanged checks whether that inserted slice is an emoji, and if so rewrites the
     * whole text with emoji replaced by text.
     */
    private class EmojiTextWatcher(
        private val text: RongEditText,
        private val view: View?
    ) : TextWatcher {

        private var start: Int = 0
        private var count: Int = 0
        /**
         * Set while this watcher calls setText itself, so the nested callbacks that call triggers
         * skip both recording and replacement.
         */
        private var replacing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!replacing) {
                this.start = start
                this.count = count
            }
        }

        override fun afterTextChanged(s: Editable?) {
            if (!replacing) {
                val char = try {
                    // An out-of-range slice or null text falls back to an empty string, which is
                    // then passed to isEmoji.
                    s!!.subSequence(start, start + count).toString()
                } catch (e: Exception) {
                    ""
                }

                if (AndroidEmoji.isEmoji(char)) {
                    replacing = true
                    val builder = AndroidEmoji.replaceEmojiWithText(s)

                    text.setText(builder, TextView.BufferType.SPANNABLE)
                    // The caret moves to the end, so an emoji inserted mid-text leaves the cursor
                    // at the end, not after the insert.
                    text.setSelection(text.length())

                    replacing = false
                }
            }
            // Runs on every change, including the nested ones: the button is enabled exactly when
            // the text is non-empty.
            view?.isEnabled = s != null && s.isNotEmpty()
        }
    }
}
