/*
 * Shows the explore tab as one list whose header is a stack of category rows built from the view
 * model's explore result. The first load and each refresh call viewModel.request. The result
 * reaches newExploreState, and the observer rebuilds every row and swaps the rows into the outer
 * adapter's header. A config flag, reloaded on every result, picks for each row either a vertical
 * adapter capped at four buds or a horizontal one showing the full list. Network errors arrive on
 * errorLiveData and become toasts.
 */
package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.TrackEvent
import app.bud.GameExploreAdapter
import app.config3.AsrConfigHolder
import app.home.BudAdapter
import app.home.BudListItem
import app.home.ItemClickListener
import app.home.callbacks.NewExploreResultUpdate
import app.home.callbacks.newUniExploreCoroutine
import com.cyrerio.uni.business.home.entity.NewExploreResult
import com.cyrerio.uni.network.IResult
import app.ui.binding.HorizontalListBinding2
import app.ui.binding.ListBinding2
import app.ui4.observe
import app.ui4.showToast
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.LitNetError
import app.feed.main.BaseFragment

class ExploreListFragment : BaseFragment<ListBinding2>() {

    private val viewModel: UniHomeModel by viewModels<UniHomeModel>()

    /**
     * Outer adapter of the list. In this code it only receives the header of category rows, and it
     * is created once on first use so every result reuses it.
     */
    private val adapter: GameExploreAdapter by lazy {
        val sortName = ""
        GameExploreAdapter(
            ExploreCardClickHandler(this@ExploreListFragment, sortName),
            ExploreImpressionTracker(sortName, LinkedHashSet())
        )
    }

    /**
     * Sends a page view event each time the fragment resumes, so returning to the tab counts
     * again.
     */
    override fun onResume() {
        super.onResume()
        val event = TrackEvent("pv")
        event.put("page_name", "world")
        event.put("area", LoginModel.userInfo.region)
        event.put("campaign", "world")
        event.put("sub_page_name", "explore")
        event.send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.setRefreshEnabled(true)
        // Only pull-to-refresh is on, and the request below ignores isLoadMore, so each load
        // fetches the whole result.
        binding.list.setLoadMoreEnabled(false)
        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                viewModel.request(
                    { newUniExploreCoroutine(viewModel) as IResult<NewExploreResult> },
                    NewExploreResultUpdate(viewModel),
                )
            }
        }
        observe(viewModel.newExploreState) {
            // The third flag is true when collection_classifies is null or empty. For null, the
            // safe call gives null, and null != false is true.
            binding.list.finishLoading(
                false,
                false,
                it.collection_classifies?.isEmpty() != false,
            )
            
            AsrConfigHolder.loadAsrConfig()
            // The flag is read after a reload on each result, so the row layout can switch between
            // refreshes.
            val enableUi = AsrConfigHolder.asrConfig.enableNewExploreUi

            // On a null or empty result, the old header stays as it was.
            if (!it.collection_classifies.isNullOrEmpty()) {
                val linearLayout = LinearLayout(activity)
                linearLayout.orientation = LinearLayout.VERTICAL
                linearLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                for (entity in it.collection_classifies) {
                    // Categories without buds get no row at all, title included.
                    if (entity.world_list.isNullOrEmpty()) {
                        continue
                    }
                    // Inflating against rootView without attaching gives the row its layout
                    // params. The addView call below is what places the row in the stack.
                    HorizontalListBinding2.inflate(layoutInflater, binding.rootView, false).apply {
                        contentTitleTv.text = entity.classify_name
                        if (enableUi) {

                            contentRecyclerView.visibility = View.VISIBLE
                            contentRecyclerViewHorizontal.visibility = View.GONE

                            // Each row gets its own trackers and seen-id sets, so impressions are
                            // deduped per row and sent again after the rows are rebuilt.
                            val adapter = BudAdapter(
                                actionListener = ExploreCardClickHandler(this@ExploreListFragment, entity.classify_name),
                                selectListener = ExploreImpressionTracker(entity.classify_name, LinkedHashSet())
                            )
                            // Only the first four buds are shown in this layout, and take(4)
                            // returns fewer when the list is shorter.
                            val budList = entity.world_list.take(4).map { bud ->
                                BudListItem(1).apply {
                                    this.bud = bud
                                }
                            }
                            adapter.setList(budList)

                            contentRecyclerView.adapter = adapter
                        } else {
                            contentRecyclerView.visibility = View.GONE
                            contentRecyclerViewHorizontal.visibility = View.VISIBLE
                            contentRecyclerViewHorizontal.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            contentRecyclerViewHorizontal.adapter = GameExploreAdapter(
                                ExploreCardClickHandler(this@ExploreListFragment, entity.classify_name),
                                ExploreImpressionTracker(entity.classify_name, LinkedHashSet())
                            ).apply { setList(entity.world_list.toMutableList()) }
                        }
                        titleCl.setOnClickListener(ItemClickListener(1, this@ExploreListFragment, entity))
                        linearLayout.addView(this.root)
                    }
                }

                // The outer list's layout manager and adapter are set again on each non-empty
                // result.
                binding.list.recyclerView.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = this@ExploreListFragment.adapter
                }
                // Replace any header left from a previous result
                if (adapter.hasHeaderLayout()) {
                    adapter.headerLayout?.removeAllViews()
                    adapter.notifyItemRemoved(0)
                }
                adapter.addHeaderView(linearLayout)
            }
        }
        // Errors with a null message are dropped without a toast.
        observe(viewModel.errorLiveData, ErrorToastHandler)
        // The first load runs once here; later loads come from the refresh listener.
        viewModel.request(
            { newUniExploreCoroutine(viewModel) as IResult<NewExploreResult> },
            NewExploreResultUpdate(viewModel),
        )
    }

    private object ErrorToastHandler : (LitNetError) -> Unit {
        override fun invoke(error: LitNetError) {
            error.message?.let { showToast(it) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ListBinding2.inflate(inflater, container, false)

    override fun lazyLoad() {
        // NO-OP
    }

}
