/*
 * Shows one feed post in full and lets the user like, share, follow its author, vote in its poll
 * and comment on it. The page first binds the post passed in the intent, if any. It then rebinds
 * from the post fetched by id. View-model LiveData results and event-bus events update the mutable
 * `feed` field and refresh the affected views through bindFeed and its helpers. Tap handlers guard
 * against repeats by clearing `isClickable` and restoring it after a delay. Page-view, stay-time
 * and click events are tracked along the way.
 */
package com.cyrerio.uni.business.feed.detail

import analytics.TrackEvent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedDeleteEvent
import com.cyrerio.uni.business.FeedDislikeEvent
import com.cyrerio.uni.business.FeedEditEvent
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.explore.LoginCallback
import app.ui.binding.ActivityFeedDetailBinding
import app.network.support.handleError
import app.network.support.onSuccess
import keyboard.KeyboardUtils
import feed.detail.ui.FeedWorkClickListener
import feed.detail.ui.OpenUserTimelineHandler
import app.feed.main.FeedDetailFragment
import app.click.MomentTabs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.chat.ProfileClickHandler
import app.ui6.ColorResolver
import app.share2.WorldShareFragment
import app.feed.FeedSourceMapper
import app.ui4.loadBudImage
import app.ui4.observe
import app.ui4.showDialogIn as showIn
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import app.bud.util.formatCount
import app.bud.util.isPublished
import app.bud.util.isStandardType
@Router(host = ".*", path = "/feed/detail", scheme = ".*")
@QAPMInstrumented
class FeedDetailActivity : Hilt_FeedDetailActivity<ActivityFeedDetailBinding>(), LoginCallback {

    /**
     * Serves the post fetch, like, follow and vote requests, and their follow-state results.
     */
    internal val feedViewModel: FeedViewModel by viewModels()
    /**
     * Sends comment like requests; its likeResult is forwarded on the event bus.
     */
    val commentViewModel: CommentViewModel by viewModels()

    /**
     * Falls back to "0" when the intent has no "id" extra, and that value is converted with toLong
     * when the fetch starts.
     */
    val feedId: String by lazy { intent.getStringExtra("id") ?: "0" }
    val source: String by lazy { intent.getStringExtra("source") ?: "" }

    /**
     * The post currently shown. It may be null until the fetch succeeds, and the like, share and
     * follow handlers change its counts and flags in place.
     */
    var feed: FeedBean? = null
    /**
     * Set in onResume and subtracted in onStop to give the "interval" of the epv event.
     */
    private var lastResumeTime: Long = 0L

    /** Set when the user taps like on this page, so the next bind plays the like animation once. */
    private var likeAnimPending = false

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityFeedDetailBinding {
        return ActivityFeedDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(FeedDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // May be null when the caller passes only an id; the page then stays unbound until the
        // fetch succeeds.
        feed = intent.getSerializableExtra("feed") as FeedBean?
        // Each button ignores further taps until it is made clickable again after a delay
        val toolbarBack = binding.toolbarBack
        // Back is locked for 500 ms, so a double tap calls finish only once.
        toolbarBack.setOnClickListener {
            if (toolbarBack.isClickable) {
                toolbarBack.isClickable = false
                finish()
                toolbarBack.postDelayed({ toolbarBack.isClickable = true }, 500L)
            }
        }

        val likeArea = binding.likeArea
        // The like count and flag change locally before any server reply, and the button is locked
        // for 2000 ms to absorb rapid taps.
        likeArea.setOnClickListener {
            if (likeArea.isClickable) {
                likeArea.isClickable = false
                feed?.also { feed ->
                    feedViewModel.likeFeed(feed, "feed_detail")
                    // The count must change before the flag flips, because the sign comes from the
                    // old state. For example, liked with 5 likes gives 4 and then not liked; not
                    // liked with 5 gives 6 and then liked.
                    feed.like_num += if (feed.is_like) -1 else 1
                    feed.is_like = !feed.is_like
                    // Consumed by bindLikeState, which plays the animation only if the new state
                    // is liked.
                    this.likeAnimPending = true
                    bindLikeState(feed)
                }
                val event = TrackEvent("click")
                event.page("feed_detail")
                event.element("feed_like")
                // The value comes first and the key second in putLong, unlike putString.
                event.putLong(this@FeedDetailActivity.feed?.id ?: 0L, "feed_id")
                event.putString("other_user_id", this.feed?.profile?.uid)
                event.putString("area", LoginModel.userInfo.region)
                // Reads the state after the toggle, so it reports the state the user just chose.
                event.putBoolean("is_like", feed?.is_like == true)
                event.putString("source", FeedSourceMapper.mapFeedSource(source))
                event.track()
                likeArea.postDelayed({ likeArea.isClickable = true }, 2000L)
            }
        }
        val shareArea = binding.shareArea
        shareArea.setOnClickListener {
            if (shareArea.isClickable) {
                shareArea.isClickable = false
                feed?.also { data ->
                    val shareFragment = WorldShareFragment()
                    shareFragment.arguments = bundleOf("data" to data)
                    // Runs only with the share dialog's result. A completed share adds one to
                    // share_num and refreshes the label; a cancelled share changes nothing.
                    shareFragment.resultCallback = { shared: Boolean ->
                        if (shared) {
                            feed?.also { it.share_num = it.share_num + 1 }
                            bindShareCount(feed!!)
                        }
                    }
                    shareFragment.showIn(this@FeedDetailActivity)
                }
                shareArea.postDelayed({ shareArea.isClickable = true }, 2000L)
            }
        }

        val toolbarMore = binding.toolbarMore
        toolbarMore.setOnClickListener {
            if (toolbarMore.isClickable) {
                toolbarMore.isClickable = false
                feed?.also {
                    // Opens the post's option sheet, sourced as "feed_detail". Nothing happens
                    // when no post is bound yet.
                    FeedDetailFragment.newInstance(it, "feed_detail")
                        .showDialog(this@FeedDetailActivity)
                }
                toolbarMore.postDelayed({ toolbarMore.isClickable = true }, 500L)
            }
        }

        // On success the fetched feed becomes the current one: the comment (and, for the author,
        // likers) pager is built and the feed rebound (FeedLoadedCallback). On any error the
        // page closes instead of showing stale or partial content.
        feedViewModel.getFeedDetail(feedId.toLong()).observe(this) { res ->
            res.onSuccess(FeedLoadedCallback(this))
            res.handleError(FinishOnErrorHandler(this))
        }
        // Each value is a follow state, shown here as the follow flag. It clears the loading shown
        // by the follow tap, stores the flag on the author's profile, updates the button and
        // announces the change on the event bus for other screens.
        observe(feedViewModel.loadingLiveData) {
            hideLoading()
            feed?.profile?.also { profile ->
                profile.followed = it
                binding.btnFollow.root.updateFollowState(profile)
            }
            EventBus.getDefault().post(FollowChangedEvent(feed?.profile?.uid!!, feed?.profile?.followed!!))
        }
        // Copies the follow flag from the received user info into the current author's profile
        // before the button is redrawn from it.
        observe(feedViewModel.userInfoLiveData) {
            feed?.profile?.followed = it.followed
            binding.btnFollow.root.updateFollowState(it)
        }

        // Clears the loading indicator and re-posts the comment like result on the event bus,
        // where comment views can pick it up.
        observe(commentViewModel.likeResult) {
            hideLoading()
            EventBus.getDefault().post(it)
        }
        val followButton = binding.btnFollow.root
        // A request is sent only when the author is not the current user and is not yet followed.
        // Since followed is false there, the second argument is true; the button never unfollows.
        followButton.setOnClickListener {
            if (followButton.isClickable) {
                followButton.isClickable = false
                feed?.profile?.also {
                    if (!LoginModel.isCurrentUser(it.uid ?: "") && !it.followed) {
                        showLoading(false)
                        feedViewModel.followUser(it.uid ?: "", !it.followed, "", "feed_detail")
                    }
                }
                followButton.postDelayed({ followButton.isClickable = true }, 500L)
            }
        }
        // Binds the intent's copy right away, so content appears before the fetch returns and is
        // then replaced.
        feed?.also { bindFeed(it) }
        // The listener given here (MultiModeHandler kind 7) answered no keyboard change, so none
        // is acted on; the comment bar sets itself up when inflated.
        KeyboardUtils.setKeyboardListener(window) { }
        // The comment bar reports its input events through CommentInputListener.
        binding.bottomComment.let { bottomComment ->
            bottomComment.listener = CommentInputListener(this)
        }
        // The page-view event uses the raw id string from the intent, so it can be sent before any
        // post is loaded.
        val event = TrackEvent("pv")
        event.page("feed_detail")
        event.putString("feed_id", feedId)
        event.putString("area", LoginModel.userInfo.region)
        event.putString("other_user_id", feed?.profile?.uid)
        event.putString("source", FeedSourceMapper.mapFeedSource(source))
        event.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Points the comment bar at the given post and reply target. With no target uid the hint
     * becomes "Reply to" plus the user's nickname; otherwise the user is inserted as a mention.
     * Then the keyboard is raised on the input.
     */
    override fun onUserInfoReceived(postId: String, user: UserInfo?, targetUid: String?) {
        binding.bottomComment.let { input ->
            input.id = postId
            input.commentUid = targetUid
            if (targetUid.isNullOrEmpty()) {
                user?.also {
                    input.editText.setHint("Reply to " + it.nickname)
                }
            } else {
                input.setAtUser(user)
            }
        }
        KeyboardUtils.showKeyboard(binding.bottomComment.editText)
    }

    /**
     * A touch-down whose y lies above or below the focused EditText hides the keyboard. Only the
     * vertical bounds are checked. For example, with the field at y 1800 and height 120, a touch
     * at 1700 or 1950 hides it, while 1850 does not. The event is always passed on afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.also {
                if(it is EditText) {
                    val loc = intArrayOf(0, 0)
                    it.getLocationInWindow(loc)
                    if (ev.y < loc[1] || ev.y > loc[1] + it.height) {
                        KeyboardUtils.hideKeyboard(binding.bottomComment.editText)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Repeats the comment like with the same type and comment id; the outcome returns through
     * likeResult.
     */
    override fun onRequestFailed(type: Int, commentId: String, uid: String) {
        commentViewModel.likeComment(type, commentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so this destroyed page no longer receives
        // subscribed events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFeedEdit(feedEditEvent: FeedEditEvent) {
        // The page closes when the edited post equals the one shown, compared with ==.
        if (feedEditEvent.feed == feed) {
            finish()
        }
    }

    @Subscribe
    fun onFeedDelete(feedDeleteEvent: FeedDeleteEvent) {
        // The same == match against the shown post closes the page after a delete.
        if (feedDeleteEvent.feed == feed) {
            finish()
        }
    }

    @Subscribe
    fun onFeedDislike(feedDisLikeEvent: FeedDislikeEvent) {
        // The page also closes when the user marks the shown post as disliked.
        if (feedDisLikeEvent.feed == feed) {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // These lifecycle overrides only add tracing calls around the super calls; their timing
        // points sit before and after super.
        QAPMActionInstrumentation.onKeyDownAction(keyCode,FeedDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(FeedDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(FeedDetailActivity::class.java.name)
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(FeedDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(FeedDetailActivity::class.java.name)
        super.onStop()
        // Stay-time event. For example, resumed at 10000 ms and stopped at 25000 ms gives an
        // interval of 15000.
        val event = TrackEvent("epv")
        event.page("feed_detail")
        event.putString("feed_id", feedId)
        event.putString("area", LoginModel.userInfo.region)
        event.putString("other_user_id", feed?.profile?.uid)
        event.putString("source", FeedSourceMapper.mapFeedSource(source))
        event.putLong(System.currentTimeMillis() - lastResumeTime, "interval")
        event.track()
    }

    @Subscribe
    fun onFeedCommentLoaded(commentListResult: CommentListResult) {
        // The comment list's total overrides the comment_num set by bindFeed. A total of zero
        // leaves the label empty rather than showing 0.
        MomentTabs.updateTabCount(binding.momentTab, commentListResult.total_count, "comment")
        if (commentListResult.total_count > 0) {
            binding.commentCount.text = commentListResult.total_count.formatCount()
        } else {
            binding.commentCount.text = ""
        }
    }

    /**
     * Refreshes every view from the given post and chooses one of three layouts. A blank author
     * uid shows only the unavailable notice. If either side has blocked the other, the profile
     * stays and the notice appears, with the text, poll area, tabs and comment bar hidden.
     * Otherwise the full content is shown.
     */
    internal fun bindFeed(feed :FeedBean) {
        binding.avatar.bindUser(feed.profile, true)
        binding.avatar.setOnClickListener(ProfileClickHandler(1, this, feed))
        binding.ivGender.genderView.setGender(feed.profile)
        binding.tvNickname.text = feed.profile.nickname
        binding.tvPostTime.text = TimeFormatter.format(feed.create_ts)
        binding.tvFeed.text =
            ChatUiUtils.linkifyBioWithDefaults(feed.content, binding.tvFeed, true, OpenUserTimelineHandler(this))[0] as CharSequence
        // In the blocked case this is overridden to hidden below.
        binding.budArea.visibility = if (feed.work_info == null) View.GONE else View.VISIBLE
        val postInvisible = feed.profile.uid.isNullOrBlank()
        if (postInvisible) {
            binding.feedContentArea.visibility = View.GONE
            binding.momentTab.visibility = View.GONE
            binding.momentPager.visibility = View.GONE
            binding.profileArea.visibility = View.GONE
            binding.bottomComment.visibility = View.GONE
            binding.postInvisible.visibility = View.VISIBLE
        } else if (!feed.profile.blocked && !feed.profile.blocked_me) {
            binding.postInvisible.visibility = View.GONE
            binding.feedContentArea.visibility = View.VISIBLE
            binding.momentTab.visibility = View.VISIBLE
            binding.momentPager.visibility = View.VISIBLE
            binding.profileArea.visibility = View.VISIBLE
            binding.bottomComment.visibility = View.VISIBLE
        } else {
            binding.postInvisible.visibility = View.VISIBLE
            binding.momentTab.visibility = View.GONE
            binding.momentPager.visibility = View.GONE
            binding.bottomComment.visibility = View.GONE
            binding.tvFeed.visibility = View.GONE
            binding.budArea.visibility = View.GONE
            binding.operationBar.visibility = View.GONE
            binding.profileArea.visibility = View.VISIBLE
        }
        // The cover, name, creator and counts are filled only for a published work; an unpublished
        // one gets a plain background, and both kinds stay clickable.
        val budEntity = feed.work_info
        if (budEntity != null) {
            // Only a published bud shows its cover and details
            val published = budEntity.isPublished
            binding.tvCenterContent.visibility = if (published) View.GONE else View.VISIBLE
            if (published) {
                binding.ivBud.loadBudImage(budEntity, ImageView.ScaleType.CENTER_CROP)
                binding.ivBud.setBackgroundColor(getColor(R.color.uni_bg_6))
                binding.tvBudName.text = budEntity.name
                binding.budAvatar.bindUser(budEntity.profile, true)
                binding.tvCreatorName.text = budEntity.profile?.nickname
                binding.tvPlaying.text = "${getString(R.string.playing)}·${budEntity.online_num.formatCount()}"
                // Standard-type works label the act count as played and other types as collect.
                binding.tvPlayed.text = "${getString(if (budEntity.isStandardType) R.string.played else R.string.collect)}·${budEntity.act_num.formatCount()}"
            } else {
                binding.ivBud.setBackgroundColor(getColor(R.color.uni_bg_3))
            }
            binding.budArea.setOnClickListener(FeedWorkClickListener(binding.budArea, budEntity))
        }
        // Repeats the published check, so views are shown or hidden even if their content was not
        // set above, and the default image is restored when there is no work.
        val workInfo = feed.work_info != null && feed.work_info!!.isPublished
        binding.tvBudName.visibility = if (workInfo) View.VISIBLE else View.GONE
        binding.budAvatar.visibility = if (workInfo) View.VISIBLE else View.GONE
        binding.tvCreatorName.visibility = if (workInfo) View.VISIBLE else View.GONE
        // Here work_info is non-null, so the playing count appears only for standard-type works.
        binding.tvPlaying.visibility = if (workInfo && feed.work_info?.isStandardType != false) View.VISIBLE else View.GONE
        binding.tvPlayed.visibility = if (workInfo) View.VISIBLE else View.GONE
        binding.tvCenterContent.visibility = if (workInfo) View.GONE else View.VISIBLE
        if (!workInfo) {
            binding.ivBud.setImageResource(R.drawable.bg_feed_bud_item)
        }

        // A starting count from the post, later replaced when the comment list reports its total.
        MomentTabs.updateTabCount(binding.momentTab, feed.comment_num, "comment")
        if (feed.comment_num > 0) {
            binding.commentCount.text = feed.comment_num.formatCount()
        } else {
            binding.commentCount.text = ""
        }
        // bindLikeState, bindShareCount and bindVote are also called alone after local changes, so
        // each redraws only its own views.
        bindLikeState(feed)
        bindShareCount(feed)
        bindVote(feed)
        if (feed.pics.isNullOrEmpty()) {
            binding.feedImageLayout.visibility = View.GONE
        } else {
            binding.feedImageLayout.visibility = View.VISIBLE
            binding.feedImageLayout.setImages(feed.profile.uid, feed.pics!!)
        }
        if (feed.videos.isNullOrEmpty()) {
            binding.feedVideoLayout.visibility = View.GONE
        } else {
            binding.feedVideoLayout.visibility = View.VISIBLE
            // Each video entry's type is set to 1 on the post's own list before the layout
            // receives it.
            binding.feedVideoLayout.setImages(feed.profile.uid, feed.videos!!.apply {
                forEach { it.type = 1 }
            })
        }
    }

    /**
     * Shows a positive like count, or an empty label at zero, and colors it by the liked flag. It
     * also refreshes the likes tab count.
     */
    private fun bindLikeState(feed: FeedBean) {
        if (feed.like_num > 0) {
            binding.likeCount.text = feed.like_num.formatCount()
        } else {
            binding.likeCount.text = ""
        }
        binding.like.setIsLike(feed.is_like)
        if (feed.is_like) {
            binding.likeCount.setTextColor(ColorResolver.getColor(R.color.uni_main_1))
            // The flag is cleared only after the animation plays, so a rebind from the fetch does
            // not replay it.
            if (likeAnimPending) {
                binding.like.playLikeAnim()
                likeAnimPending = false
            }
        } else {
            binding.likeCount.setTextColor(ColorResolver.getColor(R.color.text_color_2))
        }
        MomentTabs.updateTabCount(binding.momentTab, feed.like_num, "like")
    }

    private fun bindShareCount(feed: FeedBean) {
        // Zero or a negative value leaves the label empty.
        if (feed.share_num  > 0) {
            binding.shareCount.text = feed.share_num.formatCount()
        } else {
            binding.shareCount.text = ""
        }
    }

    /**
     * Hides the poll area when the post has none. When the poll has a topic, it draws it and sends
     * the poll page view only once per page instance. A tap on an option sends a vote if the poll
     * is still open and the user has not voted.
     */
    @Synchronized
    internal fun bindVote(feed: FeedBean) {
        binding.voteArea.visibility = if (feed.vote_info == null) View.GONE else View.VISIBLE
        feed.vote_info?.also { voteInfo ->
            if (voteInfo.topic.isNotEmpty()) {
                // The activity's current feed is passed, not the parameter.
                this@FeedDetailActivity.binding.voteArea.setVoteInfo(voteInfo, false, this@FeedDetailActivity.feed)
                if (!voteTracked) {
                    voteTracked = true
                    val event = TrackEvent("pv")
                    event.page("feed_vote")
                    event.putString("source", "feed_detail")
                    event.track()
                }
            }
            // For example, deadline_ts 1000 with now at 900 seconds accepts the tap and reports
            // time_remaining 100. At 1000 or later, or with a negative index, the tap is ignored.
            binding.voteArea.setOnItemClickListener { index, _, bean ->
                if (bean?.vote_info != null && index >= 0 && ((bean.vote_info?.deadline_ts
                        ?: 0L) > System.currentTimeMillis() / 1000)
                ) {
                    if (bean.vote_info?.user_voting_indexes.isNullOrEmpty()) {
                        showLoading()
                        // The loading indicator shown here is cleared by the result callbacks.
                        feedViewModel.voteFeed(bean, listOf(index)).observe(this) {
                            // The reply's vote_info (counts, the user's choice) goes into the
                            // bean of the click, which is then rebound.
                            it.onSuccess(VoteUpdateCallback(this, bean))
                            it.handleError(ErrorDismissHandler(this))
                        }
                        val event = TrackEvent("click")
                        event.page("feed_vote")
                        event.element("vote_click")
                        // Reports the option's count before this vote. An out-of-range index gives
                        // 0.
                        event.putInt(bean.vote_info?.option_votes?.getOrNull(index) ?: 0, "vote_counts")
                        event.putInt(index, "idx")
                        event.putLong((bean.vote_info?.deadline_ts
                            ?: 0L) - System.currentTimeMillis() / 1000, "time_remaining")
                        event.putLong(bean.id, "feed_id")
                        event.putString("other_user_id", bean.profile.uid)
                        event.putString("source", "feed_detail")
                        event.track()
                    }
                }
            }
        }
    }

    /**
     * Makes sure bindVote tracks the poll page view only once, however often the post is rebound.
     */
    private var voteTracked = false
}
