/*
 * Shows the user's own party as a card above a three-page pager of PartyTracking lists (recently,
 * following, collect). On view creation it registers on the default EventBus and fetches the party
 * through PartyViewModel to fill or hide the card; each RefreshMyParty event repeats the fetch.
 * RoomTabConfigurator builds the tabs and stores each tab's item binding as its tag.
 * TabSelectionColorListener and the first-tab styling in onViewCreated read that tag.
 */
package app.party2

import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bud.util.formatCount
import app.network.support.handleError
import app.network.support.onSuccess
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.party.partyactivity.RefreshMyParty
import com.cyrerio.uni.databinding.PartyRoomListTopTabItemBinding
import app.ui.binding.TabPagerBinding3
import app.ui6.ColorResolver.resolve

class PartyRoomListFragment : PartyBindingFragment<TabPagerBinding3>() {

    companion object {
        /**
         * Tab styled as selected when the view is created. It matches the pager's first page,
         * which starts selected.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * viewModels scopes the view model to this fragment, so it outlives a recreated view.
     */
    private val partyViewModel by viewModels<PartyViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the k(this) call in onDestroyView; any change to one must be mirrored in the
        // other.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        loadMyParty()

        binding.viewPager.adapter = RoomPagerAdapter(this)

        TabLayoutMediator(binding.tabLayout, binding.viewPager, RoomTabConfigurator(layoutInflater)).attach()
        binding.tabLayout.addOnTabSelectedListener(TabSelectionColorListener())

        // Tab 0 is selected while attach() adds the tabs, before the listener above exists, so
        // that first selection never reaches it. These lines apply the selected style by hand.
        val selectedTab = binding.tabLayout.getTabAt(DEFAULT_ID)
        selectedTab?.tag?.let { rawTag ->
            val roomNameTextBinding = rawTag as PartyRoomListTopTabItemBinding
            roomNameTextBinding.textView.setTextColor(resolve(R.color.uni_main_1))
            roomNameTextBinding.textView.setBackgroundResource(R.drawable.bg_my_party_room_tab)
            // Converts 16 dp to pixels with rounding; at density 3.0 this is 16*3+0.5 = 48.5,
            // which becomes 48 px. Only the first tab gets this padding.
            roomNameTextBinding.rootView.setPadding(
                (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                0, 0, 0
            )
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, because onRefreshMyParty uses binding and
        // viewLifecycleOwner, which are valid only while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TabPagerBinding3 {
        return TabPagerBinding3.inflate(inflater, parent, false)
    }

    override fun lazyLoad() {}

    @org.greenrobot.eventbus.Subscribe
    fun onRefreshMyParty(event: RefreshMyParty) {
        loadMyParty()
    }

    private fun loadMyParty() {
        // The container is made visible before the request; the result then shows or hides
        // rootView.
        binding.myParty.containerLayout.visibility = View.VISIBLE
        val liveData = partyViewModel.getMyParty()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        liveData.observe(viewLifecycleOwner) { result ->
            val containerView = binding.myParty.rootView
            result.onSuccess {
                // A null body leaves the card as it was.
                if (it == null) return@onSuccess
                // A missing or empty id hides the card, since a tap needs the id to open the room.
                if (it.party_info?.id.isNullOrEmpty()) {
                    containerView.visibility = View.GONE
                    return@onSuccess
                }
                containerView.visibility = View.VISIBLE
                // The listener keeps this result, so a tap opens the room from the latest load.
                containerView.setOnClickListener(SelfRoomClickListener(containerView, it))
                val online_user_count = it.party_info!!.online_user_count
                binding.myParty.avatarView.bindUser(it.party_info!!.host_info, false)
                binding.myParty.detailView.text = it.party_info!!.name
                binding.myParty.nameView.text = online_user_count.formatCount()
                val animationView = binding.myParty.animationView
                // A count above zero plays the looping "ongoing" animation; zero or less shows a
                // static icon.
                if(online_user_count>0){
                    animationView.setAnimation("party_lottie_ongoing.json")
                    animationView.repeatCount = LottieDrawable.INFINITE
                    animationView.playAnimation()
                }
                else{
                    animationView.setImageResource(R.mipmap.ic_party_not_ongoing)
                }
            }
            // Any error hides the whole card.
            result.handleError { _, _, _ ->
                containerView.visibility = View.GONE
            }
        }
    }

    inner class RoomPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        val fragments = SparseArray<Fragment>()

        /**
         * Must match the positions mapped below and the titles in RoomTabConfigurator.
         */
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            val fragment = PartyTracking()
            // The position becomes the "tab" argument, so position 1 gets "following".
            val tab = when (position) {
                0 -> "recently"
                1 -> "following"
                2 -> "collect"
                else -> ""
            }
            fragment.arguments = androidx.core.os.bundleOf("tab" to tab)
            fragments.put(position, fragment)
            return fragment
        }
    }

}

/**
 * Gives each room-list tab its title view; the view's binding is the tab's tag, which the
 * selection styling reads.
 */
private class RoomTabConfigurator(private val inflater: LayoutInflater) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        val item = PartyRoomListTopTabItemBinding.inflate(inflater, null, false)
        item.textView.setText(
            when (position) {
                0 -> R.string.party_tab_recently
                1 -> R.string.following
                else -> R.string.collect
            }
        )
        tab.customView = item.root
        // The selection styling casts this tag back to the binding, so every tab in this layout
        // must be configured here.
        tab.tag = item
    }
}
