/*
 * Holds one feed post: its counters, author profile, optional work, vote, picture and video data,
 * and like, share and visibility fields that can be changed in place. Two beans count as equal
 * whenever their id matches, whatever their other fields hold.
 */
package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * feed内容实体
 */
data class FeedBean(
    // 评论数量
    val comment_num: Int = 0,
    // feed文字内容
    var content: String = "",
    // 创建时间
    val create_ts: Long = 0,
    // 不喜欢人数
    val dislike_num: Int = 0,
    // id
    val id: Long = 0,
    // id_str
    val id_str: String = "",
    // 是否不喜欢，true：不喜欢
    val is_dislike: Boolean = false,
    // 是否喜欢，true：喜欢
    var is_like: Boolean = false,
    // 喜欢人数
    var like_num: Int = 0,
    // 个人信息
    val profile: UserInfo = UserInfo(),
    // 地区码
    val region: String = "",
    // 分数
    val score: Int = 0,
    // 状态
    val status: Int = 0,
    // 用户id
    val uid: String = "",
    // 分享人数
    var share_num: Int = 0,
    // 可见性
    var visibility: Int = 1,
    // 曲目id
    val work_id: String = "",
    // 创作内容
    var work_info: BudEntity? = null,
    // feed的类型
    var work_type: Int = 0,
    // 投票内容
    var vote_info: VoteInfo? = null,
    // 动态的图片
    var pics: List<FeedMediaFile>? = null,
    // 动态的视频
    var videos: List<FeedMediaFile>? = null
) : BaseBean {
    // 仅以id判定是否为同一条feed
    override fun equals(other: Any?): Boolean = other is FeedBean && id == other.id

    /**
     * The hash comes from id alone, to match equals. For example, beans with id 5 and like_num 3
     * or 4 hash the same, so a HashSet keeps only one of them. Because id is a val, changing
     * like_num or is_like never moves a stored bean to a different hash bucket.
     */
    override fun hashCode(): Int = id.hashCode()
}
