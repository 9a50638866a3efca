package com.cyrerio.uni.business.home

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.click.DialogCallback
import app.click.MomentTabs
import app.network.support.handleError
import app.network.support.onSuccess
import app.explore.GameTabListener
import app.ui2.ActionHandler
import app.event.PairEvent
import binding.GameDetailBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.network.IResult
import app.home.callbacks.GameDetailLikeCallback
import app.home.callbacks.likeBudCoroutine
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginModel
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayoutMediator
import moment.adapter.MomentPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2

/**
 * Detail screen of a world (game work). Started with the work in the "data" extra (a [BudEntity],
 * often only its id or link filled in); "from_page", "source" and "from_tab" extras name the caller
 * for tracking. The screen shows the work's name, its author (avatar and name open the author's
 * timeline; another user's work has a follow button, kept in step with PairEvent), its id (a tap copies it) and the topic it was posted under (a tap opens the topic),
 * and reloads its details from the server; once they arrive, its pager shows the comments and, on the
 * user's own world, the users who liked it. The route /world/detail opens it with the work's "id".
 */
@Router(scheme = ".*", host = ".*", path = "/world/detail")
class GameDetailActivity : Hilt_GameDetailActivity<GameDetailBinding>() {

    /**
     * Like results from list screens pass through here (under the names their callers use) so an
     * open detail screen of the same work follows them: the latest one is kept, and a detail
     * screen takes it into its work and its view model's like state when the ids match.
     */
    companion object LikeGuideHelper {
        private val listLikes = MutableLiveData<LikeResult>()

        private fun postLike(result: LikeResult?) {
            if (result != null) listLikes.postValue(result)
        }

        fun notifyLike(result: LikeResult?) = postLike(result)

        fun syncLikeResult(result: LikeResult?) = postLike(result)

        fun handleLikeResult(result: LikeResult?) = postLike(result)

        fun updateLike(result: LikeResult?) = postLike(result)

        fun showLikeGuide(result: LikeResult?) = postLike(result)

        /** Ids of other users' worlds joined from a detail screen in this run of the app. */
        val joinedWorldIds = mutableSetOf<String>()
    }

    /** Set once the world's scene has been launched from this screen (a server of its list). */
    var enteredWorld = false

    /** The work shown; replaced by the loaded details once they arrive. */
    var budEntity: BudEntity = BudEntity()

    /** The open text selection and its text (app.explore.CopySuccessListener copies it; AppBarOffsetListener closes it on scroll). */
    var selectTextHelper: com.cyrerio.uni.business.timeline.view.SelectTextHelper? = null
    var selectedText: String = ""

    val viewModel: GameDetailModel by viewModels()

    val commentViewModel: CommentViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater): GameDetailBinding =
        GameDetailBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("data") as? BudEntity)?.let { budEntity = it }
            ?: intent.getStringExtra("id")?.let { budEntity = BudEntity(id = it) }
        binding.avatarView.setOnClickListener(AvatarClickListener(binding.avatarView, this))
        binding.nicknameView.setOnClickListener(ProfileClickListener(binding.nicknameView, this))
        binding.idView.setOnClickListener(CopyIdClickListener(binding.idView, this))
        // A world's server list (click 17 of SharedClickDispatcher2: the join-server sheet).
        binding.serverListView.isVisible = true
        binding.serverListView.setOnClickListener(SharedClickDispatcher2(this, 17))
        // The comment bar sends as the feed detail's (CommentInputListener) does; a world's comments are typed "game".
        binding.commentView.listener = object : DialogCallback {
            // The bar's like, already toggled on the bar, is sent as a world's like (1 a like, -1 an unlike).
            @Suppress("UNCHECKED_CAST")
            override fun onConfirm() {
                val type = if (binding.commentView.binding.like.tag == true) 1 else -1
                viewModel.launch({ likeBudCoroutine(viewModel, budEntity, type) as IResult<LikeResult> }, GameDetailLikeCallback(viewModel, type, budEntity))
            }
            override fun onBindView(view: android.view.View) {}
            override fun onDismiss() {}
            override fun onSelect(targetId: String?, content: String, extra: String?) {
                showLoading()
                val type = if (targetId != null && targetId.contains("_")) "comment" else "game"
                commentViewModel.loadCommentFeed(targetId ?: budEntity.id, content, type).observe(this@GameDetailActivity) {
                    it.onSuccess(CommentSubmitHandler(this@GameDetailActivity))
                    it.handleError(ErrorHandler(this@GameDetailActivity))
                }
            }
        }
        EventBus.getDefault().register(this)
        showEntity()
        viewModel.budResult.observe(this) { entity ->
            dismissDialog()
            if (entity != null) {
                budEntity = entity
                showEntity()
                showTabs()
            }
        }
        listLikes.observe(this) { like ->
            if (like.id == budEntity.id) {
                budEntity.liked = like.liked
                budEntity.like_num = like.like_num
                viewModel.likeResult.value = like
            }
        }
        viewModel.loadDetail(budEntity.id)
    }

    private fun showEntity() {
        binding.detailTitle.text = budEntity.name
        binding.avatarView.bindUser(budEntity.profile)
        binding.nicknameView.text = budEntity.profile?.nickname.orEmpty()
        binding.idView.text = budEntity.id
        binding.commentView.updateLikeState(budEntity.like_num, budEntity.liked, false)
        val profile = budEntity.profile
        binding.followView.isVisible = profile?.uid != null && profile.uid != LoginModel.userInfo.uid
        if (profile != null && binding.followView.isVisible) {
            binding.followView.updateFollowState(profile)
            binding.followView.setOnClickListener(FollowClickListener(binding.followView, profile, this))
        }
        val topic = budEntity.from_tag
        binding.topicView.isVisible = topic != null
        if (topic != null) {
            binding.topicView.text = topic.name
            binding.topicView.setOnClickListener(TopicTagClickListener(binding.topicView, this, topic))
        }
    }

    /**
     * The comment page and, on the user's own world, the like page (moment.adapter.MomentPagerAdapter),
     * made once the world's details are known; ActionHandler gives each tab its view, GameTabListener
     * restyles the chosen one.
     */
    private fun showTabs() {
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = MomentPagerAdapter(this, budEntity.id).apply { moment = budEntity }
            TabLayoutMediator(binding.tabLayout, binding.viewPager, ActionHandler(this, 0)).attach()
            binding.tabLayout.addOnTabSelectedListener(GameTabListener(this))
        }
        // The counts follow each reload (a sent comment reloads the details).
        setupMomentTab(budEntity.comment_num, "comment")
        setupMomentTab(budEntity.like_num, "like")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A follow or unfollow of the author went through (1 followed, 0 not). */
    @Subscribe
    fun onFollowEvent(event: PairEvent) {
        val profile = budEntity.profile ?: return
        if (profile.uid != event.event.first) return
        dismissDialog()
        profile.followed = event.event.second == 1
        binding.followView.updateFollowState(profile)
    }

    fun viewModel(): GameDetailModel = viewModel

    fun binding(): ViewBinding = binding

    fun setLoading(clearDialogs: Boolean) {
        showLoading(clearDialogs)
    }

    /**
     * A tab page's item count (the game-server list's rooms, type "server"), shown as MomentTabs
     * shows it on the tab whose view is tagged with the type; no such tab, nothing shown.
     */
    fun setupMomentTab(count: Int, type: String) {
        MomentTabs.updateTabCount(findViewById(R.id.tab_layout), count, type)
    }
}
