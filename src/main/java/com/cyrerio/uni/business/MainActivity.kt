package com.cyrerio.uni.business

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callbacks.AppCallbacks
import app.callbacks.CallbackHandler
import app.feed.main.FeedFragment
import app.im.chat.ChatListFragment
import app.ui.binding.MainActivityBinding
import app.ui.listeners.CallbackAdapter
import analytics.TrackEvent
import app.store.IMModel
import com.cyrerio.uni.business.login.LoginModel
import logging.AppLogger
import com.cyrerio.config.AppConfig
import com.cyrerio.config.ModelTagResult
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureFragment
import com.cyrerio.uni.business.home.HomeFragment
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.timeline.coroutines.ReportPushTokenCall
import app.timeline.coroutines.ReportPushTokenFallback
import router.buildUri

/**
 * The main screen: its tabs (home, models, feed, chats, me) in a pager that only the tab bar
 * moves. Startup work for the signed-in user runs once the screen is up: the daily checks of
 * StartupTasks, the ad consent check, and the push token.
 */
@Router(path = "/main", host = ".*", scheme = ".*")
class MainActivity : Hilt_MainActivity<MainActivityBinding>() {

    val userViewModel: UserViewModel by viewModels()
    val rewardViewModel: RewardViewModel by viewModels()
    private val modifyModel: ModifyViewModel by viewModels()
    private val updateModel: update.UpdateViewModel by viewModels()
    lateinit var consentInformation: ConsentInformation

    override fun inflateBinding(inflater: LayoutInflater): MainActivityBinding {
        return MainActivityBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the screens that read them through the companion.
        updateViewModel = updateModel
        modifyViewModel = modifyModel
        userViewModel.modelTags.observe(this) { modelTagResult = it }
        // Yesterday's income, asked for once a day by StartupTasks, is shown in its dialog when there was any.
        rewardViewModel.rewardItem.observe(this) { if (it.amount > 0) reward.ui.YesterdayRewardDialog(it).show(supportFragmentManager, "YesterdayRewardDialog") }

        binding.mainPager.isUserInputEnabled = false
        binding.mainPager.offscreenPageLimit = TABS.size
        binding.mainPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TABS.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> FeatureFragment()
                2 -> FeedFragment()
                3 -> ChatListFragment()
                else -> MeTimelineFragment()
            }
        }
        TabLayoutMediator(binding.mainTabs, binding.mainPager, false, false) { tab, position ->
            tab.setText(TABS[position])
        }.attach()
        // The Chats tab, first shown, connects the IM as ChatListActivity does; choosing the tab already shown asks it to refresh.
        binding.mainTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            private var chatsShown = false
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position != 3 || chatsShown) return
                chatsShown = true
                AppLogger.logMessages("IMModel", "login... ")
                TrackEvent("im_message").putString("action", "connect").track()
                IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> EventBus.getDefault().post(HomeTabEvent())
                    1 -> EventBus.getDefault().post(FeatureTabEvent())
                    2 -> EventBus.getDefault().post(FeedTabEvent())
                }
            }
        })

        binding.root.post(StartupTasks(this))
        // The full resource update's info is kept (HotfixInfoSaver) once the query answers.
        updateModel.fullUpdateInfo.observe(this, androidx.lifecycle.Observer(HotfixInfoSaver))
        // A failed update query (this one, or the update screen's retry on the shared model) posts the update-failed event.
        updateModel.error.observe(this, androidx.lifecycle.Observer(NetErrorHandler))
        updateModel.queryFullUpdateInfo()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            CallbackAdapter(this),
            AppCallbacks(0)
        )
        FirebaseMessaging.getInstance().token.addOnCompleteListener(CallbackHandler(this, 0))
        // A token that Firebase renews later comes as UniFirebaseService's FirebaseTokenChange.
        EventBus.getDefault().register(this)
        // A tapped push of type "3" opens this screen with the route it names.
        intent.getStringExtra("route")?.let { buildUri(it).start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A renewed push token is reported as the first one is (CallbackHandler 0). */
    @Subscribe
    fun onTokenChange(event: FirebaseTokenChange) {
        userViewModel.launch({ ReportPushTokenCall(userViewModel, event.token)() }, {})
        userViewModel.launch({ ReportPushTokenFallback(userViewModel, event.token)() }, {})
    }

    /** The feed tab's red dot, shown while the feed has something new. */
    fun showFeedRedPoint(show: Boolean) {
        binding.mainTabs.getTabAt(2)?.orCreateBadge?.isVisible = show
    }

    companion object {
        private val TABS = intArrayOf(
            R.string.main_tab_home,
            R.string.main_tab_models,
            R.string.main_tab_feed,
            R.string.main_tab_chats,
            R.string.main_tab_me
        )

        /** True when the splash found nobody signed in, so the sign-in happened on the way here. */
        @JvmField
        var initPending = false

        /** The app config as the splash last read it. */
        @JvmField
        var appConfig: AppConfig = AppConfig()

        /** The model labels from the common config, once loaded. */
        @JvmField
        var modelTagResult: ModelTagResult? = null

        @JvmField
        var updateViewModel: update.UpdateViewModel? = null

        @JvmField
        var modifyViewModel: ModifyViewModel? = null
    }
}
