/*
 * Shows a user's academy tutorials in a two-column grid on a profile tab. onViewCreated attaches
 * the adapter, subscribes to viewModel.academyList, starts a load and sends a page view. Each load
 * runs on the view model with AcademyListRefresher, and each list observed on academyList replaces
 * the adapter's rows and tells the list view whether more can load. Both trackers receive this
 * fragment so they can read userInfo and tell whether the shown user is the logged-in one.
 */
package creator.academy

import analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.creator.AcademyListRefresher
import app.feature.tracking.BaseTabFragment
import app.creator.GetUserAcademyItemsCoroutine
import app.creator.academy.AcademyAdapter
import app.ui.binding.ListBinding3
import app.ui4.observe
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.network.IResult

class CreatorAcademyFragment2 : BaseTabFragment<ViewBinding>() {

    private val viewModel: CreatorCenterViewModel by viewModels()

    /**
     * Built on first use in handleListView; the bind callback sends impression events and the
     * click callback sends click events.
     */
    private val adapter: AcademyAdapter by lazy {
        AcademyAdapter(
            "profile",
            bindCallback = TutorialCardItemTracker(this),
            clickCallback = TutorialCardBeanTracker(this),
        )
    }

    /**
     * Read from the "user" argument on first access; the cast throws if that argument is absent.
     */
    val userInfo: UserInfo by lazy { arguments?.getSerializable("user") as UserInfo }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_creator_academy_my, container, false)
        // Looks up the list view by id in the inflated layout and fails at once with the resource
        // name if the layout lacks it.
        val listView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.academy_list_view) as UniListView?
        if (listView == null) {
            val resourceName = view.resources.getResourceName(R.id.academy_list_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root is cast to ConstraintLayout, so the layout's root must be one.
        return ListBinding3(view as ConstraintLayout, listView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handleListView runs first so the observer and the first load find the adapter already
        // attached.
        handleListView()
        observeTutorialList()
        loadTutorials()
        trackPageView()
    }

    override fun lazyLoad() {

    }

    private fun handleListView() {
        val listView = (binding as ListBinding3).listView
        // Pull-to-refresh is off; load-more calls the same loadTutorials used for the first load.
        listView.setRefreshEnabled(false)
        listView.setLoadMoreEnabled(true)
        listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadTutorials()
            }
        }
        listView.recyclerView.also {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = adapter
        }
    }

    private fun observeTutorialList() {
        this.observe(viewModel.academyList) {
            // setList replaces all rows with this result's records rather than appending.
            adapter.setList(it.records.toMutableList())
            val binding = binding as ListBinding3
            // With 20 or more records load-more stays enabled; with 12 it ends, and with 0 the
            // list is also flagged empty.
            binding.listView.finishLoading(
                false,
                it.records.size >= 20,
                it.records.isEmpty()
            )
        }
    }

    private fun loadTutorials() {
        viewModel.launch(
            { GetUserAcademyItemsCoroutine(viewModel, userInfo.uid ?: "")() as IResult<CreatorAcademyList> },
            AcademyListRefresher(viewModel),
        )
    }

    private fun trackPageView() {
        TrackEvent.EventFactory
            .pageViewEvent(if (LoginModel.isCurrentUser(userInfo.uid.orEmpty())) "me" else "profile")
            .apply { setPageElement("tutorials_tab") }
            .track()
    }
}
