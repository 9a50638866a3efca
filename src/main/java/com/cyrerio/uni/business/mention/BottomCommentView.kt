/*
 * Bottom comment bar that switches between a like/share layout and a reply input, and turns the
 * typed reply, with its @-mentions, into JSON for the listener. Typing "@" opens a friend search
 * dialog, and the chosen user comes back as a SelectUserInfoEvent over EventBus, which is
 * registered in onFinishInflate and unregistered when the view leaves the window. Each mention is
 * inserted as " @nickname " under a ForegroundColorSpan, and atUsers maps the nickname back to its
 * UserInfo so jsonContent can emit it as an "at" tag. A text watcher removes a whole mention when
 * a deletion starts inside it. Button taps go to the DialogCallback listener, and each button
 * ignores taps for 500 ms after one is handled.
 */
package com.cyrerio.uni.business.mention

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import app.event.SelectUserInfoEvent

import app.ui.binding.LikeFormBinding

import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo

import app.click.CommentAction
import app.click.DialogCallback

import link.TagEditableFactory as EditableFactoryWrapper
import link.TagSpanWatcher as SpannableFactory

import app.ui4.showDialogSafely as showDialogFragment
import app.ui4.showToast

import app.bud.util.formatCount
import app.bud.util.JsonUtil

import keyboard.KeyboardUtils

import androidx.core.os.bundleOf

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import search.SearchFriendFragment

class BottomCommentView : ConstraintLayout {
    /**
     * Receives the button events: send calls onSelect, like calls onConfirm, edit calls onBindView
     * and share calls onDismiss.
     */
    var listener: DialogCallback? = null
    var binding: LikeFormBinding
    /**
     * Passed to onSelect with the reply and set back to null after every successful send.
     */
    var id: String? = null
    var commentUid: String? = null
    /**
     * Tracks the layout last chosen by setLikeMode or setReplyMode; it starts as LIKE although the
     * constructor changes no visibility.
     */
    var uiMode: CommentAction = CommentAction.LIKE


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Rounds a dp value to pixels; with 0 dp the result is (0 + 0.5).toInt() = 0, so no
        // vertical padding is added.
        val padding = (0 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        setPadding(0, padding, 0, padding)
        // Inflated without attaching so it can be added explicitly and then bound, which gives
        // binding its value inside the constructor.
        val view = LayoutInflater.from(context).inflate(R.layout.view_bottom_comment, this, false)
        addView(view)
        binding = LikeFormBinding.bind(view)
    }

    val editText: EditText
        get() = binding.editReplyContent

    private val content: String
        get() =
            binding.editReplyContent.text.toString()


    private val jsonContent: String
        get() {
            // Spans are sorted by start so the cursor below only moves forward through the text.
            val spans = binding.editReplyContent.text.getSpans(
                0,
                binding.editReplyContent.text.length,
                ForegroundColorSpan::class.java
            ).sortedBy {
                binding.editReplyContent.text.getSpanStart(it)
            }
            var contentArray = arrayListOf<LinkTag>()
            // Index up to which text has already been written into contentArray.
            var cursor = 0
            for (span in spans) {
                if (span == null) {
                    continue
                }
                var start = binding.editReplyContent.text.getSpanStart(span)
                // Plain text between the previous piece and this span becomes its own "text"
                // piece.
                if (start != cursor) {
                    contentArray.add(
                        LinkTag(
                            tag = "text",
                            text = binding.editReplyContent.text.subSequence(cursor, start).toString(),
                            uid = null,
                            nickname = null,
                        )
                    )
                    cursor = start
                }
                val end = binding.editReplyContent.text.getSpanEnd(span)
                // a mention span covers " @nickname ", so the leading " @" and the trailing space are skipped
                val userInfo =
                    atUsers[binding.editReplyContent.text.subSequence(start + 2, end - 1).toString()]
                // A span whose nickname is not in atUsers leaves the cursor where it is, so its
                // characters end up in the next plain "text" piece.
                if (userInfo != null) {
                    contentArray.add(
                        LinkTag(
                            tag = "at",
                            text = null,
                            uid = userInfo.uid,
                            nickname = userInfo.nickname,
                        )
                    )
                    cursor = end
                }
            }
            // Adds any text after the last mention, or the whole text when there are no mentions;
            // empty text gives an empty list.
            if (cursor != binding.editReplyContent.text.length) {
                contentArray.add(
                    LinkTag(
                        tag = "text",
                        text = binding.editReplyContent.text.subSequence(
                            cursor,
                            binding.editReplyContent.text.length
                        ).toString(),
                        uid = null,
                        nickname = null,
                    )
                )
            }

            // The pieces are wrapped in an outer list of one element before serialization.
            val map = arrayListOf<ArrayList<LinkTag>>(
                contentArray
            )
            return JsonUtil.toJson(map)
        }

    /**
     * Shows the like state and count and stores both in view tags, which the likeArea click
     * handler reads back to toggle them.
     */
    fun updateLikeState(
        number: Int,
        isLike: Boolean,
        useAni: Boolean
    ) {
        if (isLike) {
            // While the like animation is playing, a second "liked" update does not reset or
            // restart it.
            if (!binding.like.binding.pagView.isPlaying) {
                binding.like.setIsLike(true)
                if (useAni) {
                    binding.like.playLikeAnim()
                }
            }
        } else {
            binding.like.setIsLike(false)
        }
        binding.like.tag = isLike
        binding.likeCount.text = number.formatCount()
        binding.likeCount.setTextColor(
            if (isLike) context.getColor(R.color.uni_main_1) else context.getColor(
                R.color.text_color_1
            )
        )
        // Stores the raw count, because the text shows the formatted value and cannot be read back
        // as a number.
        binding.likeCount.tag = number
    }

    fun updateShareCount(number: Int) {
        // A count of zero or less hides the counter.
        binding.shareCount.visibility = if (number > 0) VISIBLE else GONE
        binding.shareCount.text = number.formatCount()
    }

    /**
     * Like mode hides the send button and shows the like and share controls; the edit button is
     * hidden in both modes.
     */
    fun setLikeMode() {
        binding.btnReplySend.visibility = GONE
        binding.likeArea.visibility = VISIBLE
        binding.btnShare.visibility = VISIBLE
        binding.btnEdit.visibility = GONE
        this.uiMode = CommentAction.LIKE
    }

    fun setReplyMode() {
        binding.btnReplySend.visibility = VISIBLE
        binding.likeArea.visibility = GONE
        binding.btnShare.visibility = GONE
        binding.btnEdit.visibility = GONE
        this.uiMode = CommentAction.REPLY
    }


    /**
     * Unregisters only when registered, so a detach without a prior registration does not fail.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Registration happens here, so only a view inflated from XML receives
        // SelectUserInfoEvent.
        EventBus.getDefault().register(this)
        binding.btnReplySend.setOnClickListener() {
            it.let { e ->
                if (e.isClickable) {
                    // Disables the button at once so repeated taps are ignored until the delayed
                    // runnable enables it again.
                    e.isClickable = false
                    if (!binding.editReplyContent.text.isBlank()) {
                        // The limit is checked against the plain text, so a mention counts with
                        // its spaces and the "@".
                        if (content.length > 200) {
                            showToast(context.getString(R.string.comment_limit_tip))
                        } else {
                            // After the listener gets the JSON, the input, id and hint are
                            // cleared; the mention map is not cleared.
                            listener?.onSelect(id, jsonContent, commentUid)
                            binding.editReplyContent.setText("")
                            id = null
                            binding.editReplyContent.hint = ""
                            KeyboardUtils.hideKeyboard(binding.editReplyContent)
                        }
                    }
                    // Runs whether or not anything was sent, so a blank or too-long reply also
                    // locks the button for 500 ms.
                    it.postDelayed(object : Runnable {
                        override fun run() {
                            it.isClickable = true
                        }
                    }, 500)
                }
            }
        }

        binding.likeArea.setOnClickListener {
            it.let { e ->
                if (e.isClickable) {
                    e.isClickable = false
                    // Tags are null until updateLikeState has run, so the defaults are "not liked"
                    // and 0. For example, "not liked" with 5 becomes "liked" with 6.
                    val isLiked = binding.like.tag as? Boolean ?: false
                    val count = binding.likeCount.tag as? Int ?: 0

                    updateLikeState(
                        if (isLiked) count - 1 else count + 1,
                        !isLiked,
                        true
                    )
                    // The UI is updated before the listener is told, so the new state shows even
                    // if the listener does nothing.
                    listener?.onConfirm()
                    e.postDelayed(object : Runnable {
                        override fun run() {
                            e.isClickable = true
                        }
                    }, 500)
                }
            }
        }

        binding.btnEdit.setOnClickListener {
            it.let { e ->
                if (e.isClickable) {
                    e.isClickable = false
                    listener?.onBindView(e)
                    e.postDelayed(object : Runnable {
                        override fun run() {
                            e.isClickable = true
                        }
                    }, 500)
                }
            }
        }


        binding.btnShare.setOnClickListener {
            it.let { e ->
                if (e.isClickable) {
                    e.isClickable = false
                    listener?.onDismiss()
                    e.postDelayed(object : Runnable {
                        override fun run() {
                            e.isClickable = true
                        }
                    }, 500)
                }
            }
        }

        // The editable factory is set before any text is set here, so text set on the field
        // afterwards is built through it.
        binding.editReplyContent.setEditableFactory(EditableFactoryWrapper(SpannableFactory()))

        binding.editReplyContent.addTextChangedListener(object : TextWatcher {
            // A call with count > 0 and after == 0 is a pure deletion of count characters starting
            // at start.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // deleting inside a mention removes the whole mention afterwards
                if (count > 0 && after == 0) {
                    val spans = binding.editReplyContent.text.getSpans(
                        0,
                        start,
                        ForegroundColorSpan::class.java
                    )
                    for (span in spans) {
                        if (span == null) {
                            continue
                        }
                        val spanStart = binding.editReplyContent.text.getSpanStart(span)
                        val spanEnd = binding.editReplyContent.text.getSpanEnd(span)
                        // Only a mention in which the deletion starts is handled, for example a
                        // backspace at index 8 inside a span from 3 to 9.
                        if (spanStart <= start && start < spanEnd) {
                            val edited = span
                            // The removal is posted to run after the current edit finishes,
                            // because the text must not be changed while the edit is still in
                            // progress.
                            Handler(Looper.getMainLooper()).post {
                                val spans = binding.editReplyContent.text.getSpans(
                                    spanStart,
                                    binding.editReplyContent.text.length,
                                    ForegroundColorSpan::class.java
                                ).sortedBy {
                                    binding.editReplyContent.text.getSpanStart(it)
                                }
                                // If the span no longer appears in the text, nothing is removed.
                                if (spans.contains(edited)) {
                                    val span = edited
                                    if (span != null) {
                                        val spanStart = binding.editReplyContent.text.getSpanStart(span)
                                        val spanEnd = binding.editReplyContent.text.getSpanEnd(span)
                                        // The span is removed before its text is replaced, so the
                                        // watcher's new deletion finds no span there and does not
                                        // post again.
                                        binding.editReplyContent.text.removeSpan(span)
                                        binding.editReplyContent.text.replace(spanStart, spanEnd, "")
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only pure insertions can open the search dialog.
                if (before == 0 && count > 0) {
                    val cursorStart = if (Selection.getSelectionStart(binding.editReplyContent.text) == -1) 0
                    else Selection.getSelectionStart(binding.editReplyContent.text)
                    val cursorEnd = if (Selection.getSelectionEnd(binding.editReplyContent.text) == -1) 0
                    else Selection.getSelectionEnd(binding.editReplyContent.text)
                    // A text selection is not a typing position, so nothing happens.
                    if (cursorStart != cursorEnd) {
                        return
                    }
                    // This return also keeps atPosition at 1 or more whenever it is set, so 0 can
                    // mean "no pending mention".
                    if (cursorStart == 0) {
                        return
                    }
                    val char: CharSequence? = s?.subSequence(cursorStart - 1, cursorStart)
                    if (char == null || char.isEmpty()) {
                        return
                    }
                    // atPosition is the index just after "@", where the nickname is inserted once
                    // a user is chosen.
                    if (char.toString() == "@") {
                        atPosition = cursorEnd
                        val fragment = SearchFriendFragment()
                        fragment.arguments = bundleOf("from" to "editBio")
                        showDialogFragment(context, fragment)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Index just after the "@" that waits for a user, or 0 when none is waiting.
     */
    private var atPosition: Int = 0

    /**
     * Keyed by nickname, so two users with the same nickname share one entry and the later one
     * wins.
     */
    private val atUsers: HashMap<String, UserInfo> = hashMapOf()

    @Subscribe
    fun onSelectUserInfoEvent(event: SelectUserInfoEvent) {
        // The event reaches every registered view, so only a view waiting for a user after an "@"
        // handles it.
        if (atPosition == 0) {
            return
        }
        val builder =
            SpannableStringBuilder(binding.editReplyContent.text)
        // The insertion adds the nickname plus two spaces; for 195 characters and "Ann" that is
        // 200, which is still allowed.
        if (builder.length + (event.userInfo.nickname?.length
                ?: 0) + 2 > 200
        ) {
            showToast(context.getString(R.string.comment_limit_tip))
        } else {
            atUsers[event.userInfo.nickname!!] = event.userInfo
            builder.insert(atPosition, "${event.userInfo.nickname} ")
            // Inserting a space before the "@" moves it to atPosition. For "hi @" with atPosition
            // 4, the text becomes "hi  @Ann ".
            builder.insert(atPosition - 1, " ")
            // The span covers the leading space through the trailing space; in the example above
            // it runs from 3 to 4 + 3 + 2 = 9, the "@" included.
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#2C75DD")),
                atPosition - 1,
                atPosition + event.userInfo.nickname!!.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // setText replaces the whole text, so the cursor is set to the end of the mention
            // afterwards.
            binding.editReplyContent.setText(builder)
            binding.editReplyContent.setSelection(atPosition + event.userInfo.nickname!!.length + 2)
            atPosition = 0
            KeyboardUtils.showKeyboard(binding.editReplyContent)
        }

    }


    fun setAtUser(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        val builder =
            SpannableStringBuilder("@")
        // Index 1 is the position just after the "@", the same as when a user types "@" at the
        // start.
        atPosition = 1
        atUsers[userInfo.nickname!!] = userInfo
        builder.insert(atPosition, "${userInfo.nickname} ")
        builder.insert(atPosition - 1, " ")
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#2C75DD")),
            atPosition - 1,
            atPosition + userInfo.nickname!!.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.editReplyContent.setText(builder)
        binding.editReplyContent.setSelection(atPosition + userInfo.nickname!!.length + 2)
        atPosition = 0
        KeyboardUtils.showKeyboard(binding.editReplyContent)

    }


}
