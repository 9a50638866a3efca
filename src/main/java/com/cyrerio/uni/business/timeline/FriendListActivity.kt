/*
 * Shows a user's friends, following and followers as three swipeable tabs above a bottom banner
 * ad. onCreate reads the UserInfo from the intent and titles the toolbar from it. It passes that
 * UserInfo, with the source extra, to FriendPagerAdapter, which builds one FriendListFragment per
 * tab and uses the tab index as its category. The type extra picks the opening tab, and the other
 * overrides wrap the base lifecycle calls with QAPM performance hooks.
 */
package com.cyrerio.uni.business.timeline

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.timeline.ui.ChatBottomAdListener
import bundle.BundleUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import dagger.hilt.android.AndroidEntryPoint
import app.listener.DispatchClickListener
import app.profile.FriendListFragment
import app.ads2.AdTracker
import app.ui.binding.AdTabsBinding

@AndroidEntryPoint
@QAPMInstrumented
class FriendListActivity : Hilt_FriendListActivity<AdTabsBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): AdTabsBinding =
        AdTabsBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the measured
        // creation covers all the setup below.
        QAPMTraceEngine.startTracing(FriendListActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, true)

        // Callers must put a UserInfo under "userInfo"; unlike source and type, this extra gets no
        // default.
        val userInfo = intent.getSerializableExtra("userInfo") as UserInfo

        binding.toolbar.setTitle(userInfo.nickname)

        // A deleted value of 2 replaces the nickname title with the account-deleted string.
        if (userInfo.deleted == 2) {
            val account_diable = getString(R.string.account_deleted)
            binding.toolbar.setTitle(account_diable)//当用户被注销，标题显示为账号已注销
        }

        // 右上角添加好友按钮
        val dispatcher = DispatchClickListener(this, 6)
        binding.icon.setOnClickListener(dispatcher)

        binding.pager.adapter = FriendPagerAdapter(
            this,
            userInfo,
            intent.getStringExtra("source") ?: "profile"
        )
        // Titles are looked up by pager position, so FriendListFragment.titles needs at least the
        // three entries that getItemCount reports.
        TabLayoutMediator(binding.tabs, binding.pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = resources.getString(FriendListFragment.titles[position])
        }.attach()

        // Without smooth scrolling the pager jumps straight to the tab; a missing or unknown type
        // leaves it on index 0.
        when (intent.getStringExtra("type")) {
            "friends" -> binding.pager.setCurrentItem(0,false)
            "following" -> binding.pager.setCurrentItem(1,false)
            "follower" -> binding.pager.setCurrentItem(2,false)
        }

        // 底部横幅广告
        val adView = binding.adView
        // The trigger is counted before the enabled check. Each visit therefore logs a trigger,
        // then either a failure with the banner hidden or a load.
        AdTracker.trackTrigger("ad_chat_bottom_friends")
        if (!AdTracker.isAdEnabled("ad_chat_bottom_friends")) {
            AdTracker.trackTriggerFail("ad_chat_bottom_friends")
            adView.visibility = View.GONE
        } else {
            adView.adListener = ChatBottomAdListener()
            AdTracker.trackLoad("ad_chat_bottom_friends")
            adView.loadAd(AdRequest.Builder().build())
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            FriendListActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(FriendListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(FriendListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Started is reported to the state monitor before the base call, and the start measurement
     * ends after it; onStop reports the matching stop.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(FriendListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(FriendListActivity::class.java.name)
        super.onStop()
    }

    /**
     * Pages are created on demand and the position is passed as the category, so 0, 1 and 2 line
     * up with the friends, following and follower choices in onCreate.
     */
    inner class FriendPagerAdapter(fragmentActivity: FragmentActivity, val userInfo: UserInfo, val source: String) : FragmentStateAdapter(fragmentActivity) {

        val fragments = HashMap<Int, FriendListFragment>()

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            val friendFragment = FriendListFragment()
            friendFragment.arguments = BundleUtils.bundleOf("category" to position,"userInfo" to userInfo,"source" to source)
            // Entries are keyed by position, so a page recreated after the adapter discards it
            // overwrites the earlier fragment.
            fragments[position] = friendFragment
            return friendFragment
        }
    }

}
