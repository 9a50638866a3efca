/*
 * Shows the signed-in user's models in a two-column grid, paged by a cursor and filtered by a type
 * picked in the selector. Refresh, load-more and type changes each set `cursor` and call loadData,
 * which asks the view model for one page. The modelListResult observer then replaces the list when
 * `cursor` is 0 or appends to it otherwise, and stores the returned cursor for the next request.
 * An item action opens a delete dialog, and a later DeleteBudSuccessEvent, received over EventBus
 * between createBinding and onDestroyView, removes that entity from the adapter.
 */
package com.cyrerio.uni.business.feature

import analytics.TrackEvent as SOPEventBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.feature.tracking.BaseTabFragment as TrackingFragment
import app.feature.model.BudCardAdapter
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.ui.binding.WorkTypeListBinding
import app.dialogs.DeleteWorkDialog
import app.event.DeleteBudSuccessEvent
import app.ui4.observe as observeData
import app.ui4.showDialogSafely
import ui.label.OnResultListener

// 包内模型列表
class ModelsBagListFragment : TrackingFragment<WorkTypeListBinding>() {
    /**
     * Starts at the all-works type and is overwritten from the arguments in createBinding.
     */
    var category = FeatureTabs.CreateType.WORK_ALL.typeId
    var from = ""

    val viewModel by viewModels<UniFeatureModel>()
    /**
     * Lazy so that `from` is read on first use in onViewCreated, after createBinding has filled it
     * from the arguments.
     */
    private val adapter by lazy {
        BudCardAdapter(from, BudEntityClickHandler(this)).apply {
            subPageName = "mine"
        }

    }
    /**
     * Cursor sent with the next request; 0 means the first page, and the observer uses it to
     * choose between replacing and appending.
     */
    private var cursor = 0

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): WorkTypeListBinding {
        // When "from" is absent it falls back to "bag".
        arguments?.let {
            category = it.getInt("category")
            from = it.getString("from", "bag")
        }
        // Paired with the unregister in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        return WorkTypeListBinding.inflate(inflater, parent, false)
    }

    override fun initData() {}

    // 初始化逻辑
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // A refresh starts again from the first page; loading more continues from the
                // cursor.
                if (!isLoadMore) cursor = 0
                loadData()
            }
        }
        binding.list.stopLoadingAnimation()
        binding.list.setLoadMoreEnabled(true)

        binding.list.recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter.hideBuyCount = true
        // The item action passes the entity to DeleteWorkDialog as a serializable argument under
        // "budEntity".
        adapter.itemListener = object : BudCardAdapter.BudActionListener {
            override fun onAction(budEntity: BudEntity) {
                val dialog = DeleteWorkDialog()
                val bundle = Bundle()
                bundle.putSerializable("budEntity", budEntity)
                dialog.arguments = bundle
                context?.let {
                    dialog.showDialogSafely(it)
                }
            }
        }
        binding.list.recyclerView.adapter = adapter

        // The selector receives these seven types ordered by their sortOrder, not by the order
        // written here.
        listOf(
            FeatureTabs.CreateType.WORK_ALL,
            FeatureTabs.CreateType.MODEL,
            FeatureTabs.CreateType.CLOTHING,
            FeatureTabs.CreateType.WEAPON,
            FeatureTabs.CreateType.BODY,
            FeatureTabs.CreateType.VEHICLE,
            FeatureTabs.CreateType.PICTURE
        ).sortedBy { it.sortOrder }.let { list ->
            binding.selector.setTypes(list, object : OnResultListener {
                override fun onResult(type: FeatureTabs.CreateType) {
                    SOPEventBuilder("click").apply {
                        this.pageName("model_mine")
                        this.pageElement("change_model_type")
                        this.putString("campaign", "model")
                        this.putString("area", LoginModel.userInfo.region)
                        this.putInt(type.typeId, "type")
                    }.track()

                    // A new type restarts at the first page so that the result replaces the old
                    // list.
                    category = type.typeId
                    cursor = 0
                    loadData()
                }
            })
        }

        observeData(this, viewModel.modelListResult) { data ->
            if (data.error != null) {
                // The second argument tells whether the failed request was a load-more.
                binding.list.finishLoadWithHint(
                    data.error?.message ?: "",
                    cursor > 0
                )
            } else {
                val list = mutableListOf<BudEntity>().apply {
                    this.addAll(data.data)
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(list)

                // `cursor` still holds the value sent with the request: for example, a first load
                // sends 0 and calls setList, a response cursor of 20 is stored, and the next
                // load-more sends 20 and calls addData.
                if (cursor == 0) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }
                // A response cursor of 0 makes the next load-more fetch the first page again and
                // replace the list.
                cursor = data.cursor
                binding.list.finishLoading(cursor > 0, data.cursor > 0, list.isEmpty())
            }
        }

        observeData(this, viewModel.error) {
        }
    }

    private fun loadData() {
        // A null uid is sent as an empty string.
        viewModel.loadMineModels(category, cursor, LoginModel.userInfo.uid ?: "")
    }

    @org.greenrobot.eventbus.Subscribe
    fun onDeleteBudSuccessEvent(status: DeleteBudSuccessEvent) {
        // Removes the deleted entity from the shown list.
        adapter.remove(status.budEntity)
    }

    override fun onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A page view is tracked on every resume, not only on first display.
        SOPEventBuilder("pv").apply {
            this.pageName("store")
            this.putString("campaign", "model")
            this.putString("sub_page_name", "mine")
        }.track()
    }
}
