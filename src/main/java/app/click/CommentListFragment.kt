/*
 * Shows a paged, refreshable list of comments for the BudEntity passed in the arguments, with
 * replies kept per parent comment and expanded on demand. UniListView load callbacks call
 * loadComments, which asks CommentViewModel for a page; the comments and moreComments observers
 * then apply each result to the adapter and move the page counter on. EventBus handlers patch the
 * adapter for new comments and likes, and reload page 1 after deletes, pins and tab refreshes, but
 * only when the event's id matches budEntity. createBinding must run before onViewCreated and any
 * handler, because it sets the lateinit budEntity and registers with EventBus; onDestroyView
 * unregisters.
 */
package app.click

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.event.DeleteCommentSuccessEvent
import app.event.PinCommentSuccessEvent
import app.ui.binding.CommentListBinding
import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.RefreshWorldDetailTabEvent
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import keyboard.KeyboardUtils
import moment.adapter.CommentViewHolder
import analytics.TrackEvent
import app.explore.LoginCallback as CommentListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.bud.util.isOwner
import app.bud.util.isStandardType
import app.ui4.LiveDataObserver
import app.feed.main.BaseFragment as ProfileFragment

class CommentListFragment : ProfileFragment<CommentListBinding>() {

    private lateinit var budEntity:BudEntity

    val viewModel by viewModels<CommentViewModel>()
    /**
     * Page the next load-more requests; a refresh ignores it and always asks for page 1.
     */
    private var page = INITIAL_PAGE + 1

    private val adapter: CommentViewHolder by lazy {
        CommentViewHolder(CommentLikeAction(this)).apply {
            // Same businessType-to-page-name mapping as the page-view event in onViewCreated; an
            // absent type gives the unknown name.
            pageName = when (businessType) {
                "game" -> "world_detail_comments"
                "feature" -> "feature_detail_comments"
                else -> "unknown_business_comments"
            }
        }
    }
    private val businessType: String by lazy {
        // Defaults to an empty string when the argument is missing, which selects the
        // unknown-business page name.
        arguments?.getString("extra_business_type") ?:""
    }

    @Subscribe
    fun onCommentUpdate(event: CommentStatusChangeEvent) {
        val commentId = event.commentId
        if (commentId == budEntity.id) {
            val commentBean = event.commentBean
            if (commentBean.parent_comment_id.isEmpty()) {
                // New top-level comments go right after pinned ones; indexOfFirst gives -1 if
                // every item is pinned or the list is empty, in which case they go at the end.
                val index = adapter.data
                    .indexOfFirst { !(it as CommentBean).is_pin_comment }
                    .let { if (it == -1) adapter.data.size else it }
                adapter.addData(index, commentBean)
            } else {
                // A reply is added only when its parent's replies are already loaded; otherwise it
                // is not added to the list and is expected to arrive when that parent's replies
                // are fetched.
                val replies = adapter.childComments[commentBean.parent_comment_id]
                if (replies != null) {
                    replies.add(0, commentBean)
                    adapter.notifyDataSetChanged()
                }
            }
            // The list can hold exactly two items after an insert, for example when a first
            // comment lands in front of a lone end-of-list row; in that case the whole list is
            // rebound.
            if (adapter.data.size == 2) {
                adapter.notifyDataSetChanged()
            }
            binding.commentList.recyclerView.scrollToPosition(0)
        }
    }
    @Subscribe
    fun onDeleteComment(event: DeleteCommentSuccessEvent) {
        if (TextUtils.equals(event.id, budEntity.id)) {
            // Deletes are not patched locally; page 1 is reloaded, which replaces the adapter's
            // list through setList.
            loadComments(false)
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onLikeCommentUpdate(event: LikeCommentResult) {
        val commentId = event.id
        val likeCount = event.like_num
        val isLiked = event.liked

        // Every adapter item is cast to CommentBean, so the list must hold only CommentBean rows.
        val commentBean = adapter.data.find { (it as CommentBean).id == commentId } as CommentBean?
        if (commentBean != null) {
            commentBean.like_num = likeCount
            commentBean.liked = isLiked
            adapter.notifyDataSetChanged()
        }
        // The same comment id is also looked up in every child adapter, so a liked reply updates
        // wherever it is shown.
        adapter.childAdapters.forEach {
            val findFirst = it.data.find { (it as CommentBean).id == commentId } as CommentBean?
            if (findFirst != null) {
                findFirst.like_num = likeCount
                findFirst.liked = isLiked
                adapter.notifyDataSetChanged()
            }
        }
    }
    @Subscribe
    fun onPinCommentSuccess(event: PinCommentSuccessEvent) {
        if (event.id == budEntity.id){
            loadComments(false)
        }
    }
    @Subscribe
    fun onRefreshWorldDetailTabData(event: RefreshWorldDetailTabEvent) {
        if (TextUtils.equals(event.id, budEntity.id)) {
            loadComments(false)
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.commentList.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.commentList.recyclerView.adapter = adapter
        binding.commentList.setLoadMoreEnabled(true);
        binding.commentList.setRefreshEnabled(true);
        binding.commentList.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadComments(isLoadMore)
            }
        }

        // While the soft keyboard is open, a tap only closes it; otherwise the click is passed on,
        // but only when the activity implements CommentListener.
        adapter.onItemClick = { _, commentId, _, userInfo, extra ->

            if ((KeyboardUtils.getKeyboardHeight(requireActivity().window) > 0)) {
                KeyboardUtils.hideKeyboard(requireActivity())// 软键盘弹出  关闭软键盘
            } else {
                val activity = activity
                if (activity is CommentListener) {
                    activity.onUserInfoReceived(commentId, userInfo, extra)
                }
            }

        }
        // A like tap is passed to the activity's onRequestFailed with the position, comment id and
        // uid; nothing happens if the activity is not a CommentListener.
        adapter.onLike = { commentId, position, uid ->
            val activity = activity
            if (activity is CommentListener) {
                activity.onRequestFailed(position, commentId, uid)
            }
        }
        // Scrolls to the collapsed comment's index in the top-level list.
        adapter.onCollapse = {
            binding.commentList.recyclerView.scrollToPosition(adapter.data.indexOf(it))
        }

        // Through the list's guard: its own posted first load would otherwise be a second page 1,
        // and each result moves the page on, so load-more skipped page 2.
        binding.commentList.triggerLoadData(false)

        LiveDataObserver.observe(this, viewModel.comments) {
            if (it.error != null) {
                // On error the list is left unchanged; the hint shows the error message, or an
                // empty string if it has none.
                binding.commentList.finishLoadWithHint((it.error?.message ?: ""), it.loadMore)
            } else {
                val comments = it.data as MutableList<CommentBean>

                if (it.loadMore) {
                    adapter.addData(comments)
                } else {
                    adapter.setList(comments)
                }

                if (!it.hasMore) {
                    // A row with viewType 3 marks the end of the list when no further page exists.
                    adapter.addData(CommentBean(viewType = 3))
                }

                // A refresh always requests page 1, so the next load-more asks for page 2.
                page = if (it.loadMore) page + 1 else INITIAL_PAGE + 2

                // An empty state applies only to a refresh that returned nothing; an empty
                // load-more keeps the current rows.
                val isEmpty = !it.loadMore && it.data.isEmpty()
                binding.commentList.finishLoading(it.loadMore, it.hasMore, isEmpty)
            }
            // The entity is handed to the adapter after every result, errors included.
            adapter.entity = budEntity
        }

        LiveDataObserver.observe(this, viewModel.moreComments) {
            if (it.data.isNotEmpty()) {
                val replies = it.data as MutableList<CommentBean>
                // The batch is stored under the first reply's parent id, so every reply in one
                // batch is taken to share that parent.
                var adapter1 = adapter.childComments[replies[0].parent_comment_id]

                if (null == adapter1 || adapter1.isEmpty()) {
                    adapter.childComments[replies[0].parent_comment_id] = replies
                    adapter1 = replies
                } else {
                    // A non-zero viewType at the head is treated as a stale marker row and removed
                    // before merging; the trailing marker from the previous merge is removed too.
                    if (adapter1.first().viewType != 0) {
                        adapter1.removeFirst()
                    }
                    if ((adapter1.lastOrNull()?.viewType ?: 0) != 0) {
                        adapter1.removeLast()
                    }
                    for (bean in replies) {
                        // Replies already present by id are skipped, so overlapping pages do not
                        // duplicate rows.
                        if (adapter1.none { it -> it.id == bean.id }) {
                            adapter1.add(bean)
                        }
                    }
                }
                // A row with viewType 1 follows the replies while more can be fetched; viewType 2
                // marks the end. For example, 3 new replies with hasMore true end as 3 replies
                // plus one viewType 1 row.
                if (it.hasMore) {
                    // adapter1 is non-null in both branches above, either the stored list or the
                    // newly assigned replies.
                    adapter1!!.add(CommentBean(viewType = 1))
                } else {
                    adapter1!!.add(CommentBean(viewType = 2))
                }

                adapter.notifyDataSetChanged()
            }
        }

        TrackEvent("pv").apply {
            setPageName(
                when (businessType) {
                    "game" -> "world_detail_comments"
                    "feature" -> "feature_detail_comments"
                    else -> "unknown_business_comments"
                }
            )
            // type is "me" for the owner's own entity and "profile" otherwise; the id is sent as
            // world_id for standard types and as model_id for all others.
            putString("type", if (budEntity.isOwner) "me" else "profile")
            putString("tab", "comments")
            putString("area", LoginModel.userInfo.region)
            if (budEntity.isStandardType) {
                putString("world_id", budEntity.id)
            } else {
                putString("model_id", budEntity.id)
            }
        }.track()
    }

    override fun lazyLoad() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentListBinding {
        // Throws if the "data" argument is missing, because the cast is to a non-null BudEntity.
        budEntity = arguments?.getSerializable("data") as BudEntity

        val momentId = arguments?.getString("momentid")
        // forces the lazy adapter to be created
        adapter
        // Registration happens here, so events can arrive before onViewCreated; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        return CommentListBinding.inflate(inflater, container)
    }

    private fun loadComments(isLoadMore: Boolean) {
        // With INITIAL_PAGE 0, a refresh requests page 1, and a load-more requests the stored
        // page, which is 2 right after a refresh.
        viewModel.loadComments(if (isLoadMore) page else INITIAL_PAGE + 1,budEntity.id)
    }

    companion object {
        private const val INITIAL_PAGE = 0
    }
}
