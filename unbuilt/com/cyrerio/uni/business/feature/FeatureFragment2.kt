package com.cyrerio.uni.business.feature

import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.ChatListActivity
import databinding.FragmentFeatureBinding
import org.greenrobot.eventbus.EventBus
import app.ui2.SwitchAdapter
import app.feature.tracking.FeatureTabSelectedListener
import app.feature.tracking.HiltBindingFragment

@QAPMInstrumented
class FeatureFragment2 : HiltBindingFragment() {
    var pagerAdapter: FeaturePagerAdapter? = null
    protected var useOldAdapter: Boolean = false
    val tabTags = ArrayList<String>()
    /**
     * Stays 1 when there are no arguments, but getInt gives 0 when arguments exist without
     * "category".
     */
    var category = 1
    protected var from = ""

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Unregistering here pairs with the register at the end of onViewCreated. When the view is
     * recreated, the fragment registers again, and EventBus throws if a subscriber is already
     * registered.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    inner class FeaturePagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        private val fragments = ArrayList<FeatureListFragment>()

        override fun createFragment(position: Int): Fragment {
            // Positions 0, 1 and 2 map to for_you, new and following. getItemCount keeps positions
            // in 0..2, so the empty default is not reached.
            val sub_page_name =
                when (position) {
                    0 -> "for_you"
                    1 -> "new"
                    2 -> "following"
                    else -> ""
                }

            val v = FeatureListFragment()
            v.setArguments(
                bundleOf(
                    "page_type" to position,
                    "from" to from,
                    "ues_old_adapter" to useOldAdapter,
                    "page_name" to from,
                    "category" to category,
                    "sub_page_name" to sub_page_name
                )
            )
            fragments.add(v)
            return v
        }

        override fun getItemCount(): Int = 3
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        QAPMActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        val id = item.itemId
        if (id == R.id.chat) {
            startActivity(Intent(requireContext(), ChatListActivity::class.java))
        }

        // The result comes from super even when the chat item was handled. The exit call must
        // follow super so the traced span covers it.
        val b:Boolean = super.onOptionsItemSelected(item)
        QAPMActionInstrumentation.onOptionsItemSelectedExit()
        return b
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the adapter is built, because createFragment copies category, from and
        // useOldAdapter into every page. from falls back to "" when the key is missing.
        arguments?.apply {
            category = getInt("category")
            from = getString("from", "")
            useOldAdapter = getBoolean("ues_old_adapter")
        }
        val categoryResult = MainActivity.modelTagResult

        // Without a host activity the pager and tabs stay unset, but the EventBus registration
        // below still runs.
        if (activity != null) {
            tabTags.clear()
            pagerAdapter = FeaturePagerAdapter(this)
            binding.viewPager.adapter = pagerAdapter
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                SwitchAdapter(
                    this,
                    8
                )
            ).attach()
            binding.tabLayout.addOnTabSelectedListener(FeatureTabSelectedListener(this))
            // addOnTabSelectedListener does not report the tab already selected, so the first page
            // view is tracked here.
            trackTabSelected(binding.tabLayout.getTabAt(0))
        }
        EventBus.getDefault().register(this)
    }

    override fun onLazyLoad() {
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFeatureBinding.inflate(inflater, container, false)

    override fun getTitle() = getString(R.string.models_store)

    fun trackTabSelected(tab: TabLayout.Tab?) {
        // Tags "0" to "2" get the same names createFragment uses. Any other tag is sent as its
        // string form, and a null tab or tag becomes "null".
        val categorySub =
            when (tab?.tag) {
                "0" -> "for_you"
                "1" -> "new"
                "2" -> "following"
                else -> tab?.tag.toString()
            }
        TrackEvent("pv").also {
            // findCategory runs twice with the same arguments, so page_name and model_type carry
            // the same key.
            it.putString("page_name", FeatureCategories.findCategory(category, true).key)
            it.putString("campaign", "model")
            // model_type and sub_page_name are passed through the shared helper
            it.putString("model_type", FeatureCategories.findCategory(category, true).key)
                .putString("sub_page_name", categorySub)
                .track()
        }
    }
}
