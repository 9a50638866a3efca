/*
 * Loads a tutorial's comments a page at a time into the CommentPanel adapter. A request goes from
 * loadComments to the view model, and the results come back through the comments, count and
 * moreComments LiveData that onViewCreated observes. Reply batches live in the adapter's childMap,
 * keyed by parent comment id. EventBus events update the list in place for new comments and like
 * changes, and reload page 1 after a pin or a delete. The academy must be read in createBinding
 * before the lazy adapter is first used, because the adapter copies it once.
 */
package app.comment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment3.CommentPanel
import app.event.DeleteCommentSuccessEvent
import app.event.PinCommentSuccessEvent
import app.explore.LoginCallback
import app.ui.binding.CommentListBinding
import app.ui4.observe
import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The comments tab of a tutorial (GallaLiaActivity, academy bean under "data"): its comments a
 * page at a time, each with its replies. Taps on a user and likes go to the host activity, as
 * FeedCommentFragment hands them to FeedDetailActivity.
 */
class CreatorCommentFragment : HiltBindingFragment<CommentListBinding>() {

    /**
     * This is a lazy delegate; .value creates the view model on first use.
     */
    val commentViewModel = viewModels<CommentViewModel>()

    private lateinit var academy: CreatorAcademyBean
    /**
     * This is the page the next load-more asks for. Any successful refresh sets it to 2.
     */
    private var page = 1

    private val adapter by lazy {
        // Reading academy here throws if createBinding has not run yet.
        CommentPanel(CommentSubmitLambda(this)).also { it.creatorAcademy = academy }
    }

    override fun lazyLoad() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentListBinding {
        // Registered here and unregistered in onDestroyView, once per view.
        academy = arguments?.getSerializable("data") as CreatorAcademyBean
        EventBus.getDefault().register(this)
        return CommentListBinding.inflate(inflater, container)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.commentList.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.commentList.recyclerView.adapter = adapter
        binding.commentList.setLoadMoreEnabled(true)
        binding.commentList.setRefreshEnabled(true)
        binding.commentList.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) = loadComments(loadMore)
        }
        // User taps are passed to the host activity only if it is a LoginCallback; otherwise they
        // are dropped.
        adapter.onUserClick = { _, id, _, user, uid ->
            (activity as? LoginCallback)?.onUserInfoReceived(id ?: "", user, uid)
        }
        adapter.onLikeChanged = { id, type, uid ->
            (activity as? LoginCallback)?.onRequestFailed(type, id, uid)
        }
        adapter.onChildChanged = {
            binding.commentList.recyclerView.scrollToPosition(adapter.data.indexOf(it))
        }

        // The request starts before the observers are attached. LiveData still delivers its latest
        // value once observe is called.
        loadComments(false)

        val viewModel = commentViewModel.value
        observe(viewModel.comments) {
            if (it.error != null) {
                binding.commentList.finishLoadWithHint(it.error?.message ?: "", it.loadMore)
            } else {
                if (it.loadMore) {
                    adapter.addData(it.data)
                } else {
                    adapter.setList(it.data)
                }
                if (!it.hasMore) {
                    // footer shown when there are no more comments
                    adapter.addData(CommentBean(viewType = 3))
                }
                // For example, a refresh sets page to 2. The next load-more then requests page 2
                // and, when it succeeds, sets page to 3.
                page = if (it.loadMore) page + 1 else 2
                // The third argument is true only when a refresh returns no comments, which marks
                // the list as empty.
                binding.commentList.finishLoading(it.loadMore, it.hasMore, !it.loadMore && it.data.isEmpty())
            }
        }
        // Each count change posts the count together with a copy of the comments loaded so far.
        observe(viewModel.count) { n ->
            EventBus.getDefault().post(CommentListResult(n, (viewModel.comments.value?.data ?: listOf()).toMutableList()))
        }
        observe(viewModel.moreComments) {
            if (it.data.isNotEmpty()) {
                val comments = it.data.toMutableList()
                // A reply batch is keyed by the parent of its first item.
                var cur = adapter.childMap[comments[0].parent_comment_id]
                if (cur.isNullOrEmpty()) {
                    // A first batch becomes the stored list itself, so later batches append to it.
                    adapter.childMap[comments[0].parent_comment_id] = comments
                    cur = comments
                } else {
                    // the "more"/"fold" row goes; replies already shown are not added twice
                    if (cur.last().viewType != 0) {
                        cur.removeLast()
                    }
                    for (c in comments) {
                        if (!cur.any { reply -> reply.id == c.id }) {
                            cur.add(c)
                        }
                    }
                }
                // The closing row has viewType 1 when there are more replies to load and 2 when
                // there are none; the next batch removes it.
                cur.add(CommentBean(viewType = if (it.hasMore) 1 else 2))
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun loadComments(loadMore: Boolean) {
        // A refresh always asks for page 1, and load-more asks for the tracked page.
        commentViewModel.value.unlikeComment(if (loadMore) page else 1, academy.id)
    }

    @Subscribe
    fun onPinCommentSuccess(event: PinCommentSuccessEvent) {
        loadComments(false)
    }

    @Subscribe
    fun onDeleteComment(event: DeleteCommentSuccessEvent) {
        loadComments(false)
    }

    @Subscribe
    fun onCommentUpdate(event: CommentStatusChangeEvent) {
        val comment = event.commentBean
        // An empty parent id marks a top-level comment.
        if (comment.parent_comment_id.isNotEmpty()) {
            // a reply shows at the top of its parent's replies, if they are open
            adapter.childMap[comment.parent_comment_id]?.let {
                // If the parent's replies were never loaded, there is no list in childMap, so the
                // reply is not shown.
                it.add(0, comment)
                adapter.notifyDataSetChanged()
            }
        } else {
            // new comments go after the pinned ones
            val idx = adapter.data.indexOfFirst { !(it as CommentBean).is_pin_comment }
            adapter.addData(if (idx < 0) adapter.data.size else idx, comment)
        }
        binding.commentList.recyclerView.scrollToPosition(0)
    }

    @Subscribe
    fun onLikeCommentUpdate(event: LikeCommentResult) {
        // A like is looked up among the top-level comments first, then in every child adapter, so
        // a reply shown in a child list is updated there.
        val primary = adapter.data.firstOrNull { (it as CommentBean).id == event.id } as CommentBean?
        if (primary != null) {
            primary.like_num = event.like_num
            primary.liked = event.liked
            adapter.notifyDataSetChanged()
        }
        for (child in adapter.childAdapters) {
            val reply = child.data.firstOrNull { (it as CommentBean).id == event.id } as CommentBean?
            if (reply != null) {
                reply.like_num = event.like_num
                reply.liked = event.liked
                child.notifyDataSetChanged()
            }
        }
    }
}
