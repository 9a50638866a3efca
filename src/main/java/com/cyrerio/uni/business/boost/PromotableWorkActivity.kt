/*
 * Shows a two-tab pager of BoostFragment pages and opens on the tab chosen by the launching
 * intent's "type" extra. onCreate wires the pager to its adapter and then to the tab strip, and
 * only after that selects the starting page. Each lifecycle callback also reports to QAPM: some
 * calls come before super and some after.
 */
package com.cyrerio.uni.business.boost

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import databinding.ActivityPromotableWorkBinding

import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R

import app.callbacks.ListenerDispatcher

/**
 * Host and scheme are the pattern .*, which matches any value, so only the path has to match.
 */
@Router(path = "/growth/promotable_work", host = ".*", scheme = ".*")
@QAPMInstrumented
class PromotableWorkActivity : Hilt_PromotableWorkActivity<ActivityPromotableWorkBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine.startTracing(this.javaClass.getName())
        super.onCreate(savedInstanceState)
        this.binding.toolbar.attachToActivity(this, true)
        this.binding.toolbar.setTitle(getString(R.string.select_one))
        // The adapter has to be set before TabLayoutMediator.attach(), which throws if the pager
        // has no adapter.
        this.binding.pager.setAdapter(PromotableWorkPagerAdapter(this))
        TabLayoutMediator(
            this.binding.tabs,
            this.binding.pager,
            ListenerDispatcher(this, 5)
        ).attach()
        // Type 1 opens the first tab, any other type the second one
        val type = intent.getIntExtra("type", 1)
        var tabType: Int
        if (type == 1) {
            tabType = FIRST_TAB_INDEX
        } else {
            tabType = 1
        }
        // Passing false makes the pager jump to the page at once, with no scroll animation.
        this.binding.pager.setCurrentItem(tabType, false)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The key press is reported before normal handling, and the result of super is returned
     * unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.javaClass.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.javaClass.getName())
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.javaClass.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.javaClass.getName())
        super.onStop()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityPromotableWorkBinding {
        return ActivityPromotableWorkBinding.inflate(inflater, null, false)
    }

    /**
     * Position 0 gets a BoostFragment with argument "type"=1, and every other position gets one
     * with "type"=2. Each call builds a new fragment, which is what FragmentStateAdapter expects.
     */
    class PromotableWorkPagerAdapter(activity: AppCompatActivity) :
        FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            var fragment: Fragment?
            if (position == 0) {
                fragment = BoostFragment()
                val bundle = Bundle()
                bundle.putInt("type", 1)
                fragment.setArguments(bundle)
            } else {
                fragment = BoostFragment()
                val bundle = Bundle()
                bundle.putInt("type", 2)
                fragment.setArguments(bundle)
            }
            return fragment
        }

        /**
         * The count of two matches the indexes 0 and 1 that onCreate selects.
         */
        override fun getItemCount(): Int {
            return 2
        }
    }

    companion object {
        const val FIRST_TAB_INDEX = 0
    }
}
