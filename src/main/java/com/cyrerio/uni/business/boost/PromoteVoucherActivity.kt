/*
 * Shows the user's promotion vouchers on two swipeable tabs. A ViewPager2 backed by
 * TabPagerAdapter holds one BoostVoucherListFragment per page. TabLayoutMediator links that pager
 * to the tab strip and sets each tab's label. The adapter must be set on the pager before the
 * mediator is attached. The lifecycle overrides wrap the superclass calls with QAPM
 * instrumentation calls.
 */
package com.cyrerio.uni.business.boost

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.TabsPageBinding
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import app.boost.BoostVoucherListFragment

@Router(host = ".*", path = "/growth/promote_voucher", scheme = ".*")
@QAPMInstrumented
@AndroidEntryPoint
class PromoteVoucherActivity : Hilt_PromoteVoucherActivity<TabsPageBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater) =
        TabsPageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // onCreate.
        QAPMTraceEngine.startTracing(PromoteVoucherActivity::class.java.name)
        super.onCreate(savedInstanceState)
        viewBinding().toolbar.apply {
            attachToActivity(this@PromoteVoucherActivity, true)
            setTitle(getString(R.string.my_vouchers))
        }
        // TabLayoutMediator.attach throws if the pager has no adapter yet, so this assignment must
        // come before it.
        viewBinding().viewPager.adapter = TabPagerAdapter(this)
        TabLayoutMediator(
            viewBinding().tabs,
            viewBinding().viewPager
        ) { tab, position ->
            tab.text = when (position) {
                // Position 0 is labelled not used; every other position, which with two pages
                // means only 1, is labelled used.
                0 -> getString(R.string.not_used)
                else -> getString(R.string.used)
            }
        }.attach()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PromoteVoucherActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PromoteVoucherActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PromoteVoucherActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PromoteVoucherActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PromoteVoucherActivity::class.java.name)
        super.onStop()
    }

    /**
     * Has a fixed count of two pages; both pages are BoostVoucherListFragment instances that
     * differ only in their "type" argument, 1 for position 0 and 2 for any other position.
     */
    internal class TabPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * The value goes through fragment arguments, which are kept when the framework recreates
         * the fragment from saved state.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> BoostVoucherListFragment().apply {
                    arguments = Bundle().apply {
                        // Type 1 pairs with the not-used label that the mediator gives position 0.
                        putInt("type", 1)
                    }
                }

                else -> BoostVoucherListFragment().apply {
                    arguments = Bundle().apply {
                        // Type 2 pairs with the used label given to position 1.
                        putInt("type", 2)
                    }
                }
            }
        }
    }

    companion object {
        const val defaultTab = 0
    }
}
