package app.party2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui.binding.ListViewBinding
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.party.PartyViewModel
import party.PartyListAdapter

/**
 * One page of the party hall: the rooms of the tab its "tab" argument names (recently, following,
 * collect, foru), a page of [PAGE_SIZE] at a time from the backend; a tapped row opens its room
 * (PartyItemClickListener) with this tab as the route's source.
 */
class PartyTracking : PartyPageBindingFragment<ListViewBinding>() {

    companion object {
        const val PAGE_SIZE = 20

        /** The room route's "source" for each tab. */
        @JvmField
        val sourceMap = mapOf(
            "recently" to "hall_recently",
            "following" to "hall_following",
            "collect" to "hall_collect",
            "foru" to "hall_foru"
        )

        /** The tab last shown, whose rows are the ones tapped. */
        @JvmField
        var sourceKey = ""
    }

    private val partyViewModel by viewModels<PartyViewModel>()

    val mAdapter = PartyListAdapter(PartyImpressionCallback(), PartyClickCallback())

    /** The next page to ask for (the first is 1). */
    var pageIndex = 1

    val tab: String
        get() = arguments?.getString("tab") ?: ""

    fun binding(): ListViewBinding = binding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListViewBinding =
        ListViewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.recyclerView.adapter = mAdapter
        binding.listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) = load(!isLoadMore)
        }
    }

    override fun onResume() {
        super.onResume()
        sourceKey = tab
    }

    override fun lazyLoad() {}

    /** A refresh starts again from the first page; otherwise the next page is asked for. */
    fun load(isRefresh: Boolean) {
        if (isRefresh) pageIndex = 1
        partyViewModel.getPartyList(tab, pageIndex, PAGE_SIZE).observe(viewLifecycleOwner) {
            it.onSuccess(PartyListCallback(this, isRefresh))
            it.handleError(PartyErrorCallback(this, isRefresh))
        }
    }
}
