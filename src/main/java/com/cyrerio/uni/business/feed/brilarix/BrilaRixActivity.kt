/*
 * Routed screen that shows five tabbed pages, each a BrilaRixListFragment given its own "type"
 * argument. It reads an optional BudEntity from the "bud" intent extra into a static companion
 * field, and onDestroy clears it, so the value is held only while an instance lives. Tab titles
 * come from the bud_select_tabs array by page position.
 */
package com.cyrerio.uni.business.feed.brilarix

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import brilarix.BrilaRixListFragment
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.databinding.ActivityBrilaRixBinding
import dagger.hilt.android.AndroidEntryPoint

@Router(host = ".*", path = "/bud/select", scheme = ".*")
@AndroidEntryPoint
class BrilaRixActivity : Hilt_BrilaRixActivity<ActivityBrilaRixBinding>() {
    companion object {
        /**
         * Static and shared by every instance, so a second instance overwrites it and destroying
         * either one sets it back to null.
         */
        @JvmField
        var selectedBud: BudEntity? = null
    }
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBrilaRixBinding {
        return ActivityBrilaRixBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.add_work))
        // A missing extra gives null, because the cast is to a nullable type. The value is set
        // before the adapter is attached, so pages created afterwards see it.
        selectedBud = intent.getSerializableExtra("bud") as BudEntity?
        binding.featurePager.adapter = FeaturePagerAdapter()
        TabLayoutMediator(binding.featureTab, binding.featurePager) { tab, position ->
            tab.text = resources.getStringArray(R.array.bud_select_tabs)[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        selectedBud = null
    }

    inner class FeaturePagerAdapter : FragmentStateAdapter(this@BrilaRixActivity) {
        val fragments = arrayListOf<BrilaRixListFragment>()
        /**
         * Fixed at five pages, matching the positions handled in createFragment.
         */
        override fun getItemCount(): Int = 5

        override fun createFragment(position: Int): Fragment {
            val fragment = BrilaRixListFragment().apply {
                arguments = bundleOf(
                    "type" to when (position) {
                        0 -> "WORLD"
                        1 -> "ASSETS"
                        2 -> "LIKES"
                        3 -> "VISITED"
                        4 -> "MINE"
                        else -> ""
                    }
                )
            }
            // FragmentStateAdapter can call createFragment again for a position it recreates, so
            // this list may hold more than one fragment per page.
            fragments.add(fragment)
            return fragment
        }
    }
}
