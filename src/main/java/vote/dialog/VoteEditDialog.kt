/*
 * A full-screen bottom dialog for editing a vote: a title, a list of vote items and a choice of
 * expiry period, optionally prefilled from a draft passed in its arguments. initContentView fills
 * both lists and the title and attaches the listeners, each of which calls refreshConfirmEnabled.
 * Confirm is enabled only for a non-blank, non-spam title with at least two filled type-1 items.
 * The confirmed flag, set by ConfirmClickListener, is read in onDestroy, which posts the current
 * state over EventBus. VoteEditLauncher creates the dialog with the draft in its arguments.
 */
package vote.dialog

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchScrollBinding
import bundle.BundleUtils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.VoteExpireBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feed.vote.VoteInfoDraftInfo
import org.greenrobot.eventbus.EventBus
import feed.vote.ui.VoteEditAdapter
import feed.vote.ui.VoteEditItem
import feed.vote.ui.VoteExpireAdapter
import java.util.concurrent.TimeUnit
import launcher.FragmentLauncher
import spam.filter.SpamWordModel
import app.dialog.BaseBottomDialog as BaseBindingDialog

class VoteEditDialog : BaseBindingDialog<SearchScrollBinding>() {

    private val expireAdapter by lazy {
        VoteExpireAdapter()
    }

    private val itemAdapter by lazy {
        VoteEditAdapter().also {
            // Attached on creation, so each change the adapter reports re-runs
            // refreshConfirmEnabled.
            it.changeListener = ValidationListener(this)
        }
    }

    /**
     * Shared with the listener classes, which reach the dialog's views through it.
     */
    val binding by lazy {
        getContentVb()
    }

    /**
     * Null when launched without a draft, or when the argument is missing or of another type.
     */
    val draftInfo by lazy {
        arguments?.getSerializable("vote_info_draft") as? VoteInfoDraftInfo
    }

    /**
     * Written by initContentView and ConfirmClickListener; onDestroy passes its negation as the
     * first value of the posted info.
     */
    var confirmed = false

    override fun getBackgroundDrawableRes() = R.drawable.theme_bottom_dialog_bg2

    override fun isFullScreen() = true

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so closing the dialog by any route posts the title, items and the
        // selected expiry bean.
        val data = expireAdapter.data
        EventBus.getDefault().post(
            VoteInfoDraftInfo(
                !confirmed,
                binding.etVoteEditTitle.text.toString(),
                itemAdapter.data, data[expireAdapter.selectedIndex] as VoteExpireBean
            )
        )
    }

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): SearchScrollBinding {
        return SearchScrollBinding.bind(
            inflater.inflate(
                R.layout.dialog_vote_edit,
                container,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun initContentView(view: View) {
        // Fixes the content height to 80% of the screen, e.g. 2000 px gives 1600 px.
        vb.root.layoutParams.height = (resources.displayMetrics.heightPixels * 0.8).toInt()

        setTitle(getString(R.string.vote))

        // Reopening a non-draft vote starts confirmed, so dismissing it without pressing confirm
        // still posts false first.
        confirmed = draftInfo != null && !draftInfo!!.isDraft

        // 设置投票有效期
        binding.rvVoteExpiredSetting.let {
            it.setNestedScrollingEnabled(false)
            it.adapter = expireAdapter
            it.addItemDecoration(ExpireSpacingDecoration())

            // "Forever" is 36500 days in seconds; this order fixes the indices that selectedIndex
            // refers to.
            expireAdapter.setList(arrayListOf<Any>(
                VoteExpireBean(getString(R.string.forever), TimeUnit.DAYS.toSeconds(36500)),
                VoteExpireBean(getString(R.string.day_1), TimeUnit.DAYS.toSeconds(1)),
                VoteExpireBean(getString(R.string.day_3), TimeUnit.DAYS.toSeconds(3)),
                VoteExpireBean(getString(R.string.day_7), TimeUnit.DAYS.toSeconds(7))
            ))

            if (null != draftInfo) {
                // Looks up the draft's period by equality in the freshly built list.
                expireAdapter.selectedIndex =
                    expireAdapter.data.indexOf(draftInfo!!.expireBean)
            }
        }

        // 设置投票内容
        binding.rvVoteEdit.let {
            it.setNestedScrollingEnabled(false)
            it.adapter = itemAdapter
            it.addItemDecoration(ItemSpacingDecoration())

            // Without draft items, starts with two items of type 1 holding empty beans plus one
            // item built with 2 and no bean.
            itemAdapter.setList(if (draftInfo == null || draftInfo!!.voteItems.isEmpty()) {
                arrayListOf(
                    VoteEditItem(1).apply {
                        bean = VoteItemBean()
                    },
                    VoteEditItem(1).apply {
                        bean = VoteItemBean()
                    },
                    VoteEditItem(2)
                )
            } else {
                // Copied into a new mutable list so adapter edits leave the draft's list
                // unchanged.
                draftInfo!!.voteItems.toMutableList()
            })
        }

        binding.etVoteEditTitle.let {
            // Prefilled before the watcher is added, so the prefill triggers no watcher; the final
            // refreshConfirmEnabled call covers it.
            it.setText(draftInfo?.title.orEmpty())
            it.addTextChangedListener(TitleWatcher(this))
        }

        // Each listener gets its button so it can toggle that button's clickable flag.
        binding.nameDeleteAll.setOnClickListener(ClearTitleClickListener(binding.nameDeleteAll, this))

        binding.btnConfirm.setOnClickListener(ConfirmClickListener(binding.btnConfirm, this))

        // 刷新状态
        refreshConfirmEnabled()
    }

    /**
     * Adds a 5 dp gap on the inner sides of grid columns and none on the outer edges.
     */
    private class ExpireSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The cast requires the list to use a GridLayoutManager.
            val columns = (parent.layoutManager as GridLayoutManager).spanCount
            // E.g. position 5 with 4 spans is column 1, getting both gaps; with one span no gaps
            // appear.
            val column = position % columns

            // 每列之间留出5dp的间距
            outRect.left = if (column == 0) 0 else
                (Resources.getSystem().displayMetrics.density * 5 + 0.5f).toInt()

            outRect.right = if (column == columns - 1) 0 else {
                (Resources.getSystem().displayMetrics.density * 5 + 0.5f).toInt()
            }
        }
    }

    /**
     * 设置间隔
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds 10 dp below every item but the last, rounded to pixels, e.g. density 3 gives 30 px.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position != parent.adapter!!.itemCount - 1) {
                outRect.bottom = (Resources.getSystem().displayMetrics.density * 10 + 0.5f).toInt()
            }
        }
    }

    /**
     * 判断是否可以确认
     */
    fun refreshConfirmEnabled(): Boolean {
        // Applies and returns the same flag; e.g. title "Lunch" with type-1 contents "A", "" and
        // "B" enables confirm.
        val title = binding.etVoteEditTitle.text.toString()
        val validTitle = !title.isNullOrBlank()
                && SpamWordModel.isSpam(title).not()

        // Only type-1 items count, and an item without a bean counts as empty.
        val contentCount = itemAdapter.data.filter {
            it.type == 1
        }.count {
            !it.bean?.content.isNullOrBlank()
        }

        val enabled = validTitle && contentCount >= 2

        binding.btnConfirm.isEnabled = enabled

        return enabled
    }

    object VoteEditLauncher {
        fun show(context: FeedPostActivity, draftInfo: VoteInfoDraftInfo?) {
            val fragment = VoteEditDialog()
            // Stored under the key that draftInfo reads back; a null draft is passed along as is.
            fragment.arguments = BundleUtils.toBundle("vote_info_draft" to draftInfo)
            FragmentLauncher.launch(context, fragment)
        }
    }
}
