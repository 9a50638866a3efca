/*
 * Carries one bud's fields as a bean, with every parameter defaulted so partial data still
 * constructs. It builds the cover image URL from id, version, category and pic. It identifies
 * entities solely by id for equals and hashCode, and sorts them newest-first by time.
 */
package com.cyrerio.uni.business.home.entity

import android.text.TextUtils

import com.cyrerio.config.WorkTag
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

import app.bud.util.UrlConstants
import app.bud.util.getEffectiveVer

open class BudEntity(
    val nickname: String? = null,
    var name: String = "",
    var id: String = "",
    var like_num: Int = 0,
    var comment_num: Int = 0,
    var profile: UserInfo? = null,
    var budid: String? = null,
    var liked: Boolean = false,
    var intro: String? = null,
    var added: Boolean = false,
    var added_ver:Int = 0,
    var in_shop: Boolean = false,
    var is_feature: Boolean = false,
    var blocked: Boolean = false,
    var pic: String? = "",
    var gif: String = "",
    var type: Int = 1,
    var time: Double = 0.0,
    var online_num: Int = 0,
    var is_guider: Boolean = false,
    var _private: Int = 0,
    var tag: String? = "",
    var level: Int = 0,
    var score: Long = 0,
    var reviewed: Int = 0,
    var in_range: Boolean = false,
    var friend_list: List<Playing>? = null,
    var category: Int = 0,
    var recommend: Int = 0,
    var labels: List<String>? = null,
    var act_num: Int = 0,
    var open: Int = 0,
    var ver: Int = 0,
    var origin: OriginBean? = null,
    var parent: OriginBean? = null,
    var res_ver: String? = "",
    var uid: String? = "",
    val models_used: ModelTotalBean? = null,
    val remixed: ModelTotalBean? = null,
    val borders: Array<Borders>? = null,
    val badges: Array<Badges>? = null,
    var is_selected: Boolean = false,
    var is_add_more: Boolean = false,
    var from_tag: WorkTag? = null,
    var viewed_count: Long = 0,
    var sub_type: Int = 0,
    var show_sub_type: Boolean = false,
    var try_count: Int = 0,
    var shared_count: Int = 0,
    var collaborators: List<UserInfo> = emptyList(),
    var invitees: List<UserInfo> = emptyList(),
    var editing: Editing? = null,
    var pin_time: Long = 0,
    var promotion_start_ts: Long = 0,
    var promotion_status: Int = 0,
    var promotion_coupon_id: Long = 0,
    var used_count: Int = 0,
    var video: BudVideoBean? = null,
    var script_count: Int = 0,
    var script_intro: String = "",
    var player_limit: Int = 0
) : BaseBean, Comparable<BudEntity> {

    /**
     *  category 为 9 且有 gif 时返回 gif 封面，否则返回 png 封面
     */
    fun coverUrl(onlyEffectiveVer: Boolean = true): String {
        // The suffix comes from getEffectiveVer() by default, or from this entity's own ver when
        // onlyEffectiveVer is false. A version of 0 or 1 adds nothing, so a version of 3 yields
        // "-3".
        val versionSuffix: String
        if (onlyEffectiveVer) {
            val ver: Int = getEffectiveVer()
            versionSuffix = if (ver > 1) "-$ver" else ""
        } else {
            versionSuffix = if (this.ver > 1) "-${this.ver}" else ""
        }
        val firstPartUrl: String = UrlConstants.budImageBaseUrl
        // The gif is chosen only for category 9 with a non-empty gif. Both branches share the same
        // resize query and append ",v=" plus pic when pic is non-empty. Example: id "abc", version
        // 2, category 0 and an empty pic give the base URL plus "abc-2.png" and the query.
        return if (category == 9 && gif.isNotEmpty()) {
            firstPartUrl + id + versionSuffix + ".gif" +
                    "?x-oss-process=image/resize,w_512,h_342,m_fill,limit_0" + (if (TextUtils.isEmpty(pic)) "" else ",v=$pic")
        } else {
            firstPartUrl + id + versionSuffix + ".png" +
                    "?x-oss-process=image/resize,w_512,h_342,m_fill,limit_0" + (if (TextUtils.isEmpty(pic)) "" else ",v=$pic")
        }
    }

    // Only id is compared, so two instances with different counts or flags are equal when their
    // ids match. hashCode below uses the same id to stay consistent with this.
    override fun equals(other: Any?): Boolean {
        return if (other is BudEntity) {
            return TextUtils.equals(id, other.id)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     *  按 time 降序排序
     */
    override fun compareTo(other: BudEntity): Int {
        // A larger time sorts first, so 5.0 comes before 3.0. If either time is NaN, both tests
        // fail and 1 is returned.
        if (this.time > other.time) {
            return -1
        } else if (this.time == other.time) {
            return 0
        }
        return 1
    }
}
