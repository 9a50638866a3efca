/*
 * Shows the comments of one feed item in a refreshable, load-more list and keeps that list in sync
 * with comment events posted on EventBus. Page requests go out through loadComments, and the list
 * is rebuilt or extended from what commentViewModel.comments emits. Reply batches from
 * moreComments go into the adapter's per-parent reply lists. createBinding must run before the
 * adapter is first used, because it sets feed and registers the EventBus subscription that
 * onDestroyView removes.
 */
package app.comment4

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.DeleteCommentSuccessEvent
import app.event.PinCommentSuccessEvent
import app.explore.LoginCallback as CommentListener
import app.ui.binding.CommentListBinding
import com.cyrerio.uni.business.components.UniListView
import app.ui4.observe
import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import keyboard.KeyboardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.comment4.ViewBindingHiltFragment as BaseFragment

class FeedCommentFragment: BaseFragment<CommentListBinding>() {

    private val feedViewModel by viewModels<FeedViewModel>()
    val commentViewModel by viewModels<CommentViewModel>()

    private lateinit var feed: FeedBean
    /**
     * Next page number to request on load-more; the comments observer updates it after each
     * successful load.
     */
    private var page = 1

    /**
     * The lazy adapter reads feed when it is built, so it must not be touched before createBinding
     * has set feed.
     */
    private val adapter by lazy {
        CommentAdapter(CommentLoadMoreHandler(this)).also {
            it.feed = feed
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding.commentList.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.commentList.recyclerView.adapter = adapter
        binding.commentList.setLoadMoreEnabled(true)
        binding.commentList.setRefreshEnabled(true)
        binding.commentList.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) = loadComments(loadMore)
        }

        // While the soft keyboard is open, a tap on a user only closes the keyboard; a later tap
        // passes id, name and headPic to the hosting activity, if it implements the listener.
        adapter.onUserClick = { v, id, uid, name, headPic ->
            if (KeyboardUtils.getKeyboardHeight(requireActivity().window) > 0) {
                KeyboardUtils.hideKeyboard(requireActivity())
            } else {
                (activity as? CommentListener)?.onUserInfoReceived(
                    id,
                    name,
                    headPic
                )
            }
        }

        adapter.onReplyClick = lambda@{ id, position, uid ->
            val context = activity
            if((context is CommentListener)) {
                context.onRequestFailed(position, id, uid)
            }
        }

        adapter.onCommentClick = lambda@{
            val pos = adapter.data.indexOf(it)
            binding.commentList.recyclerView.scrollToPosition(pos)
        }

        // First load
        loadComments(false)

        observe(commentViewModel.comments) {
            if (it.error != null) {
                // On error the list stops its spinner and shows the message, or an empty hint when
                // the error has no message.
                binding.commentList.finishLoadWithHint(it.error?.message ?: "", it.loadMore)
            } else {
                if (it.loadMore) {
                    adapter.addData(it.data as MutableList<CommentBean>)
                } else {
                    adapter.setList(it.data as MutableList<CommentBean>)
                }
                if(!it.hasMore) {
                    // footer shown when there are no more comments
                    adapter.addData(CommentBean(viewType = 3))
                }

                // page counts the next page to request; after a first-page load it moves from 1 to
                // 2, so a later load-more asks for page 2. After a refresh, which loads page 1, it
                // is set back to 2.
                page = if (it.loadMore) page + 1 else 2
                // The empty state is requested only for a first-page load that returned no items;
                // an empty load-more page just ends paging.
                binding.commentList.finishLoading(it.loadMore, it.hasMore, !it.loadMore && it.data.isEmpty())
            }
        }

        // Each new count is posted with a copy of the current comment data, or an empty list if
        // nothing has loaded yet.
        observe(commentViewModel.count) { n ->
            EventBus.getDefault().post(CommentListResult(
                n,
                (commentViewModel.comments.value?.data ?: listOf()).toMutableList()
            ))
        }

        observe(commentViewModel.moreComments) {
            if(it.data.isNotEmpty()) {
                val comments = it.data as MutableList<CommentBean>
                // The whole batch is filed under the parent of its first item, so a batch is
                // expected to hold replies to a single parent.
                var cur = adapter.repliesByParent[comments[0].parent_comment_id]
                if(cur.isNullOrEmpty()) {
                    adapter.repliesByParent[comments[0].parent_comment_id] = comments
                    cur = comments
                } else {
                    // remove buttons
                    if(cur.last().viewType != 0) {
                        cur.removeLast()
                    }
                    for(c in comments) {
                        // Replies already in the list, matched by id, are skipped, so overlapping
                        // pages add no duplicates.
                        if(!cur.any { it.id == c.id }) {
                            cur.add(c)
                        }
                    }
                }
                if(it.hasMore) {
                    // "more replies" button
                    cur.add(CommentBean(viewType = 1))
                } else {
                    // "fold replies" button
                    cur.add(CommentBean(viewType = 2))
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun lazyLoad() { }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentListBinding {
        // Setting feed here, before adapter.onMoreClick is assigned, lets the lazy adapter read a
        // set feed when it is built.
        feed = arguments?.getSerializable("data") as FeedBean
        adapter.onMoreClick = null
        // Registers on every binding creation; onDestroyView unregisters, so the two calls stay
        // paired per view.
        EventBus.getDefault().register(this)
        return CommentListBinding.inflate(inflater, container)
    }

    private fun loadComments(loadMore: Boolean) {
        // A refresh always asks for page 1; only load-more uses the tracked page.
        commentViewModel.unlikeComment(if(loadMore) page else 1, feed.id.toString())
    }

    @Subscribe
    fun onPinCommentSuccess(event: PinCommentSuccessEvent) {
        loadComments(false)
    }

    @Subscribe
    fun onCommentUpdate(event: CommentStatusChangeEvent) {
        val comment = event.commentBean
        // A reply is put at the top of its parent's loaded reply list, and only if that list has
        // been loaded; otherwise nothing is inserted.
        if (comment.parent_comment_id.length > 0) {
            // 回复评论
            val list = adapter.repliesByParent[comment.parent_comment_id]
            if (list != null) {
                list.add(0, comment)
                adapter.notifyDataSetChanged()
            }
        } else {
            // New top-level comments go after the pinned ones. If every item is pinned, idx is -1,
            // and the comment is appended at the end.
            val idx = adapter.data.indexOfFirst { !(it as CommentBean).is_pin_comment
            }
            // Example: with [pinned P1, pinned P2, X], idx is 2, so the new comment goes between
            // P2 and X.
            adapter.addData(if (idx < 0) adapter.data.size else idx, comment)
        }
        if(adapter.data.size == 2) {
            adapter.notifyDataSetChanged()
        }
        // Scrolls back to the top so the new comment is shown.
        binding.commentList.recyclerView.scrollToPosition(0)

    }

    @Subscribe
    fun onLikeCommentUpdate(event: LikeCommentResult) {
        val id = event.id
        val likeNum = event.like_num
        val isLiked = event.liked
        // 一级评论
        val primary = adapter.data.firstOrNull { (it as CommentBean).id == id } as CommentBean?
        if(primary != null) {
            primary.like_num = likeNum
            primary.liked = isLiked
            adapter.notifyDataSetChanged()
        }
        for(adp in adapter.secondaryAdapters) {
            val secondary = adp.data.firstOrNull { (it as CommentBean).id == id } as CommentBean?
            if(secondary != null) {
                secondary.like_num = likeNum
                secondary.liked = isLiked
                adapter.notifyDataSetChanged()
            }
        }

    }

    @Subscribe
    fun onDeleteComment(event: DeleteCommentSuccessEvent) {
        loadComments(false)
    }

}
