/*
 * Shows a searchable list of friends or group members and lets the user pick some, with the mode
 * taken from the "from" intent extra. Refresh and load-more run through loadList or searchList.
 * The visibility of cancelTv decides which one is used, and each call sends the request to a view
 * model and passes the results to a lambda observer. The companion's selectUser and deselectUser
 * keep selectedIds, the row flags and the avatar strip in step, then call updateConfirmButton. The
 * counter it shows is measured against getMaxSelectable. Lifecycle overrides report timing to QAPM
 * around the superclass calls.
 */
package com.cyrerio.uni.business.chat.friend.select

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import com.tencent.mmkv.MMKV
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter.SelectMode
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.config3.RemoteConfigStore
import app.ui.binding.SearchPageBinding
import launcher.FragmentLauncher
import app.ui4.copyToClipboard
import app.ui4.observe
import app.events.ClearButtonWatcher
import app.events.HideResultLambda
import app.events.SearchEditorActionListener
import app.events.SelectResultLambda
import app.events.ShareAvatarAdapter
import app.events.ShowResultLambda
import app.events.ThrottledClickListener
import app.events.ToggleResultLambda
import display.StatusBarUtils as StatusBarHelper
import app.tips.CoworkerTipsDialog

@QAPMInstrumented
class FriendSelectListActivity : Hilt_FriendSelectListActivity<SearchPageBinding>() {

    /**
     * Defaults to "server_create" when the extra is absent. This value picks the toolbar title,
     * which loader runs, and the selection limit.
     */
    val fromSource: String by lazy { intent.getStringExtra("from") ?: "server_create" }
    val receiver: String by lazy { intent.getStringExtra("receiver") ?: "" }
    /**
     * The number of preset ids lowers the limit in getMaxSelectable for the co-edit and
     * group-create modes.
     */
    val presetIds by lazy { intent.getStringArrayListExtra("ids") ?: arrayListOf() }

    /**
     * Ids the user has picked. In the code shown it changes only through selectUser and
     * deselectUser, and its size drives the bottom sheet and the counter.
     */
    val selectedIds = ArrayList<String>()
    /**
     * The friend list and friend search page by offset in steps of 20. Group modes page by page
     * number instead, with groupPage and searchPage reset to 1 on a fresh load.
     */
    var friendOffset = 0
    var searchOffset = 0
    var groupInfo: ChatGroupInfo? = null
    var groupPage = 1
    var searchPage = 1
    /**
     * The non-null cast means the "bud" extra must be present when this is first read. Because it
     * is lazy, nothing happens until then.
     */
    val bud: BudEntity by lazy { intent.getSerializableExtra("bud") as BudEntity }

    val friendViewModel: FriendSelectViewModel by viewModels()
    private val chatViewModel: ChatViewModel by viewModels()

    /**
     * Both adapters get their own FriendSelectListener bound to this activity, and both are
     * created on first use.
     */
    val adapter by lazy { FriendSelectListAdapter(FriendSelectListener(this)) }


    val selectedAdapter by lazy { ShareAvatarAdapter(FriendSelectListener(this)) }

    /**
     * Hides cancelTv, which marks the list as out of search mode so later refreshes route back
     * here.
     */
    fun loadList(isLoadMore: Boolean) {
        binding.list.setHintTextVisible(true)
        binding.cancelTv.visibility = View.GONE

        // A fresh load resets to 0, and each load-more adds 20, so two load-mores give 20, then
        // 40. The offset is updated before the uid check, and in group modes as well.
        friendOffset = if (isLoadMore) friendOffset + 20 else 0
        // No request is sent when there is no logged-in uid.
        val uid = LoginModel.userInfo.uid ?: return

        when (fromSource) {
            "group_chat_browse", "group_chat_remove" -> {
                if (!isLoadMore) groupPage = 1
                // groupInfo is set only in onCreate for group modes; if it is null, an empty group
                // id is sent.
                chatViewModel.getGroupMembers(groupInfo?.group_id.orEmpty(), groupPage, 20).observe(this, HideResultLambda(this, isLoadMore))
            }
            else -> {
                friendViewModel.loadMutualFollowed(uid, friendOffset).observe(this, ShowResultLambda(this, isLoadMore))
            }
        }
    }

    /**
     * Showing cancelTv puts the screen in search mode, which onLoadData checks to send refresh and
     * load-more here.
     */
    fun searchList(keyword: String, isLoadMore: Boolean) {
        binding.cancelTv.visibility = View.VISIBLE
        showLoading(false)

        when (fromSource) {
            "group_chat_browse", "group_chat_remove" -> {
                if (!isLoadMore) searchPage = 1
                chatViewModel.searchGroupMembers(groupInfo?.group_id.orEmpty(), searchPage, 20, keyword).observe(this, SelectResultLambda(this, isLoadMore))
            }
            else -> {
                // Only the friend search uses an offset; group search pages by searchPage instead.
                searchOffset = if (isLoadMore) searchOffset + 20 else 0
                friendViewModel.searchFriends(keyword, searchOffset).observe(this, ToggleResultLambda(this, isLoadMore))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateConfirmButton() {
        // The sheet appears only once at least one id is selected.
        binding.bottomSendSheet.visibility = if (selectedIds.size > 0) View.VISIBLE else View.GONE
        // Outside group browse and remove, the label carries a count, for example two picks in
        // server_create read as confirm(2/29).
        binding.btnConfirm.text =
                if (fromSource != "group_chat_browse" && fromSource != "group_chat_remove"){
                    "${(getString(R.string.confirm))}(${selectedIds.size}/${getMaxSelectable()})"
                }else{
                    getString(R.string.confirm)
                }
        // The listener is rebound on every update.
        binding.btnConfirm.setOnClickListener(ClickDispatcher2(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Group modes require the "group_info" extra, because the non-null cast fails without it.
        if (fromSource == "group_chat_remove" || fromSource == "group_chat_browse") {
            groupInfo = intent?.getSerializableExtra("group_info") as ChatGroupInfo
            binding.root.setBackgroundColor(getColor(R.color.uni_bg_2))
            val statusBarColor = getColor(R.color.uni_bg_2)
            StatusBarHelper.setupWindow(window)
            // Tint a status-bar-sized view at the top of the content area, creating it on first use
            val content = window.findViewById<ViewGroup>(android.R.id.content)
            // Reusing the tagged view means repeated setup tints one bar instead of stacking new
            // views.
            val statusBarView = content.findViewWithTag<View>("TAG_STATUS_BAR")
            if (statusBarView != null) {
                if (statusBarView.visibility == View.GONE) {
                    statusBarView.visibility = View.VISIBLE
                }
                statusBarView.setBackgroundColor(statusBarColor)
            } else {
                val fakeStatusBar = View(window.context)
                fakeStatusBar.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarHelper.getStatusBarHeight()
                )
                fakeStatusBar.setBackgroundColor(statusBarColor)
                fakeStatusBar.tag = "TAG_STATUS_BAR"
                content.addView(fakeStatusBar)
            }
        }
        binding.toolbar.attachToActivity(this, true)

        // Only group browse switches the adapter to NORMAL mode. A source not listed here leaves
        // the toolbar title unset.
        when (fromSource) {
            "group_chat_browse" -> {
                binding.toolbar.setTitle(getString(R.string.group_members_count, groupInfo?.member_user_ids?.size ?: 0))
                adapter.mode = SelectMode.NORMAL
            }
            "server_create" -> binding.toolbar.setTitle(getString(R.string.friends))
            "group_chat_create", "group_chat_add" -> binding.toolbar.setTitle(getString(R.string.add_group_member))
            "group_chat_remove" -> binding.toolbar.setTitle(getString(R.string.remove_member))
            "world_co_edit" -> {
                binding.toolbar.setTitle(getString(R.string.edit_with_friend))
                binding.question.visibility = View.VISIBLE
                binding.question.setOnClickListener(DebouncedClickListener(binding.question, this))
            }
        }

        binding.list.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.list.recyclerView.adapter = adapter
        binding.list.setLoadMoreEnabled(true)
        binding.list.setRefreshEnabled(true)
        // Pull-to-refresh and load-more use the search query while cancelTv is visible, and the
        // plain list otherwise.
        binding.list.loadDataListener = (object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                if (binding.cancelTv.visibility == View.VISIBLE) {
                    searchList(binding.editName.text.toString(), isLoadMore)
                } else {
                    loadList(isLoadMore)
                }
            }
        })

        // A value of exactly 1 is treated as success: the success string goes to copyToClipboard,
        // loading is hidden and the screen closes.
        observe(friendViewModel.totalCount) {
            if (it == 1) {
                copyToClipboard(getString(R.string.invitation_sent_successfully))
                hideLoading()
                finish()
            }
        }

        observe(friendViewModel.error) {
            it.message?.let(::copyToClipboard)
            hideLoading()
        }

        // Runs after the observers above are registered, so a result or error from the first load
        // is handled.
        loadList(false)

        // The selected avatars are laid out in an 8-column grid.
        binding.rvShare.layoutManager = GridLayoutManager(this, 8)
        binding.rvShare.adapter = selectedAdapter
        updateConfirmButton()

        // The co-edit tips dialog opens once; the MMKV flag stops it from reappearing on later
        // visits.
        if (fromSource == "world_co_edit") {
            val mmkv = MMKV.defaultMMKV()
            if (!mmkv.getBoolean("shown_coworker_tips", false)) {
                FragmentLauncher.show(this, CoworkerTipsDialog())
                mmkv.putBoolean("shown_coworker_tips", true)
            }
        }

        // Wires the search controls: cancel, clear, the text watcher for the clear button, and the
        // keyboard search action.
        binding.cancelTv.setOnClickListener(ClickDispatcher3(this, 4))
        binding.ivClear.setOnClickListener(ThrottledClickListener(binding.ivClear, this))
        binding.editName.addTextChangedListener(ClearButtonWatcher(this))
        binding.editName.setOnEditorActionListener(SearchEditorActionListener(this))

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()

    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(inflater: LayoutInflater): SearchPageBinding {
        return SearchPageBinding.inflate(inflater)
    }

    /**
     * Returns the selection cap shown in the confirm counter. In world_co_edit, 1 preset id gives
     * 3 - 1 = 2, and 3 or more give the floor of 1. In group create or add, the default 15 with 4
     * presets gives 15 - 4 - 1 = 10, also floored at 1. Remove has no practical cap, and browse
     * returns 0.
     */
    fun getMaxSelectable(): Int {
        return when (fromSource) {
            "server_create" -> 29
            "world_co_edit" -> {
                if (3 - presetIds.size < 1) 1 else 3 - presetIds.size
            }
            "group_chat_create", "group_chat_add" -> {
                val limit = RemoteConfigStore.getInt("im_group_member_limit", 15) - presetIds.size - 1
                if (limit < 1) 1 else limit
            }
            "group_chat_remove" -> {
                Int.MAX_VALUE
            }
            "group_chat_browse" -> {
                0
            }
            else -> 0

        }
    }

    companion object {
        const val ZERO: Int = 0

        /**
         * Does nothing for a null id. It removes the first matching id from selectedIds, clears
         * is_selected on the matching row, and drops the matching entry from the strip. Every
         * strip item must be a UserInfo for the cast to hold, and both lists are fully redrawn.
         */
        @JvmStatic
        fun deselectUser(activity: FriendSelectListActivity, userId: String?) {
            userId?.let {
                activity.selectedIds.remove(it)
                val adapter = activity.adapter
                val userInfo = adapter.data.find { wrapper: FriendSelectListAdapter.UserInfoWrapper ->
                    wrapper.userInfo?.uid == it
                }

                userInfo?.userInfo?.is_selected = false
                adapter.notifyDataSetChanged()
                val selectedAdapter = activity.selectedAdapter
                selectedAdapter.data.remove(selectedAdapter.data.find { user -> (user as UserInfo).uid == it })
                selectedAdapter.notifyDataSetChanged()
                activity.updateConfirmButton()
            }
        }

        /**
         * Records the id, then adds that row's UserInfo to the strip unless an equal entry is
         * already there, notifying only the new last position. If no loaded row has this uid, the
         * id is still recorded but the strip stays unchanged.
         */
        @JvmStatic
        fun selectUser(activity: FriendSelectListActivity, userId: String?) {
            userId?.let {
                activity.selectedIds.add(it)
                val selectedAdapter = activity.selectedAdapter
                val wrapper = activity.adapter.data.find { wrapper: FriendSelectListAdapter.UserInfoWrapper ->
                    wrapper.userInfo?.uid == it
                }
                wrapper?.userInfo?.let {
                    if (!selectedAdapter.data.contains(it)) {
                        selectedAdapter.data.add(it)
                        selectedAdapter.notifyItemInserted(
                            selectedAdapter.data.size - 1
                        )
                    }
                }
                activity.updateConfirmButton()
            }
        }
    }

    /**
     * Blocks repeat taps on the question icon for 500 ms by turning off its clickable flag, so
     * rapid taps open the tips dialog only once.
     */
    @QAPMInstrumented
    class DebouncedClickListener(
        private val icon: ImageView,
        private val activity: FriendSelectListActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            QAPMActionInstrumentation.onClickEventEnter(v, this)
            if (icon.isClickable) {
                icon.isClickable = false
                FragmentLauncher.show(activity, CoworkerTipsDialog())
                icon.postDelayed(Runnable { icon.isClickable = true }, 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }
    }

}
