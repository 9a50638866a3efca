/*
 * Helpers for chat screens: finding the Activity behind a Context, hashing text to a hex MD5
 * string, and turning a bio's JSON tag list into a SpannableStringBuilder whose mention spans call
 * back on tap. linkifyBio does the parsing and span building. Both linkifyBioWithDefaults
 * overloads pass through to it with no bud item; the second only reorders parameters so the
 * handler can be a trailing lambda. The object also holds lastTimestamp as process-wide mutable
 * state.
 */
package app.bud.util

import adapter.multiitem.ClickDispatcher
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.errors.ThrowableTracker
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import bio.span.AtSpan
import bio.span.BioSpan

object ChatUiUtils {

    var lastTimestamp: Long = 0

    /**
     * Unwraps ContextWrapper layers through baseContext, recursing until an Activity turns up. A
     * null input gives null, and so does a chain that ends in a context that is neither a wrapper
     * nor an Activity.
     */
    fun findActivity(context: Context?): Activity? {
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    /**
     * 计算字符串的MD5（十六进制），失败时返回原字符串
     */
    fun md5(s: String): String {
        try {
            // 创建具有指定算法名称的信息摘要
            val digest = MessageDigest.getInstance("MD5")
            // 使用指定的字节数组对摘要进行最后的更新
            val byteArray = digest.digest(s.toByteArray(charset("UTF-8")))
            // 将数组转换为十六进制的字符串
            val md5StrBuff = StringBuilder()
            for (b in byteArray) {
                // Masking with 0xff turns a signed byte into 0..255, and a single hex digit gets a
                // leading zero so each byte yields exactly two characters. For example, byte -11
                // becomes 245, written "f5", and byte 10 becomes "a", padded to "0a". A 16-byte
                // digest therefore gives 32 characters.
                if (Integer.toHexString(0xff and b.toInt()).length == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xff and b.toInt()))
                } else {
                    md5StrBuff.append(Integer.toHexString(0xff and b.toInt()))
                }
            }
            return md5StrBuff.toString()
        } catch (e: NoSuchAlgorithmException) {
            ThrowableTracker.track("C0101", "CommonUtils md5 fail", e)
            return s
        }

    }

    /**
     * Returns a one-element list holding bio unchanged when bio is empty or has no usable first
     * tag list. Otherwise it returns two elements: the built SpannableStringBuilder, then
     * linkIndexMap. Callers can tell the cases apart by size or by the first element's type.
     */
    fun linkifyBio(
        bio: String,
        textView: TextView,
        needLink: Boolean = false,
        item: BudEntity?,
        onAtClick: ((UserInfo) -> Unit)? = null
    ): ArrayList<Any> {
        val textList = ArrayList<Any>()
        if (bio.isEmpty()) {
            textList.add(bio)
            return textList
        } else {
            // Only the first inner list of the parsed structure is rendered; any later inner lists
            // are ignored.
            val tagsList = JsonUtil.parseNestedList(bio)
            if (tagsList.isNullOrEmpty() || tagsList[0].isNullOrEmpty()) {
                textList.add(bio)
                return textList
            }
            val list = tagsList[0]

            val linkIndexMap = HashMap<Any, Any>()

            val spannableString = SpannableStringBuilder("")
            // pos tracks the builder's current length so each span knows where its text starts;
            // insertInto returns the position after whatever it inserted.
            var pos = 0
            list?.forEach {
                val tag = it ?: return@forEach
                val bioSpan = BioSpan.create(tag, item)
                // When BioSpan.create gives no span, the tag is added as plain text, and pos
                // advances by its length, or by 0 when text is null.
                if (bioSpan == null) {
                    spannableString.append(tag.text)
                    pos += tag.text?.length ?: 0
                } else {
                    (bioSpan as? AtSpan)?.let {
                        if (onAtClick != null) {
                            it.clickListener = ClickDispatcher(
                                9,
                                onAtClick,
                                tag
                            )
                        }
                    }
                    pos = bioSpan.insertInto(spannableString, pos)
                }
            }

            // This is the only use of the TextView here; the caller still sets the returned text
            // on it. Without LinkMovementMethod, clickable spans in a TextView do not react to
            // taps.
            if (needLink) {
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            textList.add(spannableString)
            textList.add(linkIndexMap)
            return textList
        }
    }


    /**
     * [linkifyBio] for texts that belong to no bud (feeds, comments, shared cards): a tapped
     * @mention hands [onAuthorAnchorClick] the mentioned user; [stripRichText] makes the links
     * clickable. [maxChars] is taken for the callers' sake: the spans size their own text.
     */
    fun linkifyBioWithDefaults(
        bioRaw: String,
        tv: TextView,
        stripRichText: Boolean = false,
        onAuthorAnchorClick: ((UserInfo) -> Unit)? = null,
        @Suppress("UNUSED_PARAMETER") maxChars: Int = 24,
    ): ArrayList<Any> = linkifyBio(bioRaw, tv, stripRichText, null, onAuthorAnchorClick)

    /** The same with the tap handler last, for callers that pass it as a trailing lambda. */
    fun linkifyBioWithDefaults(
        bioRaw: String,
        tv: TextView,
        stripRichText: Boolean,
        onAuthorAnchorClick: (UserInfo) -> Unit,
    ): ArrayList<Any> = linkifyBioWithDefaults(bioRaw, tv, stripRichText, onAuthorAnchorClick, 24)
}
