/*
 * Shows a bottom sheet of actions for one comment or entry (pin, label, edit, follow, block,
 * delete, report) and turns the caller's arguments into button visibility and labels. onCreateView
 * reads the arguments into fields and registers with EventBus. onViewCreated first attaches
 * LiveData observers and then wires the buttons. A click calls a view-model method, and the
 * matching observer posts an EventBus event and usually closes the sheet. targetUserId,
 * budEntityId, pinned, followed and blocked are shared between the click handlers and the
 * observers.
 */
package app.click

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.event.BlockSuccessEvent
import app.event.DeleteCommentSuccessEvent
import app.event.PairEvent
import app.event.PinCommentSuccessEvent
import app.event.TargetUserEvent
import app.event.UnblockSuccessEvent
import app.ui.binding.KeypadBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import app.ui4.showDialogIn
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginModel
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.im.chat.BaseBottomSheetDialog as BaseSheetFragment

/**
 * 评论功能区弹出层
 */
class CommentActionDialog : BaseSheetFragment() {
    /**
     * Assigned in onCreateView, so the observers and onViewCreated depend on onCreateView having
     * run first.
     */
    private lateinit var binding: KeypadBinding
    private val gameDetailViewModel by viewModels<GameDetailModel>()
    val chatViewModel by viewModels<ChatViewModel>()
    val commentViewModel by viewModels<CommentViewModel>()
    /**
     * Public, but onCreateView overwrites it from the arguments, so a value set on the instance
     * before it is shown is replaced (with null when there are no arguments).
     */
    var commentId: String? = null
    /**
     * Holds the long argument as text: 42L becomes "42", and a missing key gives "0".
     */
    private var feedId: String = ""
    private var setLabelEnabled: Boolean = false
    var budEntityId: String? = null
    /**
     * Compared against the current user in onViewCreated, and matched against block and unblock
     * events to decide whether this sheet should close.
     */
    var targetUserId: String? = null
    var followed: Boolean = false
    var budEntity: BudEntity? = null
    /**
     * Stays true only when there are no arguments or the flag is explicitly true; see
     * onCreateView.
     */
    private var blockVisible: Boolean = true
    var pageName: String? = null
    private var pinnedVisible = false

    /**
     * Closes the sheet when a block for this sheet's target user is posted; TextUtils.equals
     * treats two nulls as equal.
     */
    @Subscribe
    fun onBlock(event: BlockSuccessEvent) {
        if (TextUtils.equals(targetUserId, event.blockTargetUid)) {
            dismissAllowingStateLoss()
        }
    }

    private var editRating = false
    private var editLevel = false
    private var pinned = false
    private var removeFollowerVisible = false
    private var followerVisible = false
    private var reportVisible = false
    /**
     * Updated by the userInfo observer and read by the block click to choose between block and
     * unblock; it stays false until user info arrives.
     */
    var blocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, or the theme has no effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so layout params on the root of the XML are not applied.
        val view = inflater.inflate(R.layout.dialog_delete_comment, null, false)
        binding = KeypadBinding.bind(view)
        commentId = arguments?.getString("commentId", "")
        arguments?.getString("commentChildId", "")
        feedId = arguments?.getLong("feedId", 0).toString()
        budEntityId = arguments?.getString("budEntityId", "")
        targetUserId = arguments?.getString("targetUserId", "")
        pageName = arguments?.getString("pageName", "")
        // The safe cast leaves budEntity null when "data" is absent or has another type.
        budEntity = arguments?.getSerializable("data") as? BudEntity
        val feed = arguments?.getSerializable("feed")
        if (feed is FeedBean) {
            val bean = feed as FeedBean
        }

        // Comparing with true turns a missing arguments bundle (null) into false for each flag
        // below.
        reportVisible = arguments?.getBoolean("reportVisible") == true
        editRating = arguments?.getBoolean("editRating") == true

        editLevel = arguments?.getBoolean("editLevel") == true

        arguments?.getBoolean("editClassification")

        pinnedVisible = arguments?.getBoolean("pinnedVisible") == true

        removeFollowerVisible = arguments?.getBoolean("removeFollowerVisible") == true

        followerVisible = arguments?.getBoolean("followerVisible") == true

        followed = arguments?.getBoolean("followed") == true

        pinned = arguments?.getBoolean("pinned") == true

        setLabelEnabled = arguments?.getBoolean("setLabel") == true
        // getBoolean returns false for a missing key, so this hides blocking unless the caller
        // passes true; a null bundle gives null, which keeps blockVisible true.
        if (arguments?.getBoolean("blockVisible") == false) {
            blockVisible = false
        }
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so each view creation must be matched by a destroy.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Same matching rule as onBlock. The unblock observer below posts this event itself, so this
     * handler also runs for the sheet's own unblock.
     */
    @Subscribe
    fun onUnblock(event: UnblockSuccessEvent) {
        if (TextUtils.equals(targetUserId, event.blockTargetUid)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value of 0 also announces the target user (empty string when null); any value closes
        // the sheet.
        observeLiveData(gameDetailViewModel.pageIndex) {
            if (it == 0) {
                EventBus.getDefault().post(TargetUserEvent(targetUserId ?: ""))
            }
            dismissAllowingStateLoss()
        }
        // Only after user info loads does the block button get its block or unblock text and the
        // blocked flag.
        observeLiveData(gameDetailViewModel.userInfo) {
            if (blockVisible) {
                binding.block.visibility = View.VISIBLE
            }
            if (it?.blocked == true) {
                binding.block.text = getString(R.string.unblock)
            } else {
                binding.block.text = getString(R.string.block)
            }
            blocked = it?.blocked == true
        }
        // Completes an unblock: removes the user from the IM blacklist, posts the event, and
        // closes. targetUserId must be non-null here or the !! throws.
        observeLiveData(gameDetailViewModel.pageSize) {
            copyToClipboard(getString(R.string.unblock_successfully))
            RongIMClient.getInstance().removeFromBlacklist(targetUserId, null)
            EventBus.getDefault().post(UnblockSuccessEvent(targetUserId!!))
            dismissAllowingStateLoss()
        }
        observeLiveData(
            gameDetailViewModel.deleteFlag
        ) {
            budEntityId?.let {
                EventBus.getDefault().post(PinCommentSuccessEvent(it))
            }
            dismissAllowingStateLoss()
        }

        // Opens the label dialog with the entity and loaded labels; the sheet closes only when an
        // activity is available to host it.
        observeLiveData(
            gameDetailViewModel.labels
        ) { list ->
            activity?.also {
                val dialog = SetLabelDialog()
                dialog.arguments = bundleOf(
                    "data" to budEntity,
                    "labelList" to list
                )
                dialog.showDialogIn(it)
                dismissAllowingStateLoss()
            }
        }
        observeLiveData(gameDetailViewModel.errorLiveData) {
            it.message?.let {
                copyToClipboard(it)
            }
            dismissAllowingStateLoss()
        }
        observeLiveData(commentViewModel.likeSuccess) {
            feedId?.let {
                EventBus.getDefault().post(PinCommentSuccessEvent(it))
            }
            dismissAllowingStateLoss()
        }
        observeLiveData(commentViewModel.deleteSuccess) {
            EventBus.getDefault().post(DeleteCommentSuccessEvent(budEntityId))
            dismissAllowingStateLoss()
        }
        // Unlike the other error observers, this one hides the loading indicator and leaves the
        // sheet open.
        observeLiveData(commentViewModel.networkError) {
            hideLoading()
            it.message?.let {
                copyToClipboard(it)
            }
        }
        // The pair is forwarded unchanged as a PairEvent before the sheet closes.
        observeLiveData(
            chatViewModel.nameCountPair
        ) {
            EventBus.getDefault().post(PairEvent(it))
            dismissAllowingStateLoss()
        }
        observeLiveData(
            chatViewModel.errorLiveData
        ) {
            it.message?.let {
                copyToClipboard(it)
            }
            dismissAllowingStateLoss()
        }
        // User info is requested only for a non-empty target that is not the logged-in user, e.g.
        // target "u2" with own uid "u1". The observers are attached above, so the reply is
        // handled.
        if (!TextUtils.equals(LoginModel.userInfo.uid, targetUserId) && !TextUtils.isEmpty(
                targetUserId
            )
        ) {
            gameDetailViewModel.getUserInfo(targetUserId!!)
        }
        // Shown only for entities of type 1 (or when no entity is given) that allow labelling
        binding.featuredToday.visibility = if ((budEntity == null || budEntity?.type == 1) && setLabelEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The featured and report buttons share one listener class, told apart by the second
        // argument (0 here, 1 for report).
        binding.featuredToday.setOnClickListener(ReportOptionListener(this, 0))
        binding.setLabel.visibility = if (setLabelEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.setLabel.setOnClickListener {
            // Any entity whose type is not 1, including a null entity, requests kind 2; the
            // category falls back to 0.
            gameDetailViewModel.loadLabels(if (budEntity?.type == 1) 1 else 2, budEntity?.category ?: 0)
        }
        binding.editRating.visibility = if (editRating) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.editRating.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.editLevel.visibility = if (editLevel) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The sheet closes even when no activity is available to show the edit dialog.
        binding.editLevel.setOnClickListener {
            activity?.also {
                val dialog = BudEditDialog()
                dialog.arguments = bundleOf("data" to budEntity)
                dialog.showDialogIn(it)
            }
            dismissAllowingStateLoss()
        }
        binding.pinned.visibility = if (pinnedVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Text and icon follow the pinned flag passed in; the click below sends the opposite of
        // that flag.
        binding.pinned.text = getString(if (pinned) R.string.unpin else R.string.pin)
        binding.pinned.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                context ?: UniApp.getContext(),
                if (pinned) R.drawable.ic_bottom_operate_unpin else R.drawable.ic_bottom_operate_pin
            ), null, null, null
        )
        binding.pinned.setOnClickListener {
            // The pinned flag is not flipped locally, so repeated clicks send the same value until
            // the sheet is reopened.
            gameDetailViewModel.pin(budEntityId, !pinned)
        }
        binding.removeFollower.visibility = if (removeFollowerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.removeFollower.setOnClickListener {
            gameDetailViewModel.getFollow(targetUserId)
        }
        binding.follower.visibility = if (followerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // followed = true shows "unfollow" and the click sends false; the local flag is not
        // changed afterwards.
        binding.follower.text = getString(if (followed) R.string.unfollow else R.string.follow)
        binding.follower.setOnClickListener {
            gameDetailViewModel.follow(targetUserId, !followed)
        }
        binding.block.visibility = if (blockVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Uses the blocked state from the latest user info; blocking also passes budEntityId.
        binding.block.setOnClickListener {
            if (blocked) {
                gameDetailViewModel.unblock(targetUserId)
            } else {
                gameDetailViewModel.block(targetUserId, budEntityId)
            }
        }
        // Hidden for both null and empty ids; a missing "commentId" key yields "", which hides it.
        binding.delete.visibility = if (commentId.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.delete.setOnClickListener {
            // Runs only when commentId is non-null; the sheet closes when deleteSuccess arrives.
            commentId?.also {
                commentViewModel.like(it, budEntityId)
            }
        }
        binding.report.visibility = if (reportVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.report.setOnClickListener(ReportOptionListener(this, 1))
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
