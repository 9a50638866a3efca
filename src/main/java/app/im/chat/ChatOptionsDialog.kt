/*
 * Shows a bottom sheet of chat actions for one target user, configured from fragment arguments
 * read in onCreateView. onViewCreated sets the starting visibility of the follow, block and report
 * rows, wires their click handlers, and asks GameDetailModel for the target's profile. When that
 * profile arrives, its observer switches the block label and may hide the group-chat row. Results
 * from either view model, or block and unblock events received through EventBus, close the dialog.
 * EventBus registration follows the view, so the subscribers only fire between onCreateView and
 * onDestroyView.
 */
package app.im.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.event.BlockSuccessEvent
import app.event.PairEvent
import app.event.UnblockSuccessEvent
import app.ui.binding.DialogDeleteChatBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginModel
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.im.chat.BaseBottomSheetDialog
import app.config3.RemoteConfigStore
import app.ui4.copyToClipboard
import app.ui4.observe
import app.clicks.ClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4

/**
 * 自定义聊天选项对话框，用于显示更多选项
 */
class ChatOptionsDialog : BaseBottomSheetDialog() {

    companion object {
        const val STYLE_NORMAL = 0
    }

    /**
     * Assigned in onCreateView, and any access before that throws.
     */
    private lateinit var binding: DialogDeleteChatBinding

    private val gameDetailModel by viewModels<GameDetailModel>()
    val chatModel by viewModels<ChatViewModel>()
    var targetUserId: String? = null
    var budEntityId: String? = null
    var budEntity: BudEntity? = null
    var blocked = false
    private var reportVisible = false
    private var blockVisible = true
    private var followerVisible = false
    var followed = false
    var pageName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the theme is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_delete_chat, null, false)
        binding = DialogDeleteChatBinding.bind(rootView)
        // When arguments exist but the key is missing, the "" default is stored rather than null.
        // With no arguments at all the field stays null.
        targetUserId = arguments?.getString("targetUserId", "")
        budEntityId = arguments?.getString("budEntityId", "")
        pageName = arguments?.getString("pageName", "")
        val data = arguments?.getSerializable("data")
        if (data is BudEntity) {
            budEntity = data
        }
        reportVisible = arguments?.getBoolean("reportVisible") ?: false
        arguments?.getBoolean("pinnedVisible")
        arguments?.getBoolean("removeFollowerVisible")
        followerVisible = arguments?.getBoolean("followerVisible") ?: false
        followed = arguments?.getBoolean("followed") ?: false
        // Bundle.getBoolean returns false for an absent key, so the true fallback applies only
        // when arguments is null. For example, arguments without "blockVisible" hide the block
        // row.
        val showBlock = arguments?.getBoolean("blockVisible") ?: true
        if (!showBlock) {
            blockVisible = false
        }
        // Paired with the unregister in onDestroyView. Registering here, after binding is set,
        // means events never arrive before the view exists.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Only events for this dialog's target close it, and results for other users are ignored.
     */
    @Subscribe
    fun onBlock(event: BlockSuccessEvent) {
        if (TextUtils.equals(this.targetUserId, event.blockTargetUid)) {
            this.dismissAllowingStateLoss()
        }
    }

    @Subscribe
    fun onUnblock(event: UnblockSuccessEvent) {
        if (TextUtils.equals(this.targetUserId, event.blockTargetUid)) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gameDetailModel.apply {
            // Fires once the profile requested below arrives. The block row is shown again only if
            // the caller allowed it.
            observe(this@ChatOptionsDialog, userInfo) {
                if (blockVisible) {
                    binding.block.visibility = View.VISIBLE
                }
                if (it!!.blocked) {
                    binding.block.text = getString(R.string.unblock)
                } else {
                    binding.block.text = getString(R.string.block)
                }
                blocked = it.blocked

                // Group chat is offered only when neither side has blocked the other and the
                // remote "im_group_switch" value is true.
                if (it.blocked_me || blocked) {
                    binding.newGroupChatLayout.visibility = View.GONE
                } else {
                    val configData = RemoteConfigStore.getConfigValue(false, "im_group_switch") as Boolean
                    if (!configData) {
                        binding.newGroupChatLayout.visibility = View.GONE
                    }
                }
            }
            // Runs when GameDetailModel emits pageSize. It clears the IM client's blacklist entry
            // for the target and broadcasts UnblockSuccessEvent. Because this dialog is
            // registered, that event also reaches onUnblock for the same target.
            observe(this@ChatOptionsDialog, pageSize) {
                copyToClipboard(getString(R.string.unblock_successfully))
                RongIMClient.getInstance().removeFromBlacklist(targetUserId, null)
                EventBus.getDefault().post(UnblockSuccessEvent(targetUserId!!))
                dismissAllowingStateLoss()
            }
            observe(this@ChatOptionsDialog, error) {
                it.message?.let { it1 -> copyToClipboard(it1) }
                dismissAllowingStateLoss()
            }
        }
        chatModel.apply {
            // A pair result is forwarded to other EventBus listeners before the dialog closes.
            observe(this@ChatOptionsDialog, nameCountPair) {
                EventBus.getDefault().post(PairEvent(it))
                dismissAllowingStateLoss()
            }
            observe(this@ChatOptionsDialog, error) {
                it.message?.let { it1 -> copyToClipboard(it1) }
                dismissAllowingStateLoss()
            }
        }
        // Skips the lookup for the signed-in user and for an empty target. For them the userInfo
        // observer never runs, so the block label keeps its layout text.
        if (!TextUtils.equals(LoginModel.userInfo.uid, targetUserId) && !TextUtils.isEmpty
        (targetUserId)) {
            gameDetailModel.getUserInfo(targetUserId!!)
        }
        if (followerVisible) {
            binding.follower.visibility = View.VISIBLE
        } else {
            binding.follower.visibility = View.GONE
        }
        // Label and icon both follow the followed argument. They are set once here and are not
        // refreshed by this class.
        binding.follower.text = if (followed) {
            getString(R.string.unfollow)
        } else {
            getString(R.string.follow)
        }
        binding.followIcon.setImageResource(if (followed) {
            R.drawable.chat_unfollow
        } else {
            R.drawable.chat_follow
        })
        binding.followLayout.setOnClickListener(SharedClickDispatcher2(this, 6))
        if (blockVisible) {
            binding.block.visibility = View.VISIBLE
        } else {
            binding.block.visibility = View.GONE
        }
        binding.cancel
            .setOnClickListener(ClickDispatcher(this, 3))
        if (reportVisible) {
            binding.report.visibility = View.VISIBLE
        } else {
            binding.report.visibility = View.GONE
        }
        binding.reportLayout.setOnClickListener(SharedClickDispatcher4(this, 4))
        binding.blockLayout.setOnClickListener(SharedClickDispatcher3(this, 5))
        binding.newGroupChatLayout.setOnClickListener {
            // Ignores taps that arrive while the row is disabled.
            if (!it.isClickable) {
                return@setOnClickListener
            }
            it.isClickable = false
            // With a null target nothing is launched and the dialog stays open, but the row is
            // still re-enabled below.
            targetUserId?.let { it1 ->
                val intent = Intent(context, FriendSelectListActivity::class.java)
                val toIntArray = mutableListOf(it1)
                // Passes the target as a one-element ArrayList under "ids", so the selector starts
                // with this user.
                intent.putExtra("ids", ArrayList(toIntArray))
                intent.putExtra("from", "group_chat_add")
                intent.putExtra("receiver", "UniConversationActivity")
                startActivity(intent)
                dismissAllowingStateLoss()
            }
            // Re-enable the button shortly after to prevent double taps
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }
}
