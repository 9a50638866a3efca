/*
 * Shows a two-column, paged grid of tutorials for one category, with an optional banner above it
 * on the first tab. The list widget's load callback asks CreatorCenterViewModel for page
 * pageNumber + 1. The academyListState observer then replaces or appends records depending on
 * whether pageNumber is still 0, tells the list whether more pages exist, and advances pageNumber.
 * Scroll state changes are forwarded to the optional bannerController, and each resume sends a
 * "pv" event for the category.
 */
package creator.academy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import analytics.TrackEvent
import app.bud.BannerImageAdapter
import app.creator.academy.AcademyAdapter
import app.feed.main.FeedActionCallback
import app.ui.binding.FragmentCreatorAcademyBinding
import app.ui2.SwitchAdapter
import app.ui4.LiveDataObserver

import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import app.feed.main.BaseFragment as BaseTabFragment

class CreatorAcademyFragment @JvmOverloads constructor(private val bannerController: FeedActionCallback? = null) :
    BaseTabFragment<ViewBinding>() {

    /**
     * Counts the pages already shown; 0 means the next result replaces the list rather than being
     * appended.
     */
    private var pageNumber = 0
    private val homeViewModel: UniHomeModel by viewModels()
    private val creatorViewModel: CreatorCenterViewModel by viewModels()
    /**
     * Holds the ids already reported as impressions. CreatorAcademyImpressionListener reads and
     * fills it, so each card is reported once per fragment instance.
     */
    val shownTutorialIds = linkedSetOf<String>()
    /**
     * Created on first use in onViewCreated, when the arguments that getCategory reads are
     * available.
     */
    private val adapter by lazy {
        AcademyAdapter(
            fromPage = "tutorial",
            formTab = getCategory(),
            bindCallback = CreatorAcademyImpressionListener(this),
            clickCallback = CreatorAcademyClickListener(this),
        )
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * A missing argument gives -1 and missing arguments give null; neither matches
     * DEFAULT_TAB_INDEX, so in both cases the banner is hidden.
     */
    private val tabIndex by lazy { arguments?.getInt("tab_idx", -1) }
    private val categoryState by lazy { arguments?.getString("category", "") ?: "" }
    fun getCategory() = categoryState

    override fun onResume() {
        super.onResume()
        val track = TrackEvent("pv")
        track.setPageName("tutorial")
        track.putString("tab", getCategory())
        track.track()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as FragmentCreatorAcademyBinding) {
            academyListView.setRefreshEnabled(false)
            academyListView.setLoadMoreEnabled(true)
            // A fresh load resets pageNumber to 0, so page 1 is requested. Load-more asks for the
            // page after the last one received; for example, after two pages pageNumber is 2 and
            // page 3 is requested.
            academyListView.loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    if (!isLoadMore) {
                        pageNumber = 0
                    }
                    creatorViewModel.loadAcademyByCategory(pageNumber + 1, getCategory())
                }
            }
            val academyRecyclerView = academyListView.recyclerView
            academyRecyclerView.layoutManager = GridLayoutManager(academyRecyclerView.context, 2)
            academyRecyclerView.adapter = adapter
            academyListView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Idle maps to the callback's load-more and dragging to its refresh;
                        // settling is ignored.
                        RecyclerView.SCROLL_STATE_IDLE -> bannerController?.onLoadMore()
                        RecyclerView.SCROLL_STATE_DRAGGING -> bannerController?.onRefresh()
                    }
                }
            })
        }

        LiveDataObserver.observe(this, homeViewModel.bannerState) {
            with(binding as FragmentCreatorAcademyBinding) {
                bannerView.banner.visibility = if (it.banner_list.isEmpty()) View.GONE else View.VISIBLE
                val bannerAdapter = BannerImageAdapter(it.banner_list)
                bannerAdapter.setOnBannerListener(SwitchAdapter(this@CreatorAcademyFragment, 7))
                bannerView.banner.addBannerLifecycleObserver(this@CreatorAcademyFragment)
                bannerView.banner.setAdapter(bannerAdapter)
            }
        }
        LiveDataObserver.observe(this, creatorViewModel.academyListState) {
            if (pageNumber == 0) {
                adapter.replaceData(it.records.toMutableList())
            } else {
                adapter.addData(it.records.toMutableList())
            }
            // Computed before the increment at the end, because pageNumber 0 is what marks this
            // result as the first page.
            val isLoadMore = pageNumber != 0
            // A full page of 20 records means another page may exist; fewer, such as 12, ends
            // load-more.
            val hasMore = it.records.size >= 20
            val isEmpty = it.records.isEmpty()
            with(binding as FragmentCreatorAcademyBinding) {
                academyListView.finishLoading(isLoadMore, hasMore, isEmpty)
            }
            // After page 1 arrives pageNumber is 1, so the next load-more requests page 2.
            pageNumber += 1
        }
        when (tabIndex) {
            // 只在第一个tab请求主页Banner
            DEFAULT_TAB_INDEX -> {
                homeViewModel.loadBanner(2)
            }

            else -> with(binding as FragmentCreatorAcademyBinding) {
                bannerView.banner.visibility = View.GONE
            }
        }
        // The first page goes through the list's guarded trigger (the list also posts one): a
        // second unguarded page-1 request arrived after the first had counted, and was appended.
        pageNumber = 0
        (binding as FragmentCreatorAcademyBinding).academyListView.triggerLoadData(false)
    }

    /**
     * Does nothing; loading starts from onViewCreated instead.
     */
    override fun lazyLoad() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCreatorAcademyBinding.inflate(inflater, container, false)
    }
}
