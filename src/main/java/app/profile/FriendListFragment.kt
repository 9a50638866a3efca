/*
 * Shows one tab of a user's relationships (friends, following or followers, picked by the
 * "category" argument) in a pull-to-refresh list, with a keyword search over friends.
 * createBinding reads the arguments before the view exists. onViewCreated picks the adapter for
 * the category, sends every refresh or load-more either to a search or to the category's list
 * request, and observes the user view model's results to fill the matching adapter. List requests
 * resume from the cursor the server last returned, while searches step pageOffset in 20s. onResume
 * forces a fresh first page each time and sends one page-view event per fragment instance.
 */
package app.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.TrackEvent
import app.timeline.ui.ActionClickListener
import app.ui.binding.RefreshListBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import app.network.support.handleError
import app.network.support.onSuccess
import app.world.FriendsAdapter
import app.world.FriendsOnlineAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.feed.main.BaseFragment

class FriendListFragment : BaseFragment<RefreshListBinding>() {

    companion object {

        /**
         * First-page value for both the list cursor and the search pageOffset.
         */
        const val START_CURSOR = 0

        /** Tab titles by category: 0 friends, 1 following, 2 followers (see loadList). */
        val titles = arrayOf(R.string.friends, R.string.following, R.string.followers)

    }

    var userInfo: UserInfo? = null

    /**
     * Matched against each row's uid when followFlag fires, which picks the one row whose
     * following state changes.
     */
    var targetUid: String? = null

    /**
     * Read from the arguments in createBinding; 0 selects the online adapter and the search bar,
     * and any other value selects devicesAdapter.
     */
    var category = 0

    /**
     * Keeps the page-view event to one per fragment instance, although onResume runs on every
     * return.
     */
    private var pageViewSent = false

    val userViewModel by viewModels<UserViewModel>()

    private val friendSelectViewModel by viewModels<FriendSelectViewModel>()

    /**
     * Offset of the last search page requested: 0 for a new search, then 20 more for each
     * load-more.
     */
    private var pageOffset = START_CURSOR

    /**
     * Passed to both adapters, and each lazy adapter keeps the value it sees on first use, so it
     * must be read in createBinding before onViewCreated touches an adapter.
     */
    private var source = "profile"

    /**
     * Written by both list observers from each successful response and sent by loadList on the
     * next load-more.
     */
    private var cursor = 0

    private val devicesAdapter by lazy {
        FriendsAdapter(source, app.profile.FollowCallback(this))
    }

    val onlineFriendsAdapter by lazy {
        FriendsOnlineAdapter(source, userInfo, app.profile.PlayingInfoCallback(this))
    }

    override fun lazyLoad() {

    }

    /**
     * Runs before onViewCreated, so category, userInfo and source are set before the adapters are
     * built; with no arguments, category stays 0 and source stays "profile".
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshListBinding {
        arguments?.let {
            category = it.getInt("category")
            userInfo = it.getSerializable("userInfo") as UserInfo
            source = it.getString("source") ?: "profile"
        }
        return RefreshListBinding.inflate(inflater, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on the logged-in user's own profile does the apply block below run; otherwise the
        // search controls keep no listeners and the container keeps its layout visibility.
        if (LoginModel.isCurrentUser(userInfo?.uid ?: ""))
        binding.apply {
            container.visibility = if (category == 0) View.VISIBLE else View.GONE
            // Cancel leaves search mode: clears the keyword, hides itself and the keyboard, and
            // reloads the plain list from the first page.
            cancelTv.setOnClickListener {
                binding.editName.text.clear()
                binding.cancelTv.visibility = View.GONE
                context?.inputManager?.hideSoftInputFromWindow(binding.cancelTv.windowToken, 0)
                binding.list.triggerLoadData(false)
            }
            ivClear.setOnClickListener(ClearClickListener(ivClear))
            editName.addTextChangedListener(ClearIconWatcher())
            editName.setOnEditorActionListener(EditorActionListener())
        }
        binding.list.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.list.recyclerView.adapter = if (category == 0) onlineFriendsAdapter else devicesAdapter

        binding.list.setRefreshEnabled(true)
        binding.list.setLoadMoreEnabled(true)
        // Each pull-to-refresh arrives here with loadMore false and each scroll to the end with
        // loadMore true.
        binding.list.loadDataListener = (object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                binding.apply {
                    // cancelTv is only shown while a search is active
                    if (cancelTv.visibility == View.VISIBLE) {
                        searchFriend(editName.text.toString(), loadMore)
                    } else {
                        loadList(loadMore)
                    }
                }
            }
        })
        // A load-more page is appended and any other page replaces the rows; the third
        // finishLoading argument is true only for an empty first page, such as a follower list
        // with zero users. On error the rows stay and the message is shown.
        observe(userViewModel.userListB) {
            if (it.error == null) {
                if (it.loadMore) {
                    devicesAdapter.addData(it.data as MutableList<UserInfo>)
                } else {
                    devicesAdapter.setList(it.data as MutableList<UserInfo>)
                }
                cursor = it.cursor
                binding.list.finishLoading(it.loadMore, it.hasMore, !it.loadMore && it.data.isEmpty())
            } else {
                binding.list.finishLoadWithHint((it.error?.message ?: ""), it.loadMore)
            }
        }
        // followFlag (posted once a follow or unfollow has gone through) updates the following
        // state of the row whose uid was stored by FollowCallback, then redraws the whole list.
        observe(userViewModel.followFlag) {
            devicesAdapter.data.filterIsInstance<UserInfo>().firstOrNull {
                it.uid == targetUid
            }?.apply {
                following = if (it) 1 else 0
                devicesAdapter.notifyDataSetChanged()
            }
        }
        // Same handling as userListB, but for the online friends adapter used in category 0.
        observe(userViewModel.userListA) {
            if (it.error == null) {
                if (it.loadMore) {
                    onlineFriendsAdapter.addData(it.data as MutableList<UserInfo>)
                } else {
                    onlineFriendsAdapter.setList(it.data as MutableList<UserInfo>)
                }
                cursor = it.cursor
                binding.list.finishLoading(it.loadMore, it.hasMore, !it.loadMore && it.data.isEmpty())
            } else {
                binding.list.finishLoadWithHint((it.error?.message ?: ""), it.loadMore)
            }
        }
        // Copies any error message the view model reports to the clipboard.
        observe(userViewModel.error) {
            it.message?.copyToClipboard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the fragment always reloads the first page and
        // leaves search mode; through the list's guarded trigger, as the list also posts a first
        // load of its own (an unguarded one here made two first-page requests).
        binding.cancelTv.visibility = View.GONE
        binding.list.triggerLoadData(false)
        if (!pageViewSent) {
            pageViewSent = true
            TrackEvent("pv").apply {
                put("campaign", "relationship")
                page(
                    when (category) {
                        0 -> "friend_list"
                        1 -> "following_list"
                        else -> "followers_list"
                    }
                )
                send()
            }
        }
    }

    override fun onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    fun searchFriend(keyword: String, loadMore: Boolean) {
        binding.cancelTv.visibility = View.VISIBLE
        binding.cancelTv.apply { visibility = View.VISIBLE }
        // The observer below is bound to the fragment's view, so no search starts once the
        // fragment is detached.
        if (activity == null) return
        beforeRequest()
        // For example, a new search asks for offset 0 and two load-mores then ask for 20 and 40.
        pageOffset = if (loadMore) pageOffset + 20 else START_CURSOR
        friendSelectViewModel.searchFriends(keyword, pageOffset).observe(viewLifecycleOwner) {
            it.onSuccess(ProfileListLambda(loadMore))
            // A failed search ends loading with its hint passed as a first-page result (false),
            // whichever page was asked for.
            it.handleError { _, _, message ->
                binding.list.finishLoadWithHint(
                    message ?: "",
                    false
                )
            }
        }
    }

    // A new request starts from the list's loading state.
    private fun beforeRequest() = binding.list.resetLoading()

    /**
     * Leaves search mode and asks the view model for the category's list from the saved cursor, or
     * from START_CURSOR on refresh; no request is made while userInfo is null, and results arrive
     * through the observers in onViewCreated.
     */
    fun loadList(loadMore: Boolean) {
        binding.apply {
            cancelTv.visibility = View.GONE
            val userInfo = userInfo ?: return
            when (category) {
                1 -> userViewModel.toggleFollow(if (loadMore) cursor else START_CURSOR, userInfo.uid!!)
                0 -> userViewModel.updateLike(if (loadMore) cursor else START_CURSOR, 20, userInfo.uid!!)
                else -> userViewModel.getFollows(if (loadMore) cursor else START_CURSOR, userInfo.uid!!)
            }
        }
    }



    /**
     * Success handler for one search page; it keeps whether that page was a load-more so it can
     * append or replace rows.
     */
    private inner class ProfileListLambda(private val loadMore: Boolean) : (ProfilePageList?) -> Unit {
        @SuppressLint("NotifyDataSetChanged")
        override fun invoke(it: ProfilePageList?) {
            // A null page is treated as an empty one.
            val list = it?.profile_list ?: emptyList()
            // An empty first search page empties the rows (the list shows its hint only when it
            // has none) and shows the no-result hint with the typed keyword.
            if (!loadMore && list.isEmpty()) {
                onlineFriendsAdapter.setList(list)
                binding.list.finishLoadWithHint(
                    getString(R.string.empty_search_result,
                        binding.editName.text.toString()), false)
                return
            }
            if (loadMore) {
                onlineFriendsAdapter.addData(list)
            } else {
                onlineFriendsAdapter.setList(list)
            }
            // More pages are allowed while the server returns full pages of 20.
            binding.list.finishLoading(loadMore, list.size >= 20,
                !loadMore && list.isEmpty())
        }
    }

    /**
     * A tap on a field with text only clears it, which lets ClearIconWatcher restore the list; a
     * tap on an empty field hides the icon, the cancel button and the keyboard.
     */
    private inner class ClearClickListener(private val icon: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (binding.editName.text.toString().isNotEmpty()) {
                binding.editName.text.clear()
            } else {
                binding.ivClear.visibility = View.GONE
                binding.cancelTv.visibility = View.GONE
                context?.inputManager?.hideSoftInputFromWindow(icon.windowToken, 0)
            }
        }
    }

    /**
     * Only an emptied field acts: it leaves search mode and reloads the first page of the plain
     * list. Typed text starts no search, since searches start only from the keyboard action.
     */
    private inner class ClearIconWatcher() : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                binding.ivClear.visibility = View.GONE
                binding.cancelTv.visibility = View.GONE
                binding.list.setRefreshEnabled(true)
                binding.list.setLoadMoreEnabled(true)
                binding.list.triggerLoadData(false)
                context?.inputManager?.hideSoftInputFromWindow(binding.ivClear.windowToken, 0)
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * The search key starts a new search from offset 0 and returns true to consume the action; any
     * other action returns false, leaving it to the default handling.
     */
    private inner class EditorActionListener() : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.apply {
                    list.setRefreshEnabled(true)
                    list.setLoadMoreEnabled(true)
                    searchFriend(editName.text.toString(), false)
                }
                return true
            }
            return false
        }
    }

}

/** The keyboard service, to hide the soft input. */
private val android.content.Context.inputManager: android.view.inputmethod.InputMethodManager?
    get() = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
