/*
 * Screen listing purchased items in five category tabs: a toolbar titled from a string resource, a
 * ViewPager2 whose pages are ModelsBagListFragment instances each given a category number, and a
 * TabLayout kept in step with the pager by TabLayoutMediator. One list of category numbers feeds
 * both the page arguments and the tab-click tracker, so a tab and its page share the category at
 * the same index. Each lifecycle override wraps the superclass call in QAPM instrumentation calls
 * that take the class name.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callbacks.TaggedCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import app.ui.binding.ViewPagerToolbarBinding
import app.feature.tracking.TabClickTracker

@QAPMInstrumented
class ModelsBagActivity : Hilt_ModelsBagActivity<ViewPagerToolbarBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the superclass's create work falls inside the
        // trace.
        QAPMTraceEngine.startTracing("com.cyrerio.uni.business.feature.ModelsBagActivity")
        super.onCreate(savedInstanceState)
        this.binding.toolbar.attachToActivity(this, true)
        val binding = this.binding
        val string = getString(R.string.models_purchased)
        binding.toolbar.setTitle(string)
        // Category numbers by tab position: position 0 gets 1, position 1 gets 4, position 4 gets
        // 8. It needs at least as many entries as pageCount, or createFragment indexes past the
        // end.
        val hadRedDotList = listOf(1, 4, 2, 3, 8)
        // Tab labels in the same order as the categories above, handed to the mediator's callback.
        var titles =
            listOf(
                getString(R.string.model),
                getString(R.string.avatar),
                getString(R.string.clothing),
                getString(R.string.prop),
                getString(R.string.vehicle)
            )
        // The adapter gets the category list so each page's fragment is created with the category
        // at its position.
        this.binding.viewPager.setAdapter(
            CategoryPagerAdapter(
                this,
                hadRedDotList
            )
        )
        // attach() builds the tabs from the adapter's items and keeps tab selection and pager
        // position in sync.
        TabLayoutMediator(
            this.binding
                .tabLayout,
            this.binding
                .viewPager,
            TaggedCallback(
                titles,
                7
            )
        ).attach()
        // The tracker is given the same category list the pages use.
        this.binding
            .tabLayout
            .addOnTabSelectedListener(TabClickTracker(hadRedDotList))
        // Closes the onCreate trace begun at the top of the method.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press with the class name before normal handling; the superclass result
        // is returned unchanged.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ModelsBagActivity::class.java.name)
        return super.onKeyDown(keyCode, event)

    }

    override fun onRestart() {
        // Begin and end marks wrap the superclass call so only its work is timed.
        QAPMAppInstrumentation.activityRestartBeginIns(ModelsBagActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ModelsBagActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the application state monitor before the superclass runs;
        // onStop sends no end mark.
        QAPMApplicationStateMonitor.getInstance().activityStarted(ModelsBagActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ModelsBagActivity::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) =
        ViewPagerToolbarBinding.inflate(layoutInflater)

    /**
     * Pager adapter with a fixed five pages, each getting the category at its index.
     */
    inner class CategoryPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val categories: List<Int>
    ) :
        FragmentStateAdapter(fragmentActivity) {
        private val pageCount = 5
        // Holds the most recent fragment created for each position; recreating a page replaces its
        // entry.
        private val fragments = HashMap<Int, ModelsBagListFragment>()

        // FragmentStateAdapter calls this whenever a page needs a new fragment; putting the
        // category in the arguments lets it survive the fragment being recreated.
        override fun createFragment(position: Int): Fragment {
            return ModelsBagListFragment().also {
                it.arguments =
                    bundleOf("category" to categories[position])
                fragments[position] = it
            }
        }

        // Fixed at 5 regardless of the size of categories.
        override fun getItemCount(): Int = pageCount
    }
}
