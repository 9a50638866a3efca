/*
 * Hosts a span-aware text editor that is seeded from intent extras: a length limit, starting
 * content, a hint and a title. The starting content is linkified into `menuView`, and a character
 * counter shows "length/maxLength". That counter turns a highlight colour when the text comes
 * within ten characters of the limit. Mentions arrive as EventBus `SelectUserInfoEvent`s and are
 * inserted as `AtSpan`s; links arrive through `onSubmit` and are inserted or updated as
 * `ClickableHolder` spans. EventBus registration in `onCreate` is paired with unregistration in
 * `onDestroy`, and the lifecycle overrides wrap their `super` calls with QAPM instrumentation.
 */
package com.cyrerio.uni.business.modify

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.event.SelectUserInfoEvent
import app.social.LinkEditDialog
import app.social.SocialEditListener
import app.ui.binding.ProfileEditBinding
import app.ui.click.ClickDispatcher
import app.listener.ContentEditCallback
import app.listener.DebounceClickListener
import app.listener.DispatchClickListener
import app.callbacks.ListenerDispatcher
import app.bud.util.ChatUiUtils
import app.dispatch.ConfirmCancelClickListener
import app.ui4.copyToClipboard
import bio.span.AtSpan
import bio.span.ClickableHolder
import bio.span.TopicTextWatcher
import com.applovin.impl.SharedClickDispatcher5
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.LinkTag
import dagger.hilt.android.AndroidEntryPoint
import keyboard.KeyboardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@QAPMInstrumented
@AndroidEntryPoint
class ContentEditActivity : Hilt_ContentEditActivity<ProfileEditBinding>(), SocialEditListener {
    /**
     * Falls back to 1000 when the caller passes no "maxLength" extra; being lazy, the intent is
     * read on first access rather than at construction.
     */
    val maxLength: Int by lazy {
        intent.getIntExtra("maxLength", 1_000)
    }

    private val initialContent: String? by lazy {
        intent.getStringExtra("content")
    }
    private val hintText: String? by lazy {
        intent.getStringExtra("hint")
    }

    /**
     * Set from the "disableInputMenu" extra during `onCreate`, so it stays false before then.
     */
    var hideInputMenu: Boolean = false

    @Subscribe
    fun onSelectUserInfoEvent(event: SelectUserInfoEvent) {
        // A null nickname counts as zero length.
        val inputLength = SpannableStringBuilder(binding.menuView.text).length
        val userNameLength = event.userInfo.nickname?.length ?: 0
        // Two characters are reserved beyond the nickname, e.g. with maxLength 1000, a
        // 990-character text and a 9-character nickname, 990 + 9 + 2 = 1001 exceeds the limit and
        // nothing is inserted.
        if (inputLength + userNameLength + 2 > maxLength) {
            copyToClipboard(getString(R.string.description_is_too_long))
            return
        }
        // The visible tag text is "@" followed by the nickname, and the uid travels with it for
        // later extraction.
        val userTag = LinkTag(
            "at",
            "@" + event.userInfo.nickname,
            uid = event.userInfo.uid,
            nickname = event.userInfo.nickname
        )
        val symbolSpan = AtSpan(userTag)
        binding.menuView.insertSpan(symbolSpan)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Registration is needed for `onSelectUserInfoEvent` to receive events; it must stay
        // balanced with the unregister in `onDestroy`.
        EventBus.getDefault().register(this)

        binding.vToolbar.attachToActivity(this, true)
        binding.vToolbar.setTitle(intent.getStringExtra("title") ?: "")
        hideInputMenu = intent.getBooleanExtra("disableInputMenu", false)

        binding.menuView.setHint(hintText)

        val content = initialContent ?: ""
        val linkedContent =
            ChatUiUtils.linkifyBioWithDefaults(
                content,
                binding.menuView,
                stripRichText = false
            )
        // Only the first element of the linkify result is shown, and an empty result leaves the
        // editor blank.
        if (linkedContent.isNotEmpty()) {
            binding.menuView.setText(linkedContent[0] as CharSequence)
        } else {
            binding.menuView.setText("")
        }
        binding.editLayout.visibility = View.GONE
        binding.menusLayout.visibility = View.GONE
        val listener = ListenerDispatcher(this, 9)
        KeyboardUtils.observeSoftInput(window, listener)
        // Computed once from the initial text, e.g. 12 characters with the default limit gives
        // "12/1000".
        val hintCount = binding.menuView.text.length.toString() + "/" + maxLength
        binding.digitNumberTv.text = hintCount
        // Strictly greater than maxLength - 10, so with 1000 a 990-character text keeps the normal
        // colour and 991 switches to the highlight.
        val colorText = if (binding.menuView.text.length > (maxLength)-10) {
            Color.parseColor("#FFFFBE22")
        } else {
            Color.parseColor("#898B91")
        }
        binding.digitNumberTv.setTextColor(colorText)
        // Visible only when there is starting text.
        binding.ivAvatar.visibility = if (binding.menuView.text.isNotEmpty()) View.VISIBLE else View.GONE


        binding.ivAvatar.setOnClickListener(DebounceClickListener(
            binding.ivAvatar,
            this
        ))
        // The same callback object is both the editor's listener and the one given to
        // `TopicTextWatcher`, so both paths report to a single handler.
        val mListener = ContentEditCallback(this)
        binding.menuView.listener = mListener
        binding.menuView.addTextChangedListener(TopicTextWatcher(binding.menuView, mListener))
        binding.textView.setOnClickListener(MentionConfirmListener(binding.textView, this))
        binding.menusLayout.setAtActionClickListener(ConfirmCancelClickListener(this, 24))
        binding.menusLayout.setTopicActionClickListener(SharedClickDispatcher5(this, 24))
        binding.menusLayout.setLinkActionClickListener(DispatchClickListener(this, 0))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Records the key press for QAPM before normal key handling, which decides the return value.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            this::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater
    ): ProfileEditBinding {
        return ProfileEditBinding.inflate(layoutInflater)
    }

    /**
     * Link text falls back to the URL when no display text is given. A non-empty id edits the
     * existing `ClickableHolder` whose description equals it, while an empty id inserts a new
     * span.
     */
    override fun onSubmit(content: String, link: String, id: String) {
        val tag = LinkTag(
            tag = "link",
            text = content.ifEmpty { link },
            link = link
        )
        if (id.isNotEmpty()) {
            // Scans the whole text because the target span can sit anywhere.
            val spans = binding.menuView.text?.getSpans(
                0, binding.menuView.text?.length ?: 0, ClickableHolder::class.java
            )
            // If no span matches the id, the call changes nothing.
            val replace = spans?.find { it.description == id }
            replace?.let {
                it.tag = tag
                binding.menuView.run {
                    // Start and end must be read before `removeSpan`, because once the span is
                    // detached its positions are no longer available.
                    val start = text.getSpanStart(replace)
                    val end = text.getSpanEnd(replace)
                    text.removeSpan(replace)
                    val ssb = SpannableStringBuilder(text)
                    // The old range is replaced with the new tag text and the span is reattached
                    // over the new length. For example, old text at 5..8 replaced by "hello" gives
                    // a span over 5..10.
                    ssb.replace(start, end, SpannableStringBuilder(replace.tag.text))
                    ssb.setSpan(
                        replace,
                        start,
                        start + replace.tag.text!!.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setText(ssb)
                }
            }
        } else {
            val symbolSpan = ClickableHolder(tag)
            // Clicking the inserted span reopens the link dialog with the span's tag and
            // description, and description is the value the edit branch compares against id.
            val onClick: (ClickableHolder) -> Unit = { span ->
                LinkEditDialog.show(
                    this@ContentEditActivity,
                    binding.menuView,
                    span.tag,
                    span.description
                )
            }
            symbolSpan.clickListener = ClickDispatcher(6, onClick, symbolSpan)
            binding.menuView.insertSpan(symbolSpan)
        }
    }
}
