/*
 * Binds a mixed feed list into recycled rows, where type 1 rows show a user post and type 2 rows
 * show a native ad. The base multi-item adapter calls convert for each row, and it picks a branch
 * by itemType. Each branch rebinds the row's views from the item, because a recycled row still
 * shows what its previous item set. The shared binding field is replaced on every post bind and
 * read through nested run blocks during that same bind. Ids in likedIds make a liked post play its
 * like animation once, and the id is then removed.
 */
package app.feed.main

import analytics.TrackEvent
import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.callbacks.ObjectListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.nativead.NativeAdView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import com.cyrerio.uni.business.feed.widget.image.FeedMediaFileLayout
import app.core.NtpClock
import app.ui.binding.FeedItemBinding
import app.ui.binding.NativeAdBinding
import adapter.multiitem.MultiItemAdapter
import res.color2Int
import res.res2String
import app.ui4.loadBudImage
import app.bud.util.ChatUiUtils
import app.bud.util.formatCount
import app.bud.util.isPublished
import app.bud.util.isStandardType
import feed.vote.ui.VoteItemClickCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

/**
 * A source equal to "profile" switches post rows to a layout without the author's avatar, name and
 * gender. itemCallback receives every bound post with its adapter position.
 */
class FeedListAdapter(
    val source: String,
    val listener: FeedActionListener?,
    val itemCallback: ObjectListener<FeedBean>?,
    val voteClickCallback: VoteItemClickCallback,
) : MultiItemAdapter<FeedItem, BaseViewHolder>(null) {

    /**
     * Always holds the binding of the post row bound most recently. Being lateinit, it throws if
     * read before the first type 1 bind.
     */
    lateinit var binding: FeedItemBinding

    interface FeedActionListener {
        fun onItemClick(feed: FeedBean)
        fun onLikeClick(feed: FeedBean)
        fun onShareClick(feed: FeedBean)
        fun onMoreClick(feed: FeedBean)
    }

    /**
     * Ids whose like animation is pending. ArrayList.remove drops only the first match, so a
     * duplicated id animates again on a later bind.
     */
    val likedIds: ArrayList<Long> = ArrayList()

    init {
        LinkedHashSet<Any>()
        // Maps item types to layouts. convert has no branch for any other itemType, so such rows
        // are left unbound.
        addItemType(1, R.layout.item_feed)
        addItemType(2, R.layout.item_feed_ad)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: FeedItem) {
        when (item.itemType) {
            2 -> {
                // A missing ad returns early and leaves the recycled row showing its old content.
                val nativeAd = item.nativeAd ?: return
                (holder.itemView as NativeAdView).run {
                    val adBinding = NativeAdBinding.bind(holder.itemView)
                    adBinding.adHeadline.text = nativeAd.headline
                    // The asset views are registered with the NativeAdView before setNativeAd is
                    // called last, so the ads SDK can attribute clicks and impressions to them.
                    setIconView(adBinding.adAppIcon)
                    setHeadlineView(adBinding.adHeadline)
                    setMediaView(adBinding.adMedia)
                    setCallToActionView(adBinding.adInstallButton)
                    // A null icon passes a null drawable, which clears any icon left over from a
                    // recycled row.
                    adBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                    adBinding.adInstallButton.text = nativeAd.callToAction
                    setNativeAd(nativeAd)
                }
            }
            1 -> {
                val feed = item.feed ?: return
                binding = FeedItemBinding.bind(holder.itemView)
                binding.avatar.bindUser(feed.profile, true)
                binding.tvNickname.text = feed.profile.nickname
                binding.ivGender.genderView.run {
                    setGender(feed.profile)
                }


                // Elapsed seconds since posting, because create_ts is in seconds (it is multiplied
                // by 1000 for Date below).
                val timestamp = (NtpClock.currentSeconds - feed.create_ts)

                val postTime = when {
                    timestamp < 24 * 3600 -> {
                        when {
                            // Whole hours, truncated: 7300 s gives 7300 / 3600 = 2, so "Posted 2
                            // hours ago". 5400 s falls to the next case.
                            timestamp >= 2 * 3600 -> {
                                "Posted ${timestamp / 3600} hours ago"
                            }
                            timestamp >= 3600 -> ("Posted 1 hour ago")
                            // 300 s gives "Posted 5 mins ago". Anything under 120 s, including a
                            // negative gap from clock skew, reads "1 min".
                            timestamp >= 120 -> ("Posted ${timestamp / 60} mins ago")
                            else -> ("Posted 1 min ago")
                        }
                    }
                    else -> {
                        // From one day on, an absolute date in the default locale and time zone is
                        // shown.
                        val date = Date(feed.create_ts * 1000)
                        val format = SimpleDateFormat("MMM d.,yyyy", Locale.getDefault())
                        val dateStr = format.format(date)
                        // Suffix from the day of month. Day 22 has remainder 2 and gives "nd",
                        // while days 11, 12 and 13 fall in 11..19 and get "th".
                        val day = date.date.let {
                            when (it.rem(10)) {
                                1 -> if (it in 11..19) "th" else "st"
                                2 -> if (it in 11..19) "th" else "nd"
                                3 -> if (it in 11..19) "th" else "rd"
                                else -> "th"
                            }
                        }
                        // Replaces only the ".," after the day, so a dot inside a month
                        // abbreviation is kept.
                        val dateFormat = dateStr.replace(".,", "$day,")
                        "Posted on $dateFormat"
                    }
                }
                binding.tvPostTime.text = postTime

                // The lock icon shows only for visibility value 2 and is hidden otherwise, which
                // also resets recycled rows.
                binding.ivLock.run {
                    visibility =
                        if (feed.visibility == 2) View.VISIBLE else View.GONE
                }

                // Only the first element of the returned array is used. It is cast to
                // CharSequence, and any other type there throws ClassCastException.
                val linkify = ChatUiUtils.linkifyBioWithDefaults(
                    feed.content,
                    binding.tvFeed,
                    true,
                    OpenUserTimelineAction(this),
                    8
                )

                binding.tvFeed.run {
                    text = linkify[0] as CharSequence
                    setOnClickListener(FeedTextClickListener(this, feed, this@FeedListAdapter))
                }

                // Inside run, this is the like view, so the counts are reached through the
                // adapter's binding. A zero count is blanked rather than shown, and it must be set
                // explicitly so a recycled row does not keep an old number.
                binding.like.run {
                    if (feed.share_num > 0) {
                        this@FeedListAdapter.binding.shareCount.text = feed.share_num.formatCount()
                    } else {
                        this@FeedListAdapter.binding.shareCount.text = ""
                    }
                    this@FeedListAdapter.binding.shareArea.run {
                        setOnClickListener(ItemClickListener(this, feed, this@FeedListAdapter))
                    }
                }

                binding.like.run {
                    if (feed.comment_num > 0) {
                        this@FeedListAdapter.binding.commentCount.text = feed.comment_num.formatCount()
                    } else {
                        this@FeedListAdapter.binding.commentCount.text = ""
                    }

                }

                binding.like.run {
                    if (feed.like_num > 0) {
                        this@FeedListAdapter.binding.likeCount.text = feed.like_num.formatCount()
                    } else {
                        this@FeedListAdapter.binding.likeCount.text = R.string.empty_string.res2String()
                    }

                    setIsLike(feed.is_like)

                    // The animation plays only when the post is liked and its id is pending.
                    // Removing the id stops later rebinds, such as scrolling back, from replaying
                    // it. An id stays in the list while is_like is false.
                    if (feed.is_like) {
                        this@FeedListAdapter.binding.likeCount.setTextColor(R.color.uni_main_1.color2Int())
                        if (likedIds.contains(feed.id)) {
                            playLikeAnim()
                            likedIds.remove(feed.id)
                        }

                    } else {
                        this@FeedListAdapter.binding.likeCount.setTextColor(R.color.text_color_2.color2Int())
                    }

                    this@FeedListAdapter.binding.likeArea.run {
                        setOnClickListener(LikeClickListener(this, feed, this@FeedListAdapter))
                    }
                }

                val workInfo = feed.work_info
                binding.budArea.visibility = if (workInfo == null) View.GONE else View.VISIBLE
                //如果是个人主页则隐藏头像等
                if (source == "profile") {
                    binding.avatar.visibility = View.GONE
                    binding.tvNickname.visibility = View.GONE
                    binding.ivGender.genderView.visibility = View.GONE
                    val lp = binding.profileArea.layoutParams as ConstraintLayout.LayoutParams
                    lp.marginStart = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    binding.profileArea.layoutParams = lp
                } else {
                    // A 1 dp divider, so with density 3 it is 3.5 truncated to 3 px.
                    binding.bottomDivider.layoutParams.height =
                        (1 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                }

                // Queued on the text view's message queue, so it runs after this bind returns and
                // the text set above is in place.
                binding.tvFeed.post(FeedTextLinesRunnable(binding))

                // Details are filled only for a published bud. The click listener is attached
                // whenever work_info exists, published or not.
                workInfo?.let { budEntity ->
                    val published = budEntity.isPublished
                    binding.tvCenterContent.visibility = if (published) View.GONE else View.VISIBLE

                    if (published) {
                        binding.ivBud.run {
                            loadBudImage(budEntity, ImageView.ScaleType.CENTER_CROP, false, 12)
                        }

                        binding.tvBudName.text = budEntity.name
                        binding.budAvatar.bindUser(budEntity.profile, true)
                        binding.tvCreatorName.text = budEntity.profile?.nickname

                        binding.tvPlaying.visibility =
                            if (budEntity.isStandardType) View.VISIBLE else View.GONE
                        val onlineNumber = "${R.string.playing.res2String()}·${budEntity.online_num.formatCount()}"
                        binding.tvPlaying.text = onlineNumber
                        // A standard bud shows the played label and any other type the collect
                        // label, both followed by act_num.
                        val playCount = if (budEntity.isStandardType) R.string.played else R.string.collect
                        binding.tvPlayed.run {
                            visibility = View.VISIBLE
                            text = "${playCount.res2String()}·${budEntity.act_num.formatCount()}"
                        }
                    }

                    binding.budArea.setOnClickListener(BudClickListener(binding.budArea, this, feed, budEntity))
                }

                // Bud details are only shown for a published bud
                val budHidden = !(workInfo != null && workInfo.isPublished)

                // These visibilities override the ones set inside the let above, and also cover a
                // null work_info, where the let never ran.
                binding.tvBudName.visibility = if (budHidden) View.GONE else View.VISIBLE

                binding.budAvatar.visibility = if (budHidden) View.GONE else View.VISIBLE

                binding.tvCreatorName.visibility = if (budHidden) View.GONE else View.VISIBLE

                // Playing is shown only for a published bud of standard type, matching the rule
                // applied inside the let.
                binding.tvPlaying.visibility =
                    if (budHidden || (workInfo != null && !workInfo.isStandardType)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                binding.tvPlayed.visibility = if (budHidden) View.GONE else View.VISIBLE

                binding.tvCenterContent.visibility = if (budHidden) View.VISIBLE else View.GONE

                // Placeholder art replaces any bud image left over from a recycled row.
                if (budHidden) {
                    binding.ivBud.setImageResource(R.drawable.bg_feed_bud_item)
                }

                if (feed.pics.isNullOrEmpty()) {
                    binding.feedImageLayout.visibility = View.GONE
                } else {
                    binding.feedImageLayout.visibility = View.VISIBLE
                    val profileImageLayout: FeedMediaFileLayout = binding.feedImageLayout
                    // The !! follows the isNullOrEmpty check just above.
                    profileImageLayout.setImages(feed.profile.uid, feed.pics!!)
                }

                if (feed.videos.isNullOrEmpty()) {
                    binding.feedVideoLayout.visibility = View.GONE
                } else {
                    binding.feedVideoLayout.visibility = View.VISIBLE
                    // Each video file is marked with type 1 before being handed to the same layout
                    // class used for images. This changes the FeedMediaFile objects held by the
                    // feed itself.
                    val videoFiles: List<FeedMediaFile> = feed.videos!!
                    for (file in videoFiles) {
                        file.type = 1
                    }
                    val profileVideoLayout: FeedMediaFileLayout = binding.feedVideoLayout
                    profileVideoLayout.setImages(feed.profile.uid, videoFiles)
                }

                // The vote area is shown only when vote_info exists and has a non-empty topic.
                binding.voteArea.visibility = if (feed.vote_info?.topic.isNullOrEmpty()) View.GONE else View.VISIBLE

                feed.vote_info?.run {
                    if (topic.isNotEmpty()) {
                        binding.voteArea.setVoteInfo(this, false, feed)

                        // An impression event is sent on every bind of a post with a vote topic,
                        // so scrolling back to it records another one.
                        val trackEvent = TrackEvent("impr")
                        trackEvent.setPageName("feed_vote")
                        trackEvent.putString("source", "feed_list")
                        trackEvent.track()
                    }
                    // The item listener is attached whenever vote_info is non-null, even when the
                    // topic is empty and the area is hidden.
                    binding.voteArea.setOnItemClickListener(VoteClickHandler(this@FeedListAdapter))
                }

                binding.avatar.setOnClickListener(AvatarClickListener(binding.avatar, feed, this))
                binding.root.setOnClickListener(LayoutClickListener(binding.root, feed, this))
                binding.ivMore.setOnClickListener(ImageClickListener(binding.ivMore, feed, this))
                // Runs last, after every view of the row is bound, passing the holder's position
                // at bind time.
                itemCallback?.onObjectAction(holder.adapterPosition, feed)
            }
        }

    }

}
