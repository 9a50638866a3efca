/*
 * Shows a friend picker dialog, two-thirds of the screen tall, that lists friends from
 * ChatViewModel and searches them by typed name. First-page loads, load-more and keyboard searches
 * all call viewModel.getFriends with the shared cursor. The userListResult observer fills or
 * extends the adapter and stores the returned cursor. A tap goes to onItemSelected when it is set,
 * else posts SelectUserInfoEvent when from is "editBio", else opens the user's timeline. A view
 * model error copies its message to the clipboard and closes the dialog.
 */
package search

import search.ui.FriendSearchAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import bundle.BundleUtils
import org.greenrobot.eventbus.EventBus as EventHub
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.databinding.FragmentSearchFriendBinding
import app.event.SelectUserInfoEvent
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import keyboard.KeyboardUtils
import launcher.FragmentLauncher
import search.HiltNonBindingFragment as SceneSource

class SearchFriendFragment : SceneSource() {

    val viewModel: ChatViewModel by viewModels()

    /**
     * Set by SearchFriendLauncher.show; when non-null it takes priority over every other tap
     * action.
     */
    var onItemSelected: Function1<UserInfo, Unit>? = null

    /**
     * Paging cursor for getFriends; reset to INITIAL_VALUE for a first page and replaced by each
     * successful friend-list result.
     */
    var cursor: Int = INITIAL_VALUE

    lateinit var binding: FragmentSearchFriendBinding
    lateinit var adapter: FriendSearchAdapter

    object SearchFriendLauncher {

        /**
         * The title travels in the arguments bundle under "title"; the callback is set directly on
         * the instance.
         */
        fun show(context: Context, title: String, onItemSelected: Function1<UserInfo, Unit>?) {
            val f = SearchFriendFragment()
            val bundle = BundleUtils.of(
                "title" to title
            )
            f.setArguments(bundle)
            f.onItemSelected = onItemSelected
            FragmentLauncher.show(context, f)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom-sheet dialog theme in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_friend, null, false)
        binding = FragmentSearchFriendBinding.bind(view)
        return binding.root
    }

    fun isFullScreen(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give an empty string, so only an explicit "editBio" value selects the
        // event-posting branch.
        val from = arguments?.getString("from") ?: ""

        val filledTitle = arguments?.getString("title") ?: ""
        if (filledTitle.length > 0) {
            binding.searchFriendTitle.text = filledTitle
        }
        adapter = FriendSearchAdapter({ info: UserInfo ->
            if (onItemSelected != null) {
                dismiss()
                onItemSelected?.invoke(info)
            } else if ("editBio" == from) {
                EventHub.getDefault()
                    .post(SelectUserInfoEvent(info))
                dismiss()
            } else {
                val context = context
                if (context != null) {
                    val intent = Intent(
                        context,
                        UserTimelineActivity::class.java
                    )
                    intent.putExtra("data", info)
                    context.startActivity(intent)
                }
            }
            true
        })
        // Multiplies before dividing, so integer math rounds once: a 2400-pixel-tall display gives
        // 1600 pixels, and 2399 gives 1599.
        val height = UniApp.getContext().resources.displayMetrics.heightPixels * 2 / 3
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        binding.root.layoutParams = params

        arguments?.getString("from")?.apply {}

        binding.list.setRefreshEnabled(false)
        binding.list.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.list.recyclerView.adapter = adapter
        binding.list.loadDataListener = LoadMoreListener(this)

        // Same logic as SearchEditorListener's non-zero mode: first page, null query when blank,
        // keyboard hidden; only the search action returns true.
        binding.editName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var actionHandled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    actionHandled = true
                    cursor = INITIAL_VALUE
                    val wordTaboo =
                        binding.editName.text.toString().trim()
                    if (wordTaboo.isEmpty()) {
                        viewModel.getFriends(cursor, null)
                    } else {
                        cursor = INITIAL_VALUE
                        viewModel.getFriends(cursor, wordTaboo)
                    }
                    KeyboardUtils.hide(v)
                }
                return actionHandled
            }
        })
        LiveDataObserver.observe(this, viewModel.userListResult) { result ->
            if (result.error != null) {
                val msg = if (result.error != null) result.error!!.message else null
                // A failed load ends the loading state with the error text, or with an empty hint
                // when there is no message.
                binding.list.finishLoadWithHint(msg ?: "", result.loadMore)
            } else {
                val more: Boolean
                if (result.loadMore) {
                    adapter.addData(result.data)
                    // A positive returned cursor means another page exists; 0 or below ends
                    // paging. With cursor 20, more is true and the next load-more requests 20.
                    more = result.cursor > 0
                    val empty = result.data.isEmpty()
                    binding.list.finishLoading(true, more, empty)
                } else {
                    adapter.setList(
                        result.data.toMutableList()
                    )
                    more = result.cursor > 0
                    val empty = result.data.isEmpty()
                    binding.list.finishLoading(false, more, empty)
                }
                // Stored only on success, so after an error the next load-more retries the same
                // cursor.
                cursor = result.cursor
            }
        }

        // Search results replace the list with paging turned off.
        LiveDataObserver.observe(this, viewModel.searchResult) { result ->
            adapter.setList(
                result.profile_list.toMutableList()
            )
            val empty = result.profile_list.isEmpty()
            binding.list.finishLoading(false, false, empty)
        }

        LiveDataObserver.observe(
            this,
            viewModel.error
        ) { err ->
            if (err.message != null) {
                // Copies the message before dismissing; a null message skips the clipboard but
                // still closes the dialog.
                copyToClipboard(err.message!!)
            }
            dismiss()
        }
        // Initial load of the first unfiltered page, using cursor INITIAL_VALUE.
        viewModel.getFriends(cursor, null)
    }

}
