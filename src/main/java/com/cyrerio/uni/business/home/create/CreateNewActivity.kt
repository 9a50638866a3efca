/*
 * A "create new" screen that either opens the Unity editor at once or shows a menu of creation
 * options. onCreate parses the string extras auto_create, type and sub_type. With auto_create=1
 * and a resolvable type it calls launchCreate and finishes; otherwise it runs setupViews.
 * launchCreate sends a click event and then calls UnityLauncher.enterBudScene. The pick handlers
 * map a FeatureTabs.CreateResult to a launchCreate call and then close this activity, and each
 * lifecycle override reports to the QAPM instrumentation.
 */
package com.cyrerio.uni.business.home.create

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import analytics.TrackEvent
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.applovin.impl.SharedClickDispatcher5
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UnityLauncher
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import createnew.CreateNewAcademyOptionListener
import createnew.CreateNewFirstOptionListener
import createnew.CreateNewMediaOptionListener
import createnew.CreateNewSecondOptionListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCreateNewBinding
import app.dispatch.ConfirmCancelClickListener
import app.bud.EventBannerAdapter
import app.ui4.LiveDataObserver

/**
 * The route accepts any scheme and host, so only the path /create/new selects this screen.
 */
@Router(
    host = ".*",
    scheme = ".*",
    path = "/create/new"
)
@QAPMInstrumented
@AndroidEntryPoint
class CreateNewActivity : Hilt_CreateNewActivity<ActivityCreateNewBinding>() {

    /**
     * Supplies the eventBanners LiveData and the campaignBanner request used in setupViews.
     */
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Result code 1 launches a world with enter_mode 0, and code 100 launches one with enter_mode
     * 1; any other code launches nothing, but the activity still finishes.
     */
    class WorldPickHandler(
        private val activity: CreateNewActivity,
    ) : (FeatureTabs.CreateResult) -> Unit {
        override fun invoke(result: FeatureTabs.CreateResult) {
            when (result.code) {
                1 -> launchCreate(activity, FeatureTabs.CreateType.WORLD)
                100 -> launchCreate(activity, FeatureTabs.CreateType.WORLD, enter_mode = 1)
            }
            activity.finish()
        }
    }

    /**
     * The result code is passed through as builtin_resource_id, so it reaches Unity as subType.
     */
    class WeaponPickHandler(
        private val activity: CreateNewActivity,
    ) : (FeatureTabs.CreateResult) -> Unit {
        override fun invoke(result: FeatureTabs.CreateResult) {
            launchCreate(activity, FeatureTabs.CreateType.WEAPON, builtin_resource_id = result.code)
            activity.finish()
        }
    }

    /**
     * Works the same way as WeaponPickHandler, but for the VEHICLE type.
     */
    class VehiclePickHandler(
        private val activity: CreateNewActivity,
    ) : (FeatureTabs.CreateResult) -> Unit {
        override fun invoke(result: FeatureTabs.CreateResult) {
            launchCreate(activity, FeatureTabs.CreateType.VEHICLE, builtin_resource_id = result.code)
            activity.finish()
        }
    }

    /**
     * Works the same way as WeaponPickHandler, but for the CLOTHING type.
     */
    class ClothingPickHandler(
        private val activity: CreateNewActivity,
    ) : (FeatureTabs.CreateResult) -> Unit {
        override fun invoke(result: FeatureTabs.CreateResult) {
            launchCreate(activity, FeatureTabs.CreateType.CLOTHING, builtin_resource_id = result.code)
            activity.finish()
        }
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCreateNewBinding {
        return ActivityCreateNewBinding.inflate(layoutInflater)
    }

    /**
     * Runs only when onCreate does not jump straight to the editor. Each call sends a "pv" event
     * tagged with the user's region.
     */
    fun setupViews() {
        TrackEvent("pv").apply {
            setPageName("create")
            putString("campaign", "create")
            putString("area", LoginModel.userInfo.region)
            track()
        }

        binding.run {
            // Several listener classes are reused with different integer arguments, and both
            // sectionEight and eventContainer receive 12, each through a different class.
            iconImage.setOnClickListener(CreateNewFirstOptionListener(this@CreateNewActivity, 0))
            sectionTwo.setOnClickListener(ClickDispatcher3(this@CreateNewActivity, 11))
            sectionEight.setOnClickListener(ConfirmCancelClickListener(this@CreateNewActivity, 12))
            sectionNine.setOnClickListener(SharedClickDispatcher5(this@CreateNewActivity, 13))
            sectionThree.setOnClickListener(SharedClickDispatcher(this@CreateNewActivity, 17))
            sectionTen.setOnClickListener(SharedClickDispatcher2(this@CreateNewActivity, 20))
            sectionFour.setOnClickListener(CreateNewFirstOptionListener(this@CreateNewActivity, 1))
            sectionFive.setOnClickListener(CreateNewSecondOptionListener(this@CreateNewActivity, 1))
            sectionSix.setOnClickListener(CreateNewMediaOptionListener(this@CreateNewActivity, 1))
            sectionSeven.setOnClickListener(CreateNewAcademyOptionListener(this@CreateNewActivity, 1))
            sectionOne.setOnClickListener(CreateNewSecondOptionListener(this@CreateNewActivity, 0))
            sectionTwelve.setOnClickListener(CreateNewMediaOptionListener(this@CreateNewActivity, 0))
            sectionEleven.setOnClickListener(CreateNewAcademyOptionListener(this@CreateNewActivity, 0))
            eventContainer.setOnClickListener(ClickDispatcher2(this@CreateNewActivity, 12))
        }

        // An empty banner list hides eventContainer. Every emission installs a new
        // EventBannerAdapter on bannerView.
        LiveDataObserver.observe(this, userViewModel.eventBanners) { data ->
            binding.run {
                eventContainer.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                bannerView.setAdapter(EventBannerAdapter(data))
            }
        }
        // Requests the banners; their data arrives through the observer registered above.
        userViewModel.campaignBanner()
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Example: WORLD with builtin_resource_id 2 is tracked as "create_game", while WEAPON is
         * tracked as "create_" plus its key. When the caller gives no builtin_resource_id,
         * Int.MIN_VALUE is forwarded unchanged as subType.
         */
        @JvmStatic
        fun launchCreate(
            activity: CreateNewActivity,
            type: FeatureTabs.CreateType,
            builtin_template: String = "",
            builtin_resource_id: Int = Int.MIN_VALUE,
            enter_mode: Int = 0,
        ) {
            // A world with sub type 2 is reported as a game.
            val finalTemplate = if (type == FeatureTabs.CreateType.WORLD && builtin_resource_id == 2) {
                "create_game"
            } else {
                "create_${type.key}"
            }
            // The click event is sent before the editor is entered, and it records type.id under
            // "type".
            TrackEvent("click").apply {
                setPageName("create")
                putString("campaign", "create")
                setPageElement(finalTemplate)
                putInt(type.id, "type")
                track()
            }
            // The source string is always "create_new_" plus type.key, even when the tracked
            // element was "create_game".
            UnityLauncher.enterBudScene(
                activity,
                "",
                "",
                type.id,
                1,
                template = builtin_template,
                source = "create_new_${type.key}",
                subType = builtin_resource_id,
                // enter_mode 1 (server world) goes to Unity as the room type.
                roomType = enter_mode,
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so it covers the whole creation.
        QAPMTraceEngine.startTracing(CreateNewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        var autoCreate: Int
        var type: Int
        var subType: Int
        // A missing extra defaults to "-1". A non-numeric value throws, and the catch resets all
        // three values to -1. Example: auto_create="1" with type="abc" gives autoCreate -1, so the
        // menu is shown.
        try {
            autoCreate = (intent.getStringExtra("auto_create") ?: "-1").toInt()
            type = (intent.getStringExtra("type") ?: "-1").toInt()
            subType = (intent.getStringExtra("sub_type") ?: "-1").toInt()
        } catch (e: Exception) {
            autoCreate = -1
            type = -1
            subType = -1
        }
        // With auto_create=1 the editor is opened directly and this screen closes.
        if (autoCreate == 1) {
            // Type 0 is handled without an enum lookup. A sub_type of 0 opens OBBY with
            // "template_obby", and any other sub_type opens WORLD.
            val jump = if (type != 0) {
                // An id that matches no CreateType sets jump to false, and the screen falls back
                // to showing the menu.
                val createType = FeatureTabs.CreateType.values().firstOrNull { it.id == type }
                if (createType == null) {
                    false
                } else {
                    // subType is forwarded only for types that declare sub types, and it may still
                    // be -1 if the extra was absent.
                    if (createType.subTypes.isNotEmpty()) {
                        launchCreate(this, createType, builtin_resource_id = subType)
                    } else {
                        launchCreate(this, createType)
                    }
                    true
                }
            } else {
                if (subType == 0) {
                    launchCreate(this, FeatureTabs.CreateType.OBBY, builtin_template = "template_obby")
                } else {
                    launchCreate(this, FeatureTabs.CreateType.WORLD)
                }
                true
            }
            // Finishing here keeps this screen from staying behind the editor.
            if (jump) {
                finish()
            } else {
                setupViews()
            }
        } else {
            setupViews()
        }
        // Reached on both paths, so the creation trace ends even when the activity finishes at
        // once.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each key press is reported with the activity name before normal handling runs.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, CreateNewActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls bracket super.onRestart, so the recorded span covers only the
        // framework work.
        QAPMAppInstrumentation.activityRestartBeginIns(CreateNewActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // Brackets super.onResume in the same way as onRestart.
        QAPMAppInstrumentation.activityResumeBeginIns(CreateNewActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told about the start before super.onStart, and the start-end mark
        // comes after it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(CreateNewActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Stopping is reported before super.onStop, with no matching end call.
        QAPMApplicationStateMonitor.getInstance().activityStopped(CreateNewActivity::class.java.name)
        super.onStop()
    }
}
