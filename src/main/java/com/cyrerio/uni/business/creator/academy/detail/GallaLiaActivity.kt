/*
 * Shows one tutorial's detail page: it reads academyId from the launching intent, asks
 * CreatorCenterViewModel for the detail, and fills a web view, the author row, the follow button,
 * counters and a tabbed pager from the result. The comment bar at the bottom is prepared by
 * onUserInfoReceived and its keyboard is hidden by touches elsewhere. Follow and comment-like
 * results arrive as LiveData from the two view models and are re-posted on EventBus, while comment
 * totals come back in through EventBus. onCreate registers every observer before firing the detail
 * request, and EventBus registration there is balanced by unregistration in onDestroy.
 */
package com.cyrerio.uni.business.creator.academy.detail

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.EditText

import androidx.activity.viewModels

import databinding.ActivityTutorialDetailBinding

import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.login.entity.UserInfo

import app.click.MomentTabs
import app.ui2.ActionHandler
import app.explore.LoginCallback
import analytics.TrackEvent
import app.callbacks.CallbackHandler
import gallalia.BackButtonListener
import gallalia.FollowClickListener
import gallalia.TutorialPagerAdapter
import gallalia.TutorialTabListener
import app.im.chat.ClickListener
import app.creator.academy.hasProfileUid
import app.bud.util.TimeFormatter
import app.bud.util.formatCount
import app.ui4.observe
import app.ui4.loadUri
import keyboard.KeyboardUtils as CommentViewRefresher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 教程详情页
 */
@QAPMInstrumented
@Router(scheme = ".*", host = ".*", path = "/creator/academy/detail")
class GallaLiaActivity :
    Hilt_GallaLiaActivity<ActivityTutorialDetailBinding>(),
    LoginCallback {

    /**
     * Set from each detail emission and read by the like tracking, the follow observer and the
     * click listeners; null until the first result arrives.
     */
    var academyDetail: CreatorAcademyBean? = null


    val creatorViewModel: CreatorCenterViewModel by viewModels()
    val commentViewModel by viewModels<CommentViewModel>()
    /**
     * Falls back to an empty string when the extra is missing, and that empty id is still passed
     * to getAcademyDetail.
     */
    val academyId: String by lazy {
        intent.getStringExtra("academyId") ?: ""
    }
    private val fromPage: String by lazy {
        intent.getStringExtra("fromPage") ?: ""
    }
    private val fromTab: String by lazy {
        intent.getStringExtra("fromTab") ?: ""
    }
    /**
     * Makes sure the page-view event is sent once per activity instance, even if the detail
     * LiveData emits again.
     */
    private var tracked = false

    /**
     * Points the comment bar at a target before the keyboard opens. With an empty or null replyId,
     * the hint becomes "Reply to <nickname>", and only if at is non-null, so a null at keeps the
     * previous hint. With a replyId, the user is attached as an @-mention instead.
     */
    override fun onUserInfoReceived(
        id: String,
        at: UserInfo?,
        replyId: String?,
    ) {
        binding.bottomComment.id = id
        binding.bottomComment.commentUid = replyId
        if (replyId.isNullOrEmpty()) {
            at?.let { binding.bottomComment.editText.setHint("Reply to ${it.nickname}") }
        } else {
            binding.bottomComment.setAtUser(at)
        }
        CommentViewRefresher.showKeyboard(binding.bottomComment.editText)
    }

    /**
     * Only ACTION_DOWN is checked, so the keyboard closes at the start of a tap, and the event is
     * always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            // 点击输入框以外的区域时收起键盘
            if (view != null && view is EditText && isTouchOutside(view, ev)) {
                // Hides the keyboard through the comment bar's field, whichever EditText currently
                // has focus.
                CommentViewRefresher.hideKeyboard(binding.bottomComment.editText)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares only the vertical position of the touch with the field's top and bottom in window
     * coordinates. For example, a field at top 1500 with height 120 covers 1500..1620, so a touch
     * at y=900 counts as outside, but a touch beside the field at y=1550 does not.
     */
    private fun isTouchOutside(
        editText: EditText,
        ev: MotionEvent,
    ): Boolean {
        val location = IntArray(2)
        editText.getLocationInWindow(location)
        val top = location[1]
        val bottom = top + editText.height
        return ev.y !in top.toFloat()..bottom.toFloat()
    }

    /**
     * Sends the like or unlike request for a comment and then logs a click event, where type 1 is
     * recorded as is_like=true. creator_id is empty if the detail has not loaded yet.
     */
    override fun onRequestFailed(
        type: Int,
        id: String,
        uid:String
    ){

        commentViewModel.likeComment(type, id)
        val event: TrackEvent = TrackEvent.EventFactory.clickEvent("tutorial_detail").apply {
            setPageElement("comment_like")
            putString("tutorial_id", academyId)
            putString("comment_id", id)
            putString("creator_id", academyDetail?.uid ?: "")
            putString("other_user_id", uid)
            putBoolean("is_like", type == 1)
        }
        event.track()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityTutorialDetailBinding = ActivityTutorialDetailBinding.inflate(inflater)

    /**
     * The tracing call runs before super so that the measured span includes the base class setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val traceId = GallaLiaActivity::class.java.getName()
        QAPMTraceEngine.startTracing(traceId)
        super.onCreate(savedInstanceState)
        // The activity must be registered before comment list results are posted, or
        // onFeedCommentLoaded misses them.
        EventBus.getDefault().register(this)
        binding.toolbarTitle.text = getString(R.string.tutorial_detail)
        binding.toolbarBack.setOnClickListener(
            BackButtonListener(binding.toolbarBack, this)
        )

        binding.webView.setWebChromeClient(WebChromeClient())
        // The embedded player page needs JavaScript. The default WebViewClient keeps navigation
        // inside this web view.
        binding.webView.getSettings().setJavaScriptEnabled(true)
        binding.webView.setWebViewClient(WebViewClient())

        binding.bottomComment.listener = TutorialActionListener(this)
        CommentViewRefresher.setKeyboardListener(
            this.getWindow(),
            ActionHandler(
                binding.bottomComment,
                2 or 1
            )::onHeightChanged
        )

        initFollowButton()

        // 观察教程详情
        observe(creatorViewModel.academyDetail) {
            academyDetail = it.detail
            academyDetail?.let { detail ->
                binding.webView.loadUrl("https://www.youtube.com/embed/${detail.video}")
                // Authors with a profile get a tappable avatar and the follow button. Authors
                // without one get only an icon and a name, and the follow button is hidden.
                if (detail.hasProfileUid()) {
                    binding.avatar.bindUser(academyDetail?.profile, true)
                    binding.tvNickname.text = academyDetail?.profile?.nickname
                    binding.avatar.setOnClickListener(
                        ClickListener(
                            4,
                            this,
                            academyDetail!!
                        )
                    )
                    // detail.profile is assumed non-null here because hasProfileUid passed, so the
                    // !! would throw otherwise.
                    binding.btnFollow.rootView.updateFollowState(detail.profile!!)
                } else {
                    binding.avatar.getImageView().loadUri(Uri.parse(academyDetail?.author_icon))
                    binding.tvNickname.text = academyDetail?.author_name
                    binding.btnFollow.root.setVisibility(View.GONE)
                }

                binding.tvVideoDesc.text = detail.title
                binding.featureTvViewCount.text = detail.view_count.formatCount()
                // created_at is multiplied by 1000 before formatting, which turns a seconds value
                // such as 60 into 60000.
                binding.tvTime.text = TimeFormatter.DATE_FORMAT.format(detail.created_at * 1000)
                binding.bottomComment.updateLikeState(detail.like_count, detail.liked, false)
                // viewpager2
                val tutorialPagerAdapter = TutorialPagerAdapter(this)
                tutorialPagerAdapter.academyBean = detail
                binding.momentPager.adapter = tutorialPagerAdapter
                TabLayoutMediator(binding.momentTab, binding.momentPager, CallbackHandler(this, 7)).attach()
                binding.momentTab.addOnTabSelectedListener(TutorialTabListener(this))
            }
            // This runs even when the detail is null, in which case creator_id is sent empty and
            // tracked still becomes true.
            if (!tracked) {
                val pageView: TrackEvent =
                    TrackEvent.EventFactory.pageViewEvent("tutorial_detail").apply {
                        putString("tutorial_id", academyId)
                        putString("from_page", fromPage)
                        putString("from_tab", fromTab)
                        putString("creator_id", academyDetail?.uid ?: "")
                    }
                pageView.track()
                tracked = true
            }
        }

        observeFollowStateChange()
        observeCommentLike()

        // 调用 getAcademyDetail
        creatorViewModel.getAcademyDetail(academyId)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    private fun initFollowButton() {
        val root = binding.btnFollow.rootView
        root.setOnClickListener(FollowClickListener(root, this))
    }

    /**
     * Requires academyDetail.profile to be non-null when a follow result arrives, because the
     * event below unwraps uid and followed with !!. The posted FollowChangedEvent lets other
     * subscribers refresh their own follow state.
     */
    private fun observeFollowStateChange() {
        observe(creatorViewModel.followState) {
            dismissDialog()
            academyDetail?.profile?.let { profile ->
                profile.followed = it
                binding.btnFollow.rootView.updateFollowState(profile)
            }
            EventBus.getDefault().post(
                FollowChangedEvent(
                    academyDetail?.profile?.uid!!,
                    academyDetail?.profile?.followed!!
                )
            )
        }
    }

    private fun observeCommentLike() {
        // Re-posts the like result on EventBus, so other subscribers can refresh the comment's
        // like state.
        observe(commentViewModel.likeResult) { eventResult ->
            dismissDialog()
            EventBus.getDefault().post(eventResult)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives comment list results from EventBus and writes event.total_count into the tab
     * labelled "comment".
     */
    @Subscribe
    fun onFeedCommentLoaded(event: CommentListResult) {
        MomentTabs.updateTabCount(
            binding.momentTab,
            event.total_count,
            "comment"
        )
    }

    /**
     * This override and the lifecycle overrides below only wrap the super call with
     * performance-monitor hooks. Begin hooks run before super and end hooks run after it.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, GallaLiaActivity::class.java.getName());
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(GallaLiaActivity::class.java.getName());
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(GallaLiaActivity::class.java.getName());
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(GallaLiaActivity::class.java.getName());
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(GallaLiaActivity::class.java.getName());
        super.onStop()
    }

}
