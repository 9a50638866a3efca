/*
 * Shows one user's model cards in a two-column grid, loading pages through
 * UniFeatureModel.loadUserModel and passing each result to ViewSetupLambda. The list view's load
 * callback starts each request, and the loading flag blocks a second one until handleListResult
 * clears it. Obtain results come from view-model LiveData and are reposted on the EventBus; this
 * fragment is registered on the bus from inflation until onDestroyView, so onAddedUpdate then
 * marks the matching card. Deletes start from a DeleteWorkDialog and are applied to the list when
 * a DeleteBudSuccessEvent arrives.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.dialogs.DeleteWorkDialog
import app.event.DeleteBudSuccessEvent
import app.feature.model.BudCardAdapter
import app.feature.tracking.TrackedFragment
import app.ui.binding.ListContainerBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import app.ui4.showDialogSafely
import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import app.feature.tracking.ViewSetupLambda
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.login.LoginModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FeatureListFragment2 : TrackedFragment<ListContainerBinding>() {

    companion object {
        private const val START_OFFSET = 0
    }

    val viewModel: UniFeatureModel by viewModels()

    var offset = 0

    /** True while a page request is out; a load asked for meanwhile is dropped. */
    private var loading = false

    /**
     * With no arguments the type is 0, and type 0 also hides the card badges in onViewCreated.
     */
    private val type: Int by lazy { arguments?.getInt("type", 0) ?: 0 }

    /**
     * Falls back to the logged-in user's uid, so the default list is the user's own and
     * hideBuyCount below comes out true.
     */
    private val uid: String? by lazy {
        arguments?.getString("uid", LoginModel.userInfo.uid) ?: LoginModel.userInfo.uid
    }

    val pageName = ""

    /**
     * Inside apply, this is the adapter, so the trackers and launcher get the adapter, while the
     * two listeners built with this@ or outside apply get the fragment.
     */
    private val adapter: BudCardAdapter by lazy {
        BudCardAdapter(
            pageName,
            InventoryAddListener(this)
        ).apply {
            moreListener = ReviewSubmitListener(this@FeatureListFragment2)
            tabType = type
            hideBuyCount = uid == LoginModel.userInfo.uid
            subPageName = "mine"
            showUpdateStatus = true

            adapterListener = ModelCardClickTracker(this)

            extraListener = ModelCoverClickTracker(this)

            onEntityAction = FeatureDetailLauncher(this)
        }
    }

    @Subscribe
    fun onAddedUpdate(obtainResult: ObtainResult) {
        // Only the first BudEntity with the result's id is updated; an id not in the list changes
        // nothing, and a match redraws the whole list.
        adapter.data.filterIsInstance<BudEntity>().firstOrNull {
            it.id == obtainResult.budEntityId
        }?.apply {
            act_num = obtainResult.act_num
            added = true
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onDeleteBudSuccessEvent(status: DeleteBudSuccessEvent) {
        adapter.remove(status.budEntity)
        TrackEvent.EventFactory.clickEvent("model").apply {
            putString("campaign", "model")
            setPageElement("delete_click")
            putString("model_id", status.budEntity.id)
            putString("source", "mine")
        }.track()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with the register call in inflateBinding, so each view creation has exactly one
        // registration and the fragment gets no bus events once its view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onBindingReady() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.hideBadge = type == 0
        viewModel.apply {
            // Reposting on the bus reaches every registered subscriber, this fragment's
            // onAddedUpdate included, which marks the card as added.
            observe(obtainResult) {
                hideLoading()
                EventBus.getDefault().post(it)
            }

            observe(reviewedBud) { budEntity ->
                hideLoading()
                adapter.data.filterIsInstance<BudEntity>().firstOrNull {
                    it.id == budEntity.id
                }?.apply {
                    // Marks the reviewed card with 1 in place and redraws the list so the card
                    // shows its new review state.
                    reviewed = 1
                    adapter.notifyDataSetChanged()
                }
            }

            // Failures hide the spinner and copy the error message, if any, to the clipboard; a
            // null message copies nothing.
            observe(errorLiveData) {
                hideLoading()
                it.message?.let { message ->
                    copyToClipboard(message)
                }
            }
        }

        binding.listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // A refresh (isLoadMore false) starts again from offset 0, while a load-more keeps
                // the current offset.
                if (!isLoadMore) offset = START_OFFSET

                if (canLoadMore()) {
                    loading = true
                    // A null uid is sent as an empty string, and each call returns its own
                    // LiveData, observed with this fragment as the lifecycle owner.
                    viewModel.loadUserModel(type, uid ?: "", offset)
                        .observe(this@FeatureListFragment2) {
                            handleListResult(it)
                        }
                }
            }
        }

        binding.listView.setLoadMoreEnabled(true)

        binding.listView.recyclerView.layoutManager =
            GridLayoutManager(context, 2)
        // Long-lived item actions only open the delete dialog with the entity under the budEntity
        // key; the list changes only when a DeleteBudSuccessEvent arrives.
        adapter.itemListener = object : BudCardAdapter.BudActionListener {

            override fun onAction(budEntity: BudEntity) {

                val dialog = DeleteWorkDialog().apply {
                    arguments = Bundle()
                        .apply { putSerializable("budEntity", budEntity) }
                }
                // With no context, as after detaching, the dialog is simply not shown.
                context?.apply { dialog.showDialogSafely(this) }
            }
        }
        binding.listView.recyclerView.adapter = adapter
        binding.listView.stopLoadingAnimation()

    }

    fun canLoadMore() = !loading

    fun listAdapter() = adapter

    /** Hands a loaded page to the list, or a failure's message to its hint (ViewSetupLambda). */
    fun handleListResult(result: Result<ModelPageList>) {
        // Cleared on success and on failure alike, so the next load is allowed whatever the
        // result.
        loading = false
        ViewSetupLambda(this)(result)
    }

    /** Pages loaded so far (the offset moves by 20 a page); above 0, a failure is a load-more's. */
    val page: Int get() = offset / 20

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        // Registration happens here rather than in onViewCreated, so events can arrive before the
        // list adapter is attached.
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.fragment_inventory, parent, false)
        val refreshLayout = view.findViewById<UniListView>(R.id.refresh_layout)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.refresh_layout)}")
        return ListContainerBinding(view as ConstraintLayout, refreshLayout)
    }
}
