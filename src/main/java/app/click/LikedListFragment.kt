/*
 * Shows the users who liked one BudEntity, read from the "data" argument, in a recycler list and
 * reloads it when like or refresh events arrive. createBinding stores the entity, registers on the
 * default EventBus and builds the RecyclerBinding2. onDestroyView unregisters it, so events only
 * reach the fragment while its view exists. onViewCreated attaches the adapter, pushes each
 * likeList emission from GameDetailModel into it, requests the first load and sends a "pv"
 * TrackEvent. Both event handlers call the same getLikeList, so every reload reaches the screen
 * through that one observer.
 */
package app.click

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.bud.util.isOwner
import app.bud.util.isStandardType
import app.ui.binding.RecyclerBinding2
import app.ui4.LiveDataObserver
import com.cyrerio.uni.R
import com.cyrerio.uni.business.RefreshWorldDetailTabEvent as RefreshWorldDetailTabData
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import moment.adapter.UserListAdapter
import app.feed.main.BaseFragment as FeatureType

class LikedListFragment: FeatureType<ViewBinding>() {
    private lateinit var budEntity: BudEntity
    private val viewModel: GameDetailModel by viewModels()
    /**
     * The lazy block reads budEntity, so it must first run after createBinding has assigned it,
     * which onViewCreated does.
     */
    private val likesAdapter by lazy {
        UserListAdapter().apply {
            source = if (budEntity.is_feature) "model_detail_likes" else "world_detail_likes"
        }
    }
    private val businessType: String by lazy {
        arguments?.getString("extra_business_type") ?: ""
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The "data" argument must hold a BudEntity; a missing or different value makes this
        // non-null cast throw before anything else is set up.
        budEntity  = arguments?.getSerializable("data") as BudEntity
        EventBus.getDefault().register(this)
        val rootView = inflater.inflate(R.layout.fragment_liked_list, container, false)
        // A layout without recycler_view fails at once with the resource name in the message,
        // rather than yielding a binding that holds a null list.
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view) ?: run {
            val missingId = rootView.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        return RecyclerBinding2(rootView as ConstraintLayout, recyclerView)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Any LikeResult posted on the default bus triggers a reload, whichever entity it concerns.
     */
    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        viewModel.getLikeList(budEntity)
    }

    @Subscribe
    fun onRefreshWorldDetailTabData(event: RefreshWorldDetailTabData) {
        // TextUtils.equals also treats two null ids as equal, so only refresh events for this
        // entity's id reload the list.
        if(TextUtils.equals(event.id, budEntity.id)) {
            viewModel.getLikeList(budEntity)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds because createBinding always returns a RecyclerBinding2.
        val recyclerView = (binding as RecyclerBinding2).rvTopicItem
        recyclerView.adapter = likesAdapter
        LiveDataObserver.observe(this, viewModel.likeList) {
            likesAdapter.setList(it as MutableList<UserInfo>)
        }
        viewModel.getLikeList(budEntity)
        TrackEvent("pv").apply {
            // The page name comes from the "extra_business_type" argument: "game" gives
            // "world_detail_likes", and a missing argument becomes "" and gives
            // "unknown_business_likes".
            setPageName(when (businessType) {
                "game" -> "world_detail_likes"
                "feature" -> "feature_detail_likes"
                else -> "unknown_business_likes"
            })
            putString("type", if (budEntity.isOwner()) "me" else "profile")
            putString("tab", "likes")
            putString("area", LoginModel.userInfo.region)
            // The id is sent under "world_id" for standard-type entities and under "model_id" for
            // all others, never under both.
            if (budEntity.isStandardType) {
                putString("world_id", budEntity.id)
            } else {
                putString("model_id", budEntity.id)
            }
        }.track()
    }

    override fun lazyLoad() {

    }
}
