package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.callbacks.ListenerDispatcher
import app.click.DialogCallback
import app.event.PairEvent
import app.feature.async.FeatureLikeCoroutine
import app.feature.async.FeatureLikeResultHandler
import app.feature.model.MomentPagerAdapter
import app.feature.tracking.FeatureTabSelectionListener
import app.feature.tracking.ScriptDescriptionClickListener
import app.feature.tracking.ScriptQaClickListener
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui.binding.FeatureDetailBinding
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.didi.drouter.annotation.Router
import keyboard.KeyboardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Detail screen of a model (store work). Started with the work in the "data" extra (a [BudEntity],
 * often only its id or link filled in); "from_page"/"pre_page"/"source" extras name the caller for
 * tracking. The screen shows the work's name and reloads its details from the server; once they
 * arrive, its pager shows the comments, the users who collected it (the owner's own work only) and
 * the works that used it. A tap on the work's introduction shows or hides the hint line under it
 * (ToggleClickListener). A work with scripts shows a line that opens its scripts' description,
 * and a question icon that explains what scripts are. The author's avatar and name open the author's
 * timeline; another user's work has a follow button for its author, kept in step with PairEvent. While the keyboard is open, the comment bar is in its
 * reply form on the comments page (ListenerDispatcher 6); its like shows and sends the user's like of the work. The route /feature/detail opens it with the work's "id".
 */
@Router(scheme = ".*", host = ".*", path = "/feature/detail")
class FeatureDetailActivity : Hilt_FeatureDetailActivity<FeatureDetailBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** The work shown; replaced by the loaded details once they arrive. */
    var budEntity: BudEntity = BudEntity()

    val viewModel: FeatureDetailModel by viewModels()

    val commentViewModel: CommentViewModel by viewModels()

    /** 1 when the label dialog (instead of the work-tag dialog) is used for choosing tags. */
    var mode: Int = 0

    /** Request code handed to the tag choosing dialogs. */
    var requestCode: Int = 0

    /** Whether the script hint below the title is shown. */
    var hintShown: Boolean = false

    /** The tabs' pager, made once the work's details (and so its owner) are known. */
    private var pagerAdapter: MomentPagerAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater): FeatureDetailBinding =
        FeatureDetailBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("data") as? BudEntity)?.let { budEntity = it }
            ?: intent.getStringExtra("id")?.let { budEntity = BudEntity(id = it) }
        binding.scriptView.setOnClickListener(ScriptDescriptionClickListener(binding.scriptView, this))
        binding.scriptQaView.setOnClickListener(ScriptQaClickListener(binding.scriptQaView, this))
        binding.landingDetail.setOnClickListener(ToggleClickListener(binding.landingDetail, this))
        KeyboardUtils.observeSoftInput(window, ListenerDispatcher(this, 6))
        // The comment bar sends as the feed detail's (CommentInputListener) does; a model's comments are typed "feature".
        binding.bottomCommentView.listener = object : DialogCallback {
            // The bar's like, already toggled on the bar, is sent as the world's is (1 a like, -1 an unlike).
            override fun onConfirm() {
                val type = if (binding.bottomCommentView.binding.like.tag == true) 1 else -1
                viewModel.launch({ FeatureLikeCoroutine(viewModel, budEntity, type)() }, FeatureLikeResultHandler(viewModel, type, budEntity))
            }
            override fun onBindView(view: View) {}
            override fun onDismiss() {}
            override fun onSelect(targetId: String?, content: String, extra: String?) {
                showLoading()
                val type = if (targetId != null && targetId.contains("_")) "comment" else "feature"
                commentViewModel.loadCommentFeed(targetId ?: budEntity.id, content, type).observe(this@FeatureDetailActivity) {
                    it.onSuccess(CommentPostHandler(this@FeatureDetailActivity))
                    it.handleError(FeatureErrorHandler(this@FeatureDetailActivity))
                }
            }
        }
        EventBus.getDefault().register(this)
        showEntity()
        viewModel.detailLiveData.observe(this) { entity ->
            dismissDialog()
            if (entity != null) {
                budEntity = entity
                showEntity()
                showTabs()
            }
        }
        reloadDetail()
    }

    private fun showEntity() {
        binding.detailTitle.text = budEntity.name
        binding.landingDetail.text = budEntity.intro
        binding.scriptRow.visibility = if (budEntity.script_count > 0) View.VISIBLE else View.GONE
        binding.bottomCommentView.updateLikeState(budEntity.like_num, budEntity.liked, false)
        val profile = budEntity.profile
        binding.avatarView.bindUser(profile)
        binding.nicknameView.text = profile?.nickname.orEmpty()
        if (profile != null) {
            binding.avatarView.setOnClickListener(AvatarClickListener(binding.avatarView, this, profile))
            binding.nicknameView.setOnClickListener(UserNameClickListener(binding.nicknameView, this, profile))
        }
        val followable = profile?.uid != null && profile.uid != LoginModel.userInfo.uid
        binding.followView.visibility = if (followable) View.VISIBLE else View.GONE
        if (profile != null && followable) {
            binding.followView.updateFollowState(profile)
            binding.followView.setOnClickListener(FollowClickListener(binding.followView, this, profile))
        }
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

    /** Each tab's view carries its type as tag (MomentTabs.updateTabCount finds it by that). */
    private fun showTabs() {
        if (pagerAdapter != null) return
        val adapter = MomentPagerAdapter(this, budEntity, budEntity.id)
        pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = LayoutInflater.from(this).inflate(R.layout.tab_item_moment, null).apply {
                tag = adapter.tabs[position].type
                findViewById<TextView>(R.id.tab_motion_count).text = adapter.tabs[position].title
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(FeatureTabSelectionListener(adapter, this))
    }

    fun viewModel(): FeatureDetailModel = viewModel

    fun getModel(): FeatureDetailModel = viewModel

    fun getDetailModel(): FeatureDetailModel = viewModel

    /** Loads the work's details again (pull to refresh, retry buttons). */
    fun reloadDetail() {
        viewModel.loadDetail(budEntity.id)
    }

    /** Shows or hides the hint line under the introduction (hidden at first). */
    fun toggleHint() {
        hintShown = !hintShown
        binding.videoInfoText.visibility = if (hintShown) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** The back button in the header. */
    fun handleClick() {
        onBackPressed()
    }
}
