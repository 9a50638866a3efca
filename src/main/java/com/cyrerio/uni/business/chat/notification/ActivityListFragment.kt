/*
 * Pages the notification records of one category into a list. The list view's load listener and
 * the first call in onViewCreated both go through loadMessages to NotificationViewModel. Each
 * result the view model publishes either replaces the adapter's rows or appends to them, and then
 * the list view is told whether more pages exist.
 */
package com.cyrerio.uni.business.chat.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.im.chat.ActivityTab
import app.ui.binding.UniListBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import ui.messages.CombineNotifyAdapter

/**
 * The messages of the activity screen ([ActivityListActivity]): the records of [category], newest
 * first, a page of [PAGE_SIZE] at a time.
 */
class ActivityListFragment : Fragment() {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Read at each load, so it must be set before onViewCreated for the first page to use it.
     */
    var category: ActivityTab = ActivityTab.ALL
    val adapter = CombineNotifyAdapter()
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var eventBinding: UniListBinding
    private val viewModel: NotificationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_activity_list, container, false) as ConstraintLayout
        eventBinding = UniListBinding(
            root,
            root.findViewById<ImageView>(R.id.activity_list_icon),
            root.findViewById<UniListView>(R.id.activity_list_view)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventBinding.listView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        eventBinding.listView.recyclerView.adapter = adapter
        eventBinding.listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // The next offset is the count of rows already shown: after two full pages of 20
                // it asks from 40.
                loadMessages(if (isLoadMore) adapter.data.size else 0)
            }
        }
        viewModel.messageResult.observe(viewLifecycleOwner) { result ->
            if (result.loadMore) adapter.addData(result.data) else adapter.setList(result.data)
            // The empty state shows only when a first page comes back empty; an empty further page
            // just ends paging.
            eventBinding.listView.finishLoading(result.loadMore, result.hasMore, !result.loadMore && result.data.isEmpty())
        }
        loadMessages(0)
    }

    /** Loads the page of [category] that starts at [offset] (0: the first page, replacing the list). */
    fun loadMessages(offset: Int) {
        viewModel.loadMessages(category.typeKey, offset, PAGE_SIZE)
    }
}
