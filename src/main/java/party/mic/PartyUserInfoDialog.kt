/*
 * Shows a party user's profile as a bottom sheet, with nickname, host badge, gender, avatar,
 * follow or block state, a chat entry, a report button and a row of mic management actions.
 * onViewCreated takes the user and mic status from the arguments, or falls back to the uid and the
 * session's mic lookup, and draws once through refreshBasicInfo. It then asks UserViewModel for
 * fresh user info and listens to followFlag for follow results. refreshFollowState redraws the
 * follow and chat area after follow results, after unblock events and on the first draw. uid and
 * micStatus are lateinit and are assigned in onViewCreated before anything here reads them.
 */
package party.mic

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import analytics.TrackEvent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickDispatcher2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didi.drouter.annotation.Router
import com.oblavex.partybasic.entity.MicStatus
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.dialog.NonScrollableLinearLayoutManager as OperationBarLayoutManager
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import androidx.core.content.ContextCompat as ResourceDrawableHelper
import databinding.DialogPartyUserInfoBinding
import app.click.BlockUserDialog
import app.event.UnblockSuccessEvent
import org.greenrobot.eventbus.Subscribe
import app.ui4.LiveDataObserver
import app.ui4.showDialogSafely
import app.im.chat.RongConnectCallback
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import logging.AppLogger
import app.party3.PartyManager
import app.ui6.ColorResolver

/**
 * Registered with DRouter for the path /party/user/profile, where the ".*" patterns let any scheme
 * and host match.
 */
@Router(scheme = ".*", host = ".*", path = "/party/user/profile")
class PartyUserInfoDialog : BaseBottomSheetDialogFragment() {

    companion object {
        const val FLAG_NONE = 0
    }


    private val viewModel by viewModels<UserViewModel>()
    /**
     * The adapter is created with the fragment and attached to operationBar in refreshBasicInfo;
     * as an inner class it can read binding to size its items.
     */
    private val adapter = MicOperationAdapter()

    var userInfo: UserInfo? = null
    /**
     * Set in onViewCreated, and left as an empty string when neither a user nor a "uid" argument
     * is given; refreshFollowState and onUnblock read it, so it must be assigned first.
     */
    lateinit var uid: String

    private lateinit var binding: DialogPartyUserInfoBinding
    lateinit var micStatus: MicStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPartyUserInfoBinding.inflate(inflater)
        return binding.root
    }

    @Subscribe
    fun onUnblock(event: UnblockSuccessEvent) {
        hideLoading()
        if (TextUtils.equals(uid, event.blockTargetUid)) {
            userInfo?.blocked = false
            refreshFollowState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A serialized "user" argument takes precedence over a plain "uid" argument.
        val user = arguments?.getSerializable("user")
        val mic = arguments?.getSerializable("mic")
        if (user == null) {
            uid = arguments?.getString("uid") ?: ""
        } else {
            userInfo = user as UserInfo
            uid = userInfo?.uid ?: ""
        }
        //外界传入的 mic 优先使用
        micStatus = if (mic == null) {
            // Without a passed mic status, the current session is searched by uid; with no session
            // or no match, a default MicStatus is used.
            PartyManager.getInstance().session?.findMicStatus(uid) ?: MicStatus()
        } else {
            mic as MicStatus
        }
        // This first draw uses only argument data, before the network result arrives.
        refreshBasicInfo()
        //查询最新userInfo
        viewModel.userInfo.observe(viewLifecycleOwner, SelectedUserHandler(this))
        viewModel.getUserInfo(uid, "party_profile")
        // Each follow result hides loading and updates the local user only if it is known; the
        // follower count is adjusted by one instead of being fetched again, so 10 becomes 11 after
        // a follow and 9 after an unfollow.
        LiveDataObserver.observe(this, viewModel.followFlag) {
            hideLoading()
            userInfo?.apply {
                followed = it
                //伪自增减
                followed_num = if (followed) {
                    followed_num + 1
                } else {
                    followed_num - 1
                }
                refreshFollowState()
            }
        }
        // The page view event prefers the uid inside userInfo and falls back to the dialog's uid.
        TrackEvent("pv").apply {
            setPageName("voice_mini_profile")
            putString("other_user_id", userInfo?.uid ?: uid)
            putString("space_id", PartyManager.getInstance().session?.room?.id)
        }.track()
    }

    fun refreshBasicInfo() {
        binding.nickName.apply {
            text = userInfo?.nickname
            // The host badge is put before the nickname only when the session reports this uid as
            // a host.
            if (PartyManager.getInstance().session?.isHostUser(uid) == true) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceDrawableHelper.getDrawable(context, R.mipmap.ic_party_online_user_host_badge_dialog),
                    null, null, null
                )
            }
        }
        binding.gender.genderView.setGender(userInfo)
        val v = binding.gender.genderIconOnly
        val layout = v.layoutParams
        // Converts 20dp to pixels with rounding, using the system display density: at density 3,
        // 20 * 3 + 0.5 = 60.5 gives 60px.
        layout.width = (20f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        layout.height = (20f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        binding.avatar.apply {
            bindUser(userInfo, true)
            setOnClickListener(UserDetailClickListener(this, this@PartyUserInfoDialog))
        }
        refreshFollowState()
        binding.operationBar.apply {
            adapter = this@PartyUserInfoDialog.adapter
            layoutManager = OperationBarLayoutManager(context)
            // The divider bar height is 10dp in pixels; at density 2.75, 27.5 + 0.5 = 28 gives
            // 28px.
            addItemDecoration(DividerDecoration((10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()))
        }
        //展示管理员操作
        val itemList = mutableListOf(
            OperationItem(
                if (micStatus.admin_mute) {
                    R.mipmap.ic_party_user_operate_open_mic
                } else {
                    R.mipmap.ic_party_user_operate_close_mic
                },
                MicMuteToggleAction(this),
                NegatedFirstAndFunction
            ),
            OperationItem(
                R.mipmap.ic_party_user_operate_take_down_mic,
                RegisterUserCallbackTask(this),
                ThreeWayCondition
            ),
            OperationItem(
                R.mipmap.ic_party_user_operate_kick,
                KickConfirmAction(this),
                NegatedAndPredicate
            )
        )

        // The three flags passed to each item's visibility predicate: whether the current user
        // hosts the session, whether the profile is the current user's own, and whether this mic
        // status carries a seated user.
        val isHost = PartyManager.getInstance().session?.isSelfHost() == true
        val isSelf = LoginModel.isCurrentUser(uid)
        val isMicOn = micStatus.partyUserInfo != null
        // Items are removed through the iterator, because removing from the list while iterating
        // it would throw ConcurrentModificationException.
        itemList.iterator().also { items ->
            while (items.hasNext()) {
                val item = items.next()
                if (!item.isVisible(isSelf, isHost, isMicOn)) {
                    items.remove()
                }
            }
        }
        // The whole bar is hidden when no action is allowed for this viewer.
        binding.operationBar.visibility = if (itemList.isEmpty()) View.GONE else View.VISIBLE
        adapter.setList(itemList)
        //举报按钮
        userInfo?.let {
            binding.report.apply {
                visibility = if (LoginModel.isCurrentUser(it.uid ?: "")) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                setOnClickListener(ReportClickListener(this, this, this@PartyUserInfoDialog))
            }
        }
    }

    private fun refreshFollowState() {
        // Following or chatting with oneself is not offered, so the area is hidden on one's own
        // profile.
        binding.friendArea.visibility = if (LoginModel.isCurrentUser(uid)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Chat connects to RongIM with the stored token and opens the private conversation with
        // this uid right away, without waiting for the connect callback, then closes the dialog.
        binding.chat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (view.isClickable) {
                    // Turning clickable off and back on after 500ms makes repeat taps within that
                    // window do nothing.
                    view.isClickable = false

                    val token = LoginModel.userInfo.rongcloud_token
                    AppLogger.info("IMModel", "login... ")
                    TrackEvent("im_message").apply {
                        putString("action", "connect")
                    }.track()
                    RongIM.connect(token, RongConnectCallback())
                    RouteUtils.routeToConversationActivity(
                        view.context,
                        Conversation.ConversationType.PRIVATE,
                        uid,
                        Bundle.EMPTY
                    )
                    dismiss()

                    view.postDelayed({
                        view.isClickable = true
                    }, 500)
                }
            }
        })

        // The label and icon are picked in priority order: blocked first, then mutual follow shown
        // as friend, then one-way following, otherwise follow.
        userInfo?.let { userInfo ->
            when {
                userInfo.blocked -> {
                    binding.tvFollow.text = getString(R.string.block)
                    binding.ivFollow.setImageResource(R.mipmap.ic_party_user_block)
                }
                userInfo.followed && userInfo.following_me -> {
                    binding.tvFollow.text = getString(R.string.friend)
                    binding.ivFollow.setImageResource(R.mipmap.ic_party_user_friends)
                }
                userInfo.followed -> {
                    binding.tvFollow.text = getString(R.string.following)
                    binding.ivFollow.setImageResource(R.mipmap.ic_party_user_following)
                }
                else -> {
                    binding.tvFollow.text = getString(R.string.follow)
                    binding.ivFollow.setImageResource(R.mipmap.ic_party_user_follow)
                }
            }

            binding.friendArea.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (view.isClickable) {
                        view.isClickable = false

                        when {
                            userInfo.blocked -> {
                                // On a blocked user the tap opens the block dialog with the target
                                // uid and the current blocked flag; an unblock comes back through
                                // onUnblock.
                                val fragment = BlockUserDialog()
                                val args = Bundle()
                                args.putString("blockTargetUid", userInfo.uid)
                                args.putBoolean("blocked", userInfo.blocked)
                                fragment.arguments = args
                                context?.showDialogSafely(fragment)
                            }

                            userInfo.followed && userInfo.following_me -> {
                                // Tapping on a friend always unfollows; the result comes back
                                // through followFlag.
                                showLoading()
                                viewModel.followUser(userInfo.uid ?: "", "", false)
                            }
                            else -> {
                                showLoading()
                                // Otherwise the tap toggles the follow state. The result arrives
                                // through followFlag, which updates followed and the count.
                                viewModel.followUser(userInfo.uid ?: "", "", !userInfo.followed)
                                TrackEvent("click").apply {
                                    setPageName("voice_mini_profile")
                                    putString("other_user_id", userInfo.uid)
                                    putString(
                                        "space_id",
                                        PartyManager.getInstance().session?.room?.id
                                    )
                                    setPageElement("follow_click")
                                    // is_follow logs the same target value that was just passed to
                                    // followUser.
                                    putBoolean("is_follow", !userInfo.followed)
                                    putString("source", "voice_room")
                                }.track()
                            }
                        }
                        // The loading view opened above stays up until followFlag or an unblock
                        // event hides it; only the tap lock ends here.
                        view.postDelayed({
                            view.isClickable = true
                        }, 500)
                    }
                }
            })
        }
    }

    private inner class MicOperationAdapter :
        BaseListAdapter<OperationItem, BaseViewHolder>(R.layout.view_mic_operation_item) {
        /**
         * Each item gets an equal share of the bar width after subtracting a 1dp gap between
         * neighbours: with a 900px bar, 3 items and density 3, the gap is 3px and each item gets
         * (900 - 2 * 3) / 3 = 298px.
         */
        override fun convert(holder: BaseViewHolder, item: OperationItem) {
            holder.setImageResource(R.id.icon, item.icon)
            holder.itemView.setOnClickListener(ClickDispatcher2(item, 24))
            val rootView = holder.itemView.rootView
            val layout = holder.itemView.rootView.layoutParams
            val size = data.size
            layout.width = (binding.operationBar.width -
                    (size - 1) * (1f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) / size
            rootView.layoutParams = layout
        }
    }

    /**
     * One action in the bar: its icon resource, what a tap runs, and a predicate over (isSelf,
     * isHost, isMicOn) that decides whether it stays in the list.
     */
    data class OperationItem(
        val icon: Int,
        val clickAction: () -> Unit,
        val isVisible: (isSelf: Boolean, isHost: Boolean, isMicOn: Boolean) -> Boolean
    )

    /**
     * Separates operation items with short vertical bars: each item after the first is inset by
     * leftOffset pixels, and onDraw fills a leftOffset-wide, dividerHeight-tall rectangle just
     * left of each child, centred on its vertical midpoint.
     */
    class DividerDecoration(private val dividerHeight: Int) : RecyclerView.ItemDecoration() {

        //px
        private val leftOffset = 1
        private val dividerPaint =
            Paint().apply {
                color = ColorResolver.resolveColor(R.color.text_color_3)
                style = Paint.Style.FILL
            }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPos = parent.getChildAdapterPosition(view)
            // The first item gets no inset, so the bar has no leading gap.
            if (itemPos != 0) {
                outRect.left = leftOffset
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            val childCount = parent.childCount
            for (childPos in 0 until childCount) {
                val v = parent.getChildAt(childPos)
                val left = v.left
                val right = v.right
                val top = v.top
                val bottom = v.bottom
                // The bar is centred on the child's midpoint: for a child from y 0 to 100 with
                // dividerHeight 28, the midpoint is 50 and the rectangle spans y 36 to 64.
                canvas.drawRect(
                    left.toFloat() - leftOffset,
                    top + (bottom - top) / 2 - dividerHeight / 2f,
                    left.toFloat(),
                    top + (bottom - top) / 2 + dividerHeight / 2f,
                    dividerPaint
                )
            }
        }
    }
}
