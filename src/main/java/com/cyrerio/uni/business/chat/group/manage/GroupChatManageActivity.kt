/*
 * Group chat management screen: loads the group given by the "groupId" extra, shows its members in
 * a five-column grid, and wires the name, nickname, quit and dismiss cards to their listeners.
 * Adding or removing members goes through the friend selection screen, whose result comes back as
 * an EventBus event tagged with this screen's receiver name. The handlers filter those ids against
 * the shared groupInfo and pass them to the view model. EventBus registration lasts from onCreate
 * to onDestroy, so results still arrive while the selection screen is in front.
 */
package com.cyrerio.uni.business.chat.group.manage

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel
import databinding.ActivityGroupChatManageBinding
import app.event.ShareToGroupUsersEvent
import app.event.ShareToUsersEvent
import app.network.support.handleError
import app.network.support.onSuccess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import listeners.DismissClickListener
import listeners.GroupNameClickListener
import listeners.MembersMoreClickListener
import listeners.NickNameClickListener
import listeners.QuitClickListener

@Router(scheme = ".*", host = ".*", path = "/group/chat/manage")
class GroupChatManageActivity : Hilt_GroupChatManageActivity<ActivityGroupChatManageBinding>() {

    val viewModel by viewModels<ChatViewModel>()

    var groupInfo: ChatGroupInfo? = null

    /**
     * Both actions open the same friend selection screen and tell it apart by the "from" extra.
     */
    val membersAdapter = GroupMemberInfoAdapter(object : GroupMemberInfoAdapter.MemberActionListener {
        override fun onAddClick() {
            startActivity(Intent(this@GroupChatManageActivity, FriendSelectListActivity::class.java).apply {
                val userIds = arrayListOf<String>()
                // A null groupInfo gives an empty id list rather than failing.
                val memIds = groupInfo?.member_user_ids ?: emptyList()
                userIds.addAll(memIds)
                // The current user's id is dropped from the "ids" extra, so it is never passed to
                // the selection screen.
                userIds.remove(LoginModel.uid)
                putStringArrayListExtra("ids", userIds)
                putExtra("from", "group_chat_add")
                // This receiver string must match the checks in both event handlers, or the result
                // is ignored.
                putExtra("receiver", "GroupChatManageActivity")
            })
        }

        override fun onRemoveClick() {
            startActivity(Intent(this@GroupChatManageActivity, FriendSelectListActivity::class.java).apply {
                // Removal passes the whole group info, and its group id is checked again in
                // onGroupRemoveEvent.
                putExtra("group_info", groupInfo)
                putExtra("from", "group_chat_remove")
                putExtra("receiver", "GroupChatManageActivity")
            })
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        binding.toolbar.apply {
            attachToActivity(this@GroupChatManageActivity, true)
            setTitle(getString(R.string.chat_info))
        }

        binding.rvMembers.apply {
            adapter = membersAdapter
            layoutManager = GridLayoutManager(this@GroupChatManageActivity, 5)
        }

        binding.membersMoreArea.setOnClickListener(MembersMoreClickListener(binding.membersMoreArea, this))
        binding.cardGroupName.setOnClickListener(GroupNameClickListener(binding.cardGroupName, this))
        binding.cardNickName.setOnClickListener(NickNameClickListener(binding.cardNickName, this))
        binding.cardQuit.setOnClickListener(QuitClickListener(binding.cardQuit, this))
        binding.cardDismiss.setOnClickListener(DismissClickListener(binding.cardDismiss, this))

        loadGroupInfo()
    }

    override fun onResume() {
        super.onResume()
        // Refresh the group info shortly after the screen comes back
        Handler(Looper.getMainLooper()).postDelayed({ loadGroupInfo() }, 500L)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityGroupChatManageBinding =
        ActivityGroupChatManageBinding.inflate(layoutInflater)

    @Subscribe
    fun onGroupChatAddEvent(event: ShareToUsersEvent) {
        if (event.receiver != "GroupChatManageActivity") {
            return
        }
        // Only users that are not members of the group yet
        val ids = mutableListOf<String>()
        for(id in event.userIds) {
            // The comparison with false skips every id while groupInfo is null. Example: members
            // [a, b] and selected [b, c] give [c].
            if (groupInfo?.member_user_ids?.contains(id) == false) {
                ids.add(id)
            }
        }
        // observe(this) ties the result to this activity's lifecycle.
        viewModel.addGroupChatMember(groupInfo?.group_id ?: "", ids).observe(this) {
            it.onSuccess(InviteSuccessToast(this@GroupChatManageActivity))
            it.handleError(InviteErrorHandler)
        }
    }

    @Subscribe
    fun onGroupRemoveEvent(event: ShareToGroupUsersEvent) {
        if (event.receiver != "GroupChatManageActivity") {
            return
        }
        // Unlike the add handler, removal also ignores events for any other group.
        if (event.groupId != groupInfo?.group_id) {
            return
        }
        // Only users that are currently members of the group
        val ids = mutableListOf<String>()
        for(id in event.userIds) {
            // Comparing with true keeps only current members. Example: members [a, b] and selected
            // [b, c] give [b]; a null groupInfo gives none.
            if (groupInfo?.member_user_ids?.contains(id) == true) {
                ids.add(id)
            }
        }
        viewModel.removeGroupChatMember(groupInfo?.group_id ?: "", ids).observe(this) {
            it.onSuccess(RemoveSuccessToast(this@GroupChatManageActivity))
            it.handleError(RemoveErrorHandler)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so no events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    fun loadGroupInfo() {
        // The same "groupId" extra is read on every load, including each reload from onResume.
        viewModel.getGroupInfo(intent.getStringExtra("groupId") ?: "").observe(this) {
            it.onSuccess(GroupInfoLoadedCallback(this@GroupChatManageActivity))
        }
    }
}
