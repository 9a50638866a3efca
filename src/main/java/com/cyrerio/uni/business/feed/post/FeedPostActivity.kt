/*
 * Runs the screen that composes a new feed post, or edits one passed in as the "feed" intent
 * extra. onCreate wires up the text box (length cap, counter, topic and mention handling), the
 * attached-bud card, the image and video grids and the input-menu buttons. EventBus events bring
 * back a chosen bud, the visibility, a mentioned user and the vote draft. After each media or vote
 * change, updateInputMenu recomputes which menu actions are enabled. The post button launches a
 * coroutine on the activity's main-thread scope, and the companion helpers read the activity's
 * state to build link-tag JSON, media lists with sizes and the VoteInfo.
 */
package com.cyrerio.uni.business.feed.post

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui2.ActionHandler
import analytics.TrackEvent
import android.os.Handler
import android.os.Looper
import app.feed2.HashtagMentionRunnable
import app.clicks.ClickDispatcher3
import app.ui.binding.ActivityFeedPostBinding
import app.dialog.AskDialog
import app.event.SelectUserInfoEvent
import app.feed2.FeedListLoader
import app.feed2.FeedPostClickListener
import app.visibility.Visibility as FeedVisibility
import app.feed2.imageSize
import app.feed2.prepareFeedSuccessList
import app.feed2.VideoMetaLoader
import app.feed2.VoteItemClickListener
import app.feed2.HashtagInputListener
import app.home.FeedbackImageAdapter
import app.home.FeedbackVideoAdapter
import app.feed.mediapicker.MediaPickerHelper
import app.ui6.ColorResolver.resolveColor
import app.ui6.ColorResolver.resolveString
import router.buildUri
import bio.span.AtSpan
import app.bud.util.JsonUtil
import app.bud.util.formatCount
import app.bud.util.isStandardType
import app.bud.util.ChatUiUtils.linkifyBioWithDefaults
import app.bud.util.toLinkTags
import app.topic.ui.TopicViewModel
import app.ui4.loadBudImage
import app.ui4.showDialogSafely
import app.upload.oss.OssUploaderImpl
import keyboard.KeyboardUtils
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.applovin.impl.SharedClickDispatcher5
import bio.span.BioTouchListener
import bio.span.TopicTextWatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BrilaRixEvent
import com.cyrerio.uni.business.FeedVisibilitySelect
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_IMAGE_VISIBLE as MASK_FIVE
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_VISIBLE as MASK_FOUR
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_VOTE_IMAGE_VIDEO_VISIBLE as MASK_ONE
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_VIDEO_VISIBLE as MASK_SIX
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_IMAGE_VIDEO_VISIBLE as MASK_THREE
import com.cyrerio.uni.business.common.widget.UniInputPanel.InputAction.Companion.MASK_AT_HASHTAG_VOTE_VISIBLE as MASK_TWO
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import com.cyrerio.uni.business.feed.bean.VoteInfo
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.feed.vote.VoteInfoDraftInfo
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.topic.adapter.TopicInputSelectAdapter

import dagger.hilt.android.AndroidEntryPoint

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Reached through the "/feed/post" router path. A non-null feedBean puts the screen in edit mode;
 * otherwise it creates a new post.
 */
@Router(scheme = ".*", host = ".*", path = "/feed/post")
@QAPMInstrumented
@AndroidEntryPoint
class FeedPostActivity : Hilt_FeedPostActivity<ActivityFeedPostBinding>(),
    CoroutineScope  {
    /**
     * Main-dispatcher scope that runs the post and edit coroutines; onDestroy cancels it, so work
     * still running stops when the activity is destroyed.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Delegating to coroutineScope lets a bare launch on the activity run in that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Set by bindBud and cleared by the remove button. Together with the text, it decides whether
     * closing asks for confirmation.
     */
    var bud : BudEntity? = null

    /**
     * Set only by onVoteDraftUpdate. updateInputMenu and buildVoteInfo ignore it while isDraft is
     * true.
     */
    var voteDraft: VoteInfoDraftInfo? = null

    /**
     * Becomes true as soon as post is tapped, before any request finishes, and onStop reports it
     * as is_post_success.
     */
    var postSuccess = false

    // The tallest keyboard seen so far, kept by the keyboard listener to size the bottom area.
    var keyboardHeight = 0

    val mediaHelper = MediaPickerHelper
    /**
     * Per-activity uploader used only by uploadImages and uploadVideos.
     */
    val uploader = OssUploaderImpl()

    val feedViewModel by viewModels<FeedViewModel>()

    val budViewModel by viewModels<TopicViewModel>()

    /**
     * Lazy, so the listener receives the activity and the adapter is built on first use in
     * onCreate.
     */
    val imageAdapter: FeedbackImageAdapter by lazy {
        FeedbackImageAdapter(FeedPostMediaListener(this@FeedPostActivity))
    }
    val videoAdapter: FeedbackVideoAdapter by lazy {
        FeedbackVideoAdapter(FeedPostVideoListener(this@FeedPostActivity))
    }

    /**
     * Rewrites the text after the last '#' in the whole text, not at the cursor. For "hi #fo",
     * selecting "food" gives "hi #food ", and deselecting cuts from the '#' on, giving "hi ". Text
     * with no '#' is left unchanged.
     */
    val topicAdapter = TopicInputSelectAdapter().apply {
        onTopicSelected = { topic, select ->
            val text = binding.etPost.text.toString()
            val lastIndexOfTopic = text.lastIndexOf('#')
            if(lastIndexOfTopic != -1) {
                if (select) {
                    binding.etPost.text.replace(lastIndexOfTopic + 1, text.length, topic.hash_tag_name + " ")
                } else {
                    binding.etPost.text.replace(lastIndexOfTopic, text.length, "")
                }
            }
        }
    }

    /**
     * Filled from the "feed" extra in onCreate. It picks editFeedCoroutine over postFeedCoroutine
     * and supplies stored media sizes to collectPics and collectVideos.
     */
    var feedBean : FeedBean? = null

    /**
     * Reset on every resume, so the duration sent from onStop covers only the latest visible
     * stretch.
     */
    var resumeTimeMillis : Long = 0L

    var counter: Int = 0

    /**
     * Event registration comes first, and the feed is bound only after all views are wired, so
     * bindBud and the vote view find their listeners in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(FeedPostActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, which keeps the subscriber methods below live for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this)
        val binding = binding
        // Shows the counter before any text arrives; the watcher keeps it current afterwards.
        binding.tvPostCount.text = "0/${MAX_TEXT_LENGTH}"
        val editFilters = arrayOfNulls<InputFilter>(1)
        editFilters[0] = InputFilter.LengthFilter(MAX_TEXT_LENGTH)
        // Setting the array replaces any filters the layout gave the field. Only the
        // 1000-character LengthFilter is left, and it also truncates text set from an edited feed.
        binding.etPost.filters = editFilters
        binding.etPost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The post button is enabled only for non-empty text. The counter turns uni_main_1
            // once 10 or fewer characters remain: at 990 characters, 1000 - 990 = 10, so it
            // switches.
            override fun afterTextChanged(s: Editable?) {
                binding.tvPost.isEnabled = (s?.length ?: 0) > 0
                binding.descDeleteAll.isVisible = s?.length != 0

                binding.tvPostCount.text = "${s?.length}/${MAX_TEXT_LENGTH}"
                binding.tvPostCount.setTextColor(resolveColor(
                    if (MAX_TEXT_LENGTH - (s?.length ?: 0) <= 10) {
                        R.color.uni_main_1
                    } else {
                        R.color.text_color_3
                    }
                ))
            }
        })
        with(binding) {
            descDeleteAll.setOnClickListener(FeedPostClickListener(this@FeedPostActivity, 0))

            // Each tap handler here uses the same guard: clear isClickable, do the work, then
            // restore it 500 ms later, so a quick second tap is dropped.
            budArea.setOnClickListener {
                if (budArea.isClickable) {
                    budArea.isClickable = false
                    buildUri("/bud/select").a("bud", bud).d(null, null)
                    budArea.postDelayed(
                        { budArea.isClickable = true
                    }, 500)
                }
            }

            // Undoes bindBud: drops the bud, hides the info area and puts back the add icon, its
            // background and CENTER scaling.
            ivRemoveBud.setOnClickListener {
                if (ivRemoveBud.isClickable) {
                    ivRemoveBud.isClickable = false
                    bud = null
                    tvAddWork.isVisible = true
                    budInfoArea.isVisible = false
                    ivBud.setBackgroundColor(
                        resolveColor(
                            R.color.uni_bg_3))
                    ivBud.setImageResource(
                        R.drawable.ic_feed_bud_add)
                    ivBud.scaleType = ImageView.ScaleType.CENTER
                    ivRemoveBud.postDelayed({
                        ivRemoveBud.isClickable = true
                    }, 500)
                }
            }

            // The loading dialog cannot be cancelled. The button comes back after 500 ms whether
            // or not the launched coroutine has finished.
            tvPost.setOnClickListener {
                if (tvPost.isClickable) {
                    tvPost.isClickable = false
                    postSuccess = true
                    showLoading(false).isCancelable = false
                    if (feedBean == null) {
                        this@FeedPostActivity.launch { postFeedCoroutine(this@FeedPostActivity) }
                    } else {
                        this@FeedPostActivity.launch { editFeedCoroutine(this@FeedPostActivity) }
                    }

                    tvPost.postDelayed({
                        tvPost.isClickable = true
                    }, 500)
                }
            }

            // Closes at once only when the text is empty and no bud is attached. Images, videos or
            // a vote alone do not trigger the confirmation.
            ivClose.setOnClickListener {
                if (ivClose.isClickable) {
                    ivClose.isClickable = false
                    if (etPost.text.isNullOrEmpty() && bud == null) {
                        finish()
                    } else {
                        val dialog = AskDialog.newInstance(getString(R.string.exit_edit_hint),
                            getString(R.string.cancel), getString(
                                R.string.confirm))
                        dialog.cancelListener = View.OnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                        dialog.okListener = View.OnClickListener {
                            dialog.dismissAllowingStateLoss()
                            // The dialog finishes its own host activity, which is this screen.
                            dialog.activity?.finish()
                        }
                        dialog.showDialogSafely(it.context)
                    }
                    ivClose.postDelayed({
                        ivClose.isClickable = true
                    }, 500)
                }
            }

            // Both grids get an ItemSpacingDecoration of their own.
            mediaHelper.setupPickerGrid(this@FeedPostActivity, rvImage, imageAdapter, ItemSpacingDecoration())
            mediaHelper.setupPreviewGrid(this@FeedPostActivity, rvVideo, videoAdapter, ItemSpacingDecoration())
        }

        // The safe cast keeps the screen in create mode when the extra is missing or of another
        // type.
        val bean = intent?.getSerializableExtra("feed")
        feedBean = bean as? FeedBean
        feedBean?.let {
            // Element 0 of the result is used as the editable text with its spans; an empty result
            // clears the field.
            val linkifyResult = linkifyBioWithDefaults(it.content, binding.etPost, false)

            if (linkifyResult.size > 1) {
                val uidMap = linkifyResult[1] as HashMap<String, UserInfo>
            }

            if (linkifyResult.isNotEmpty()) {
                binding.etPost.setText(linkifyResult[0] as CharSequence)
            } else {
                binding.etPost.setText("")
            }
            // Visibility 2 is treated as private here and again below.
            binding.inputMenu.setPrivateIsChecked(it.visibility == 2)
            //如果是编辑
            if (it.work_info != null) {
                bindBud(it.work_info!!)
            }
            //投票
            if (it.vote_info != null) {
                // With a vote present, the MASK_THREE action set is applied before updateInputMenu
                // ever runs.
                binding.inputMenu.setActionsEnabled(MASK_THREE)
                // return@let leaves only this block, so the media lists are skipped but the lines
                // after the let still run.
                if (it.vote_info!!.topic.isEmpty()) {
                    binding.feedVote.isVisible = false
                    // A vote without a topic leaves the media lists untouched
                    return@let
                } else {
                    binding.feedVote.isVisible = true
                    binding.feedVote.setVoteInfo(it.vote_info!!, false,  feedBean)
                }
            }

            //图片
            val imageList = it.pics?.map { file ->
                UniMediaFile(null, false, file.fileKey)
            } ?: emptyList<UniMediaFile>()
            // Six or more images replace the adapter list; fewer are appended to the existing
            // data. For example, 6 pictures go through setList and 3 through addData.
            if (imageList.isNotEmpty()) {
                if (imageList.size >= MAX_IMAGE_COUNT) {
                    imageAdapter.setList(imageList.toMutableList())
                } else {
                    imageAdapter.addData(imageList.toMutableList())
                }
            }
            // Runs even with no images, so grid visibility and menu state are refreshed in both
            // cases.
            updateImageArea()

            //视频
            val videoList = it.videos?.map { file ->
                UniMediaFile(null, false, file.fileKey)
            } ?: emptyList<UniMediaFile>()
            // Same rule as images, with a limit of one: a single video already reaches
            // MAX_VIDEO_COUNT and goes through setList.
            if (videoList.isNotEmpty()) {
                if (videoList.size >= MAX_VIDEO_COUNT) {
                    videoAdapter.setList(videoList.toMutableList())
                } else {
                    videoAdapter.addData(videoList.toMutableList())
                }
            }
            updateVideoArea()
        }
        // Runs in both modes. With no feedBean, null is not 2, so a new post starts unchecked.
        binding.inputMenu.setPrivateIsChecked(feedBean?.visibility == 2)

        binding.etPost.setOnTouchListener(BioTouchListener(binding.etPost))

        binding.inputMenu.setAtActionClickListener(ClickDispatcher3(this, 9))
        // The topic button works as the at button (ClickDispatcher3 kind 9) does, with a "#"
        binding.inputMenu.setTopicActionClickListener {
            // The runnable is posted on the main looper 200 ms after the keyboard is asked to
            // hide, and the tap is tracked as a topic click on feed_edit.
            KeyboardUtils.hide(binding.etPost)
            Handler(Looper.getMainLooper()).postDelayed(HashtagMentionRunnable(this), 200)
            TrackEvent("click").apply { setPageName("feed_edit"); putString("content_type", "topic"); track() }
        }
        binding.inputMenu.setVoteActionClickListener(SharedClickDispatcher5(this, 10))
        binding.inputMenu.setVisibleActionClickListener(SharedClickDispatcher(this, 13))
        binding.inputMenu.setImageActionClickListener(SharedClickDispatcher2(this, 15))
        binding.inputMenu.setVideoActionClickListener(SharedClickDispatcher3(this, 12))

        KeyboardUtils.observeSoftInput(window, ActionHandler(this, 5))

        // One listener instance is shared by the field and the TopicTextWatcher.
        val topicListener = HashtagInputListener(this)
        binding.etPost.listener = topicListener
        // Typed "#" topics become link spans (and show the topic list) through the watcher, as the bud editor adds it
        binding.etPost.addTextChangedListener(TopicTextWatcher(binding.etPost, topicListener))

        // Topic suggestions show in a vertical list backed by topicAdapter, whose callback edits
        // etPost.
        binding.rvHashtag.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = topicAdapter
        }

        binding.feedVote.setOnItemClickListener(VoteItemClickListener(this))

        binding.feedVote.setOnCloseClickListener(FeedPostClickListener(this, 1))

        // The page-view event sends an empty source when the extra is absent.
        TrackEvent("pv").apply {
            setPageName("feed_edit")
            putString("source", intent?.getStringExtra("source")?:"")
        }.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Cancelling the scope stops any unfinished post or edit coroutine along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        coroutineScope.cancel()
    }

    /**
     * Any BrilaRixEvent posted while this screen is registered replaces the attached bud.
     */
    @Subscribe
    fun onEvent(event: BrilaRixEvent) {
        bindBud(event.budEntity)
    }

    @Subscribe
    fun onFeedVisibilitySelect(event: FeedVisibilitySelect) {
        // Only the checked state of the private toggle changes here; updateInputMenu is not
        // called.
        binding.inputMenu.setPrivateIsChecked(event.visibility == FeedVisibility.PRIVATE.value)
    }

    @Subscribe
    fun onSelectUserInfoEvent(event: SelectUserInfoEvent) {
        // Copying the text only serves to measure its length. The mention is dropped if text +
        // nickname + 2 would exceed 1000: with 990 characters, an 8-letter nickname fits (1000)
        // but a 9-letter one does not (1001).
        if (SpannableStringBuilder(binding.etPost.text).length + (event.userInfo.nickname?.length?:0) + 2 > MAX_TEXT_LENGTH) return
        binding.etPost.insertSpan(AtSpan(LinkTag("at", "@" + event.userInfo.nickname, event.userInfo.uid, event.userInfo.nickname)))
    }

    @Subscribe
    fun onVoteDraftUpdate(vote : VoteInfoDraftInfo?) {
        voteDraft = vote
        binding.feedVote.isVisible = vote != null && vote.isDraft == false
        if (vote != null) {
            // effectiveSpanValue is treated as seconds: 86400 puts the end time 24 hours after
            // now, in milliseconds.
            val endTime = System.currentTimeMillis() + vote.expireBean.effectiveSpanValue * 1000
            // Options are type-1 items with non-blank content, the same filter buildVoteInfo
            // applies.
            binding.feedVote.setVoteInfo(VoteInfo(vote.title,vote.voteItems.filter { it.type == 1 }.map { it.bean?.content?:""}.filter { !it.isBlank()},vote.expireBean.effectiveSpanValue,endTime),true,feedBean)
        }
        updateInputMenu()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityFeedPostBinding {
        return ActivityFeedPostBinding.inflate(layoutInflater)
    }

    /**
     * Passes in the number of real items, excluding the add placeholder, so the picker knows how
     * many are already chosen.
     */
    fun updateImageMenu() {
        mediaHelper.launchPicker(this, imageAdapter.data.count { !it.isAddItem })
    }

    fun updateVideoMenu() {
        mediaHelper.launchVideoPicker(this, videoAdapter.data.count { !it.isAddItem })
    }

    fun updateImageArea() {
        with(binding) {
            rvImage.isVisible = imageAdapter.hasNonAddItems()
            updateInputMenu()
        }
    }

    /**
     * Precedence, first match wins: a vote topic on the edited feed, then an active draft vote,
     * then images, videos, the edited feed's stored text, and finally the full set. The aliases
     * stand for constants such as MASK_AT_HASHTAG_VISIBLE (MASK_FOUR). textEnable reads
     * feedBean.content, not the typed text.
     */
    fun updateInputMenu() {
        with(binding) {
            val textEnable = (feedBean?.content?.length ?: 0) > 0
            val voteEnable = (feedBean?.vote_info?.topic?.length ?: 0) > 0
            // An active vote needs a draft whose isDraft is false; a null draft counts as no vote.
            val hasDraftVote = if (voteDraft == null) false else voteDraft!!.isDraft == false
            val hasImage = imageAdapter.hasNonAddItems()
            val hasVideo = videoAdapter.hasNonAddItems()
            val edge =
                if (voteEnable) {
                    MASK_FOUR
                } else if (hasDraftVote) {
                    MASK_TWO
                } else if (hasImage) {
                    MASK_FIVE
                } else if (hasVideo) {
                    MASK_SIX
                } else if (textEnable) {
                    MASK_THREE
                } else {
                    MASK_ONE
                }
            inputMenu.setActionsEnabled(edge)
        }
    }

    fun updateVideoArea() {
        with(binding) {
            rvVideo.isVisible = videoAdapter.hasNonAddItems()
            updateInputMenu()
        }
    }

    /**
     * Thin suspend wrapper that returns pairs of Uri and String from the shared uploader.
     */
    suspend fun uploadImages(
        imageAdapter: FeedbackImageAdapter,
        ts: String,
        listener: OSSProgressCallback<PutObjectRequest>?
    ): List<Pair<android.net.Uri, String>> = uploader.uploadImage(imageAdapter, ts, listener)

    suspend fun uploadVideos(
        videoAdapter: FeedbackVideoAdapter,
        ts: String,
        listener: OSSProgressCallback<PutObjectRequest>?
    ): List<Pair<android.net.Uri, String>> = uploader.uploadVideo(videoAdapter, ts, listener)

    /**
     * Non-OK results are ignored. Code 101 feeds the video adapter and code 100 the image adapter,
     * and each then refreshes its area and the menu.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            101 -> {
                mediaHelper.onPreviewResult(data, videoAdapter)
                updateVideoArea()
            }
            100 -> {
                mediaHelper.onPickedResult(data, imageAdapter)
                updateImageArea()
            }
        }
    }

    /**
     * This override and the lifecycle overrides below only wrap the super call in QAPM start and
     * end markers.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(FeedPostActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(FeedPostActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(FeedPostActivity::class.java.name)
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    @SuppressLint("MissingSuperCall")
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(FeedPostActivity::class.java.name)
        super.onStop()
        // The exit event reports the time since the last onResume, the source and whether post was
        // tapped.
        TrackEvent("epv")
            .setPageName("feed_edit")
            .putString("source",intent?.getStringExtra("source") ?: "")
            .putLong((System.currentTimeMillis() - resumeTimeMillis),"participate_interval")
            .putBoolean("is_post_success", postSuccess)
            .track()
    }

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, FeedPostActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stores the bud and fills the card. Playing and online counts show only for standard-type
     * buds; other buds label the act_num count with the collect string instead of played.
     */
    @SuppressLint("SetTextI18n")
    fun bindBud(budEntity: BudEntity) {
        bud = budEntity
        with(binding) {
            tvAddWork.isVisible = false
            budInfoArea.isVisible = true
            budAvatar.bindUser(budEntity.profile, true)
            tvBudName.text = bud!!.name
            tvCreatorName.text = bud!!.profile?.nickname
            ivBud.loadBudImage(bud!!, ImageView.ScaleType.CENTER_CROP)
            ivBud.setBackgroundColor(resolveColor(R.color.uni_bg_6))
            with(tvPlaying) {
                isVisible = if(budEntity.isStandardType) true else false
                text = getString(R.string.playing) +
                  "·${budEntity.online_num.formatCount()}"
            }
            with(tvPlayed) {
                isVisible = true
                text = (if(budEntity.isStandardType) resolveString(R.string.played) else resolveString(
                    R.string.collect
                )) + "·${budEntity.act_num.formatCount()}"
            }


        }
    }

    companion object {
        //文本区域最大文本数
        private val MAX_TEXT_LENGTH: Int = 1000

        //图片最大数量
        private val MAX_IMAGE_COUNT: Int = 6

        //视频最大数量
        private val MAX_VIDEO_COUNT: Int = 1

        //默认值0
        val EMPTY: Int = 0

        // Serializes the link tags of the post text; empty when there are none
        fun buildLinkTagsJson(activity: FeedPostActivity): String {
            // The tag list is wrapped in an outer list, so the JSON is an array holding one array.
            // No tags gives "".
            val tagGroups = ArrayList<Any>()
            val linkTags = toLinkTags(activity.binding.etPost.editableText)
            tagGroups.add(linkTags)
            val atUids = ArrayList<String>()
            var json: String? = null
            if (linkTags.isNotEmpty()) {
                json = JsonUtil.toJson(tagGroups)
                for (tag in linkTags) {
                    if (TextUtils.equals(tag.tag, "at")) {
                        // Every "at" tag must carry a uid, since the non-null assertion throws
                        // otherwise.
                        atUids.add(tag.uid!!)
                    }
                }
            }
            if (atUids.isNotEmpty()) {
                JsonUtil.toJson(atUids)
            }
            return json ?: ""
        }

        /**
         * Keyed items come first, matched to stored sizes by position: the nth keyed item takes
         * feedBean.pics[n], or 1×1 when that is absent. New files from prepareFeedSuccessList
         * follow, each measured on IO with a 1×1 fallback, and the file's second value is used as
         * the key.
         */
        suspend fun collectPics(activity: FeedPostActivity): List<FeedMediaFile> {
            val pics = mutableListOf<FeedMediaFile>()

            // Files that already carry an OSS key keep the size stored on the feed
            activity.imageAdapter.data.filterNot { it.isAddItem }
                .forEach { media ->
                    val imageKey = media.fileOssKey
                    if (!imageKey.isNullOrEmpty()) {
                        pics.add( FeedMediaFile(fileKey = imageKey, width = activity.feedBean?.pics?.getOrNull(pics.size)?.width ?: 1, height = activity.feedBean?.pics?.getOrNull(pics.size)?.height ?: 1 ))
                    }
                }
            val realPics = withContext(Dispatchers.IO) { prepareFeedSuccessList(activity) }
                .let {
                    it.map { file ->
                        withContext(Dispatchers.IO) { imageSize(file, activity) }?.let {
                            Triple(it.first, it.second, file.second as String)
                        }?: run {
                            Triple(1, 1, file.second as String)
                        }
                    }
                }
            realPics.map {
                pics.add(FeedMediaFile(fileKey = it.third, width = it.first, height = it.second))
            }
            return pics
        }

        /**
         * Works like collectPics. Keyed videos take their width, height and length from
         * feedBean.videos by position, defaulting to 1, 1 and 0. New files get their metadata on
         * IO, falling back to (1, 1, 0L).
         */
        suspend fun collectVideos(activity: FeedPostActivity): List<FeedMediaFile> {
            val vids = mutableListOf<FeedMediaFile>()

            activity.videoAdapter.data.filterNot { it.isAddItem }
                .forEach { media ->
                    val videoKey = media.fileOssKey
                    if (!videoKey.isNullOrEmpty()) {
                        vids.add( FeedMediaFile(fileKey = videoKey, width = activity.feedBean?.videos?.getOrNull(vids.size)?.width ?: 1, height = activity.feedBean?.videos?.getOrNull(vids.size)?.height ?: 1, length = activity.feedBean?.videos?.getOrNull(vids.size)?.length ?:0L ))

                    }
                }

            val realVids = withContext(Dispatchers.IO) { FeedListLoader(activity).load() }
                .let {
                    it.map { file ->
                        withContext(Dispatchers.IO) { VideoMetaLoader(file, activity).load() }?.let {
                            Pair(file.second as String, it)
                        }?: run {
                            Pair(file.second as String, Triple(1, 1, 0L))
                        }
                    }
                }
            realVids.map {
                vids.add(FeedMediaFile(fileKey = it.first, width = it.second.first, height = it.second.second, length = it.second.third))
            }
            return vids
        }

        /**
         * Returns null when there is no draft or it is still a draft. Unlike onVoteDraftUpdate, it
         * passes no end time, only the duration.
         */
        fun buildVoteInfo(activity: FeedPostActivity): VoteInfo? {
            val vote = activity.voteDraft
            vote ?: return null
            if(vote.isDraft) {
                return null
            }
            val title = activity.voteDraft!!.title
            val optionList = activity.voteDraft!!.voteItems.filter { it.type == 1 }.map { it.bean?.content?:""}.filter { !it.isBlank()}
            val duration = activity.voteDraft!!.expireBean.effectiveSpanValue
            return VoteInfo(title,
                optionList,
                duration)

        }
    }

    /**
     * Converts dp to px with rounding: with density 3, 5 dp gives 15.5, truncated to 15 px, and
     * the 10 dp bottom gives 30 px. It uses the system density, not the activity's.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.right = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.bottom = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
}
