/*
 * Extension helpers for BudEntity records, user info, chat messages and display formatting. Most
 * Bud helpers are driven by the `_private` state code and `ver`. `getEffectiveVer` picks the
 * version that is actually rendered, and `hasNewerVersion` and `getIconUrl` build on it.
 * `isCreatorCenterEnabled` combines remote config with `isPublicVisible`. Ownership, access and
 * authority checks compare against the logged-in user in `LoginModel`, and the recreate and
 * creator-center checks read `AppConfigManager.config`. The remaining functions turn edited text
 * spans into LinkTag lists, convert messages into ImMessageBean, and format counts, days and
 * network errors.
 */
package app.bud.util

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.tencent.mmkv.MMKV
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.ipc.ImMessageBean
import com.cyrerio.uni.business.chat.message.UniGameInviteMessage
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.LitNetError
import app.config2.AppConfigManager
import app.res.ResUtils
import bio.span.BioSpan
import bio.span.LinkSpan
import app.ui.AppUtils.showToastWithIcon
import app.ui4.copyToClipboard
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * True only when the rendered version lags the latest one, i.e. ver > 1 with `_private` 1 or 3;
 * e.g. ver 3 and `_private` 1 give effective 2, so true.
 */
fun BudEntity.hasNewerVersion() = ver > getEffectiveVer()
val BudEntity.isCreatorCenterEnabled get() = AppConfigManager.config.enable_creator_center == 1 && isPublicVisible
/**
 * `_private` 0 is published, 1 is editable (the updatable label once ver > 1, the editing label
 * for a first version), and 2 or 3 is private. Any other state gives an empty string.
 * `getStatusColor` uses the same branches, so label and color stay paired.
 */
fun BudEntity.getStatusText(context: Context): String {
    return when (_private) {
        0 -> context.getString(R.string.draft_published) // 已发布
        1 -> context.getString(if (ver > 1) {
            R.string.draft_updatable
        } else {
            R.string.draft_editing
        }) // 可编辑
        2, 3 -> context.getString(R.string._private) // 私有
        else -> ""
    }
}
/**
 * Colors follow getStatusText case by case, and unknown states fall back to white.
 */
fun BudEntity.getStatusColor(context: Context): Int {
    return when (_private) {
        0 -> Color.parseColor("#FF39CC20") // 已发布
        1 -> ResUtils.getColor(if (ver > 1) {
            R.color.uni_main_1
        } else {
            R.color.text_color_3
        }) // 可编辑
        2, 3 -> Color.parseColor("#FFE61717") // 私有
        else -> Color.WHITE
    }
}

/**
 * 统一的图标 URL 获取方法
 *
 * 1. 版本 <= 1：
 *    - 如果 id 是 http 开头 -> 直接返回 id
 *    - 如果 pic 不为空 -> ${id}.png?v=${pic}
 *    - 默认 -> ${id}.png
 * 2. 版本 > 1：
 *    - isPublished == false -> ${id}-${ver}.png
 *    - isPublished == true -> ${id}-${effectiveVer}.png（effectiveVer <= 1 时为 ${id}.png）
 *    - 基础路径: UrlConstants.budImageBaseUrl
 *
 * @param isPublished 是否使用实际渲染（已发布）的版本
 * @return 图标 URL
 */
fun BudEntity.getIconUrl(isPublished: Boolean): String {
    return if (ver <= 1) {
        if (id.startsWith("http")) {
            id
        } else if (!pic.isNullOrEmpty()) {
            "${UrlConstants.budImageBaseUrl}${id}.png?v=${pic}"
        } else {
            "${UrlConstants.budImageBaseUrl}${id}.png"
        }
    } else {
        val effectiveVer = getEffectiveVer()
        val suffix = if (effectiveVer <= 1) "" else "-${effectiveVer}"
        // Worked example: id "a", ver 3, `_private` 1 gives effective 2, so an unpublished request
        // builds "a-3.png" and a published one builds "a-2.png". With ver 2 and `_private` 1,
        // effective is 1, so the published name has no suffix.
        val verSuffix = if (!isPublished) {
            "-${ver}"
        } else {
            suffix
        }
        "${UrlConstants.budImageBaseUrl}${id}${verSuffix}.png"
    }
}
/**
 * The span covers the whole string. SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the
 * start takes the style, while text appended at the end does not.
 */
fun String.toStyledSpannable(styleSpan: StyleSpan): SpannableString {
    val spannable = SpannableString(this)
    spannable.setSpan(styleSpan, 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannable
}
val BudEntity.isCollaborator get() = collaborators.any { it.uid == LoginModel.userInfo.uid }
/**
 * Rebuilds the editable as an ordered list: each BioSpan becomes its own tag, and every gap
 * before, between or after spans becomes a "text" tag. An empty editable yields an empty list.
 */
fun toLinkTags(editable: Editable): ArrayList<LinkTag> {
    val ret = ArrayList<LinkTag>()
    val spans = editable.getSpans(0, editable.length, BioSpan::class.java)
    if (spans.size > 1) {
        // The walk below assumes spans arrive in increasing position, so they are ordered with
        // SpanStartComparator first.
        Arrays.sort(spans, SpanStartComparator<BioSpan>(editable))
    }
    var last = 0
    for (span in spans) {
        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)
        // A span starting past `last` first emits the gap text. A span ending before `last` lies
        // inside an earlier span and is skipped. One that overlaps but ends later is still added.
        if (start > last) {
            ret.add(LinkTag("text", editable.subSequence(last, start).toString()))
        } else if (last > end) continue
        val linkTag = when (span) {
            is LinkSpan -> when {
                // A link whose text is only "#" (after trimming) becomes plain text. Otherwise a
                // leading "#" is stripped, e.g. "#fun" becomes "fun".
                span.tag.text?.trim()?.toString() == "#" -> {
                    span.tag.copy(tag = "text")
                }
                span.tag.text?.startsWith("#") == true -> {
                    // Remove # from hashtag
                    span.tag.copy(text = span.tag.text?.substring(1))
                }
                else -> {
                    span.tag
                }
            }
            else -> {
                span.tag
            }
        }
        ret.add(linkTag)
        last = end
    }
    // Emits the trailing text after the last span, or the whole text when there are no spans.
    if (last != editable.length) {
        ret.add(LinkTag("text", editable.subSequence(last, editable.length).toString()))
    }
    return ret
}
/**
 * Category 2 takes precedence. Otherwise `player_limit` 1 selects the single-player world icon.
 */
fun BudEntity.getCategoryIcon() =
    if (category == 2) {
        R.drawable.ic_category_world_game
    } else if (player_limit == 1) {
        R.drawable.ic_category_world_world_single
    } else {
        R.drawable.ic_category_world_world
    }
/**
 * Requires every bit of key to be set, e.g. authority 6 with key 4 passes since 6 and 4 is 4. Key
 * 4 also needs "operator_status" in the default MMKV to be 0, which is the value when it is
 * absent.
 */
fun UserInfo.hasAuthority(key: Int): Boolean {
    return if (key == 4) {
        (authority and key) == key && MMKV.defaultMMKV().getInt("operator_status", 0) == 0
    } else {
        (authority and key) == key
    }
}
/**
 * 版本校验：版本号不符合规范（以数字开头，仅含数字和点）时返回 true
 */
fun String.isInvalidVersion(): Boolean {
    // "1.2.3" and "10." match, while "", ".1" and "v1" do not, so they count as invalid.
    val pattern = "^[0-9][0-9.]*$"
    return !Pattern.compile(pattern).matcher(this).matches()
}
/**
 * 获取实际渲染的版本号
 * 当最新版本为可编辑（_private == 1）或私有（_private == 3）状态时，
 * 应该渲染上一个版本（ver - 1）
 */
fun BudEntity.getEffectiveVer(): Int {
    // ver 1 is returned unchanged even in states 1 or 3, so the result never drops to 0 from a
    // first version.
    return if (ver > 1 && (_private == 1 || _private == 3)) {
        ver - 1
    } else {
        ver
    }
}
/**
 * 移除列表中的 null 值
 */
fun <T> MutableList<T?>.removeNulls() {
    // Removing through the iterator edits the list in place without a
    // ConcurrentModificationException.
    val it = iterator()
    while (it.hasNext()) {
        if (it.next() == null) {
            it.remove()
        }
    }
}
val BudEntity.hasScripts
    get() = script_count > 0
/**
 * 判断 Bud 是否公开可见 (_private 为 0 或 2，或者 ver > 1)
 */
val BudEntity.isPublicVisible get() = ver > 1 || _private == 0 || _private == 2
/**
 * 判断 Bud 是否是标准类型 (type == 1)
 */
val BudEntity.isStandardType get() = type == 1
/**
 * Two tests: within 24 hours of now in either direction, and the same day number once each instant
 * is shifted by the default zone's offset at that instant. Example: at UTC+8, 23:00 and 01:00
 * local on one date share a day number.
 */
fun isToday(timeMs: Long): Boolean {
    val now = System.currentTimeMillis()
    return abs(timeMs - now) < 86400_000 && (timeMs + TimeZone.getDefault().getOffset(timeMs)) / 86400_000 == (TimeZone.getDefault().getOffset(now) + now) / 86400_000
}
/**
 * `&&` binds tighter than `||`, so this reads `_private == 0 || (_private == 1 && ver > 1)`.
 * hasPublishedVersion has the same expression.
 */
val BudEntity.isPublished get() = _private == 0 || _private == 1 && ver > 1
val BudEntity.hasPublishedVersion get() = _private == 0 || _private == 1 && ver > 1
/**
 * Matches if either the entity uid or its profile uid equals the logged-in user.
 */
val BudEntity.isOwner get() = uid == LoginModel.userInfo.uid || profile?.uid == LoginModel.userInfo.uid
/** The same, in the call forms the callers use. */
@JvmName("isOwnerOf")
fun isOwner(entity: BudEntity) = entity.isOwner

/**
 * The property getter also compiles to a static isOwner taking a BudEntity. The JvmName keeps
 * these JVM signatures apart.
 */
@JvmName("isOwnerCall")
fun BudEntity.isOwner() = isOwner
/**
 * 判断当前登录用户是否有权访问该 Bud
 * 1. _private == 4 的 Bud 无权访问
 * 2. 作者本人永远有权访问
 * 3. 首包不允许 (ver == 1 且 _private == 1)
 * 4. 私有 (_private == 2 或 3) 的东西，非作者不可访问
 * 5. 其余情况有权访问
 */
fun BudEntity.canAccess(): Boolean {
    // Checks run in order, so state 4 is refused before the owner check and denies the author too.
    if (_private == 4) return false
    if (isOwner) return true
    if (_private == 1 && ver == 1) return false
    if (_private == 2 || _private == 3) return false
    return true
}
/**
 * The fixed US locale gives "1,234,567" for 1234567, whatever the device locale.
 */
fun Long.formatWithCommas(): String = with(NumberFormat.getNumberInstance(Locale.US)) {format(this@formatWithCommas)}
/**
 * Only text and game-invite messages are converted. Other types, and any failure such as a content
 * cast that does not match, return null.
 */
fun Message.toImMessageBean(): ImMessageBean? {
    try {
        when (objectName) {
            "RC:TxtMsg" -> {
                val bean = ImMessageBean()
                bean.objectName = objectName
                bean.content = (content as TextMessage).content
                bean.conversationType = conversationType.name
                bean.senderUserId =senderUserId
                bean.targetId = targetId
                bean.messageId = messageId
                bean.sentTime = sentTime
                bean.receivedTime = receivedTime
                bean.extra = content?.extra ?: ""
                return bean
            }
            "UniGameInviteMessage" -> {
                val bean = ImMessageBean()
                bean.objectName = objectName
                bean.conversationType = conversationType.name
                bean.senderUserId = senderUserId
                bean.targetId = targetId
                bean.messageId = messageId
                bean.sentTime = sentTime
                bean.receivedTime = receivedTime
                // For invites, the `playing` value goes into extra and content stays unset.
                bean.extra = (content as UniGameInviteMessage).playing ?: ""
                return bean
            }
            else -> return null
        }
    } catch (e: Exception) {
        return null
    }
}
/**
 * 判断是否显示 recreate 入口
 * @param requireOwner 为 true 时，当前用户是作者则不显示
 * @param debug 为 true 时不检查 show_recreate_badge 配置
 * @return true 表示显示
 */
fun BudEntity.shouldShowRecreate(requireOwner: Boolean, debug: Boolean): Boolean {
    // Debug skips the badge config. The local `ver` shadows the property and is false only when
    // `open` is 0.
    val isMod = if (debug || AppConfigManager.config.show_recreate_badge == 1) true else false
    val ver = if (open == 0) false else true
    // The global show_recreate switch overrides every other condition.
    if (AppConfigManager.config.show_recreate == 0) return false
    // category == 12 的 Bud 不显示
    if (category == 12) {
        return false
    }
    val owner = if (!requireOwner) {
        true
    } else {
        // With requireOwner, the entry shows only when the profile uid differs from the user's. A
        // null profile counts as different.
        profile?.uid != LoginModel.userInfo.uid
    }
    return ver && isMod && owner
}
/**
 * Thousands come from value/1000f. For example, 1234 gives "1.2k", 123456 gives "123k", 1234567
 * gives "1.2M", and 123456789 gives "123M" via integer division. Zero and negatives give "0".
 */
fun Number.formatCount(): String {
    val value = toLong()
    if (value <= 0) return "0"
    if (value < 1000) return value.toString()
    val wan = value / 1000f
    return when {
        wan >= 100000f -> "${Math.round(wan) / 1000}" + "M"
        wan >= 1000f -> "${DecimalFormat("#.0").apply { roundingMode = RoundingMode.DOWN }.format(wan / 1000)}" + "M"
        wan >= 100f -> "${Math.round(wan)}" + "k"
        else -> "${DecimalFormat("#.0").apply { roundingMode = RoundingMode.DOWN }.format(wan)}" + "k"
    }
}
/**
 * Code -1 shows the network error toast. Any other code only copies the message to the clipboard.
 */
fun LitNetError.showNetError() {
    if (code == -1) {
        showToastWithIcon(message ?: "", UniApp.application, true, R.drawable.ic_toast_error_network)
    } else {
        message?.copyToClipboard()
    }
}
