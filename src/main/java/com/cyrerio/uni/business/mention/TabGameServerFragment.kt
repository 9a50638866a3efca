/*
 * Fragment that lists a game entry's server rooms in two sections of a scrolling page.
 * createBinding reads the BudEntity from the arguments and binds the required views; onViewCreated
 * then registers on EventBus, starts observing viewModel.rooms and requests the rooms, and a
 * matching BudIdHolder event requests them again. Each rooms update reports the count to a
 * GameDetailActivity host, sorts a copy, and shows each section only when its list has entries,
 * filling it through addServerViews. The EventBus registration spans onViewCreated to
 * onDestroyView.
 */
package com.cyrerio.uni.business.mention

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.ui.binding.ScrollPageBinding
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudIdHolder
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import app.click.ClickFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui6.ColorResolver as ScreenUtils
import app.ui4.LiveDataObserver

/**
 * Tab - 游戏服务器列表
 */
class TabGameServerFragment : ClickFragment<ScrollPageBinding>() {

    /**
     * Set in createBinding from the "data" argument; if that argument is missing or null, the cast
     * throws.
     */
    private lateinit var budEntity: BudEntity
    private val viewModel: GameDetailModel by viewModels()

    companion object {
        const val EVERY_ITEMS = 0
    }

    override fun onDestroyView() {
        // Mirrors the EventBus.getDefault().register(this) call in onViewCreated and runs before super.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ScrollPageBinding {
        // createBinding runs before onViewCreated, so budEntity is set before the first getRoom
        // call and before any event can arrive.
        @Suppress("DEPRECATION") budEntity = arguments?.getSerializable("data") as BudEntity
        val view = inflater.inflate(R.layout.fragment_game_server_list, parent, false)
        val friendServerLl = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_server_ll) as LinearLayout?
            ?: throw missingViewException(view, R.id.friend_server_ll)
        // Title views are only checked for presence; a layout without them fails here.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_server_title) as TextView?
            ?: throw missingViewException(view, R.id.friend_server_title)
        val friendsSeverCl = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.friends_sever_cl) as ConstraintLayout?
            ?: throw missingViewException(view, R.id.friends_sever_cl)
        val otherServerLl = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.other_server_ll) as LinearLayout?
            ?: throw missingViewException(view, R.id.other_server_ll)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.other_server_title) as TextView?
            ?: throw missingViewException(view, R.id.other_server_title)
        val otherSeverCl = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.other_sever_cl) as ConstraintLayout?
            ?: throw missingViewException(view, R.id.other_sever_cl)
        // The layout root must be a NestedScrollView, or this cast throws.
        return ScrollPageBinding(view as NestedScrollView, friendServerLl, friendsSeverCl, otherServerLl, otherSeverCl)
    }

    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyBinding() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering twice makes EventBus throw, so this relies on onDestroyView unregistering
        // before the view is created again.
        EventBus.getDefault().register(this)
        // The observer is attached before the request below.
        initObserver()
        viewModel.getRoom(budEntity)
    }

    /**
     * With the default thread mode, the handler runs on whichever thread posted the event.
     */
    @Subscribe
    fun onRefreshWorldDetailTabData(event: BudIdHolder) {
        // TextUtils.equals treats two nulls as equal; events for any other id are ignored.
        if (!TextUtils.equals(event.budId, budEntity.id)) return
        viewModel.getRoom(budEntity)
    }

    private fun initObserver() {
        LiveDataObserver.observe(this, viewModel.rooms) { rooms ->
            val list = rooms.orEmpty().toMutableList()
            val activity = activity
            if (activity is GameDetailActivity) {
                // The count is taken before sorting, which does not change it.
                activity.setupMomentTab(list.size, "server")
            }
            // Sorts the rooms by the two room selectors
            list.sortWith(compareBy(RoomNegNumSelector, RoomAddrSelector))
            val lines = arrayListOf<ServerTag>()
            val spells = arrayListOf<ServerTag>()

            if (lines.isEmpty()) {
                binding.firstSection.visibility = View.GONE
            } else {
                binding.firstSection.visibility = View.VISIBLE
                addServerViews(lines, binding.topContainer)
            }

            if (spells.isEmpty()) {
                binding.lastSection.visibility = View.GONE
            } else {
                binding.lastSection.visibility = View.VISIBLE
                addServerViews(spells, binding.bottomContainer)
            }
        }
    }

    /**
     * Converts dp to px with rounding using the system display density, e.g. 50 dp at density 2.75
     * gives 137.5 + 0.5, i.e. 138 px.
     */
    private fun applyDimension(value: Float): Int =
        (Resources.getSystem().displayMetrics.density * value + 0.5f).toInt()

    fun addServerViews(list: ArrayList<ServerTag>, linearLayout: LinearLayout) {
        // An empty list returns before removeAllViews, so whatever the container already holds
        // stays in place.
        if (list.isEmpty()) return
        linearLayout.removeAllViews()

        // Each item is a 50 dp square with a 15 dp top margin and a 7 dp right margin.
        val itemParams = LinearLayout.LayoutParams(
            applyDimension(50.0f),
            applyDimension(50.0f)
        )
        val miniCircleMarginLeft = applyDimension(15.0f)
        itemParams.setMargins(0, miniCircleMarginLeft, applyDimension(7.0f), 0)

        // Needs an attached fragment; a null activity makes this cast throw.
        val activity = activity as Context
        val familyPartViewMinWidth = applyDimension(57.0f)
        // Integer division gives how many 57 dp slots fit after 35 dp is taken off; at density 2
        // with a width of 1080 px, (1080 - 70) / 114 = 8.
        val everyItems = (ScreenUtils.getScreenWidth(activity) - applyDimension(35.0f)) / familyPartViewMinWidth
    }

    class ServerTag(val height: Int, var isExpand: Boolean): BaseBean
}
