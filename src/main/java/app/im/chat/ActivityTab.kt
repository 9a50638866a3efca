/*
 * Tabs of an activity feed, each pairing an icon resource, a display label and a type key string.
 * Labels are fetched through ColorResolver once, when the enum class is first initialized, so they
 * keep the strings resolved at that moment.
 */
package app.im.chat

import androidx.annotation.DrawableRes
import app.ui6.ColorResolver
import com.cyrerio.uni.R

enum class ActivityTab(@DrawableRes val iconRes: Int, val label:String, val typeKey: String) {
    ALL(R.mipmap.activity_ic_all, ColorResolver.getString(R.string.all_activity), ""),
    LIKES(R.mipmap.activity_ic_likes, ColorResolver.getString(R.string.likes), "likes"),
    INTERACTIONS(R.mipmap.activity_ic_interactions, ColorResolver.getString(R.string.interactions), "interaction"),
    MENTIONS(R.mipmap.activity_ic_mentions, ColorResolver.getString(R.string.mentions), "mention"),
    COMMENTS(R.mipmap.activity_ic_comments, ColorResolver.getString(R.string.comments), "comments"),
    STORE(R.mipmap.activity_ic_store, ColorResolver.getString(R.string.navi_tab_store), "store")
}
