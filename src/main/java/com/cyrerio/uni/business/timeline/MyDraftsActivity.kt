/*
 * Shows the signed-in user's drafts in one of two modes, chosen once by the boolean intent extra
 * "show_world". World mode hides the category filter, sets the workspace title and hosts a
 * MyGameFragment. Model mode shows the filter and hosts a MineWorkFragment, which the filter
 * drives by finding that fragment in the fragment manager. Both modes may show a create-album
 * button, gated on the user's published count, and log a mode-specific page view. Lifecycle
 * overrides wrap their super calls with QAPM tracing hooks.
 */
package com.cyrerio.uni.business.timeline

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import analytics.TrackEvent
import album.ui.AlbumDialogFragment
import androidx.core.os.bundleOf
import launcher.FragmentLauncher
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import app.config3.RemoteConfigStore
import app.ui.binding.ToolbarCategoryBinding
import app.timeline.ui.ModelsFilterViewExpandAction as TabPageChangeCallback
import app.profile.MineWorkFragment
import app.profile.MyGameFragment

@QAPMInstrumented
class MyDraftsActivity : Hilt_MyDraftsActivity<ToolbarCategoryBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Read on first use and cached, so the mode is fixed for this instance; a missing extra means
     * model mode.
     */
    private val showWorld by lazy { intent.getBooleanExtra("show_world", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured span includes the base class's
        // setup, which the binding used below relies on.
        QAPMTraceEngine.startTracing(MyDraftsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)

        if (isWorldMode()) {
            binding.categoryFilter.isVisible = false
            binding.toolbar.setTitle(getString(R.string.workspace))
        } else {
            binding.categoryFilter.isVisible = true
            binding.toolbar.setTitle("")
        }

        // Sums world and model published counts and compares them with the remote value
        // "album_create_count", passing 50 as its fallback argument; e.g. 30 + 25 = 55 >= 50 shows
        // the button, while 20 + 25 = 45 hides it.
        binding.image.isVisible =
            (LoginModel.userInfo.world_published_num + LoginModel.userInfo.model_published_num) >= RemoteConfigStore.getInt(
                "album_create_count",
                50
            )
        binding.image.setOnClickListener {
            val event = TrackEvent("click")
            event.setPageName("me")
            event.setPageElement("draft_create_album")
            event.putString("area", LoginModel.userInfo.region)
            event.track()
            val albumDialog = AlbumDialogFragment()
            // World mode maps to album type 1 and model mode to 2; "source" marks that the dialog
            // was opened from drafts.
            albumDialog.arguments = bundleOf("source" to "draft", "type" to if (isWorldMode()) 1 else 2)
            FragmentLauncher.show(this, albumDialog)
        }
        binding.categoryFilter.isSelected = true
        binding.categoryFilter.updateSelfView(null)
        // Matches on the exact class, so subclasses are not found; in world mode no
        // MineWorkFragment is added here, so the lookup yields null and the click does nothing.
        binding.categoryFilter.onSelectClick = {
            supportFragmentManager.fragments.find { it::class.java == MineWorkFragment::class.java }
                ?.let {
                    (it as MineWorkFragment).toggleWorkTypeSelector(TabPageChangeCallback(binding.categoryFilter))
                }
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier fragment, so adding again would stack a duplicate. The lazy
        // fragment fields are therefore never touched on restore.
        if (savedInstanceState == null && isWorldMode()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment, worldFragment, "world")
                .commit()
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment, modelFragment, "model")
                .commit()
        }
        //page view
        TrackEvent
            .EventFactory
            .pageViewEvent(if (isWorldMode()) "draft_world" else "draft_model")
            .track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    //region factories
    private object DraftModelFragmentFactory : () -> MineWorkFragment {
        override fun invoke(): MineWorkFragment = MineWorkFragment().apply {
            arguments = Bundle().apply {
                putInt("category", 0)
                putString("from_page", "draft")
                putSerializable("user", LoginModel.userInfo)
            }
        }
    }

    /**
     * Created only when first read, which in onCreate happens only on a fresh start in model mode.
     */
    private val modelFragment by lazy(DraftModelFragmentFactory)

    private object DraftWorldFragmentFactory : () -> MyGameFragment {
        override fun invoke(): MyGameFragment = MyGameFragment().apply {
            arguments = Bundle().apply {
                putString("from_page", "draft")
                putSerializable("user", LoginModel.userInfo)
            }
        }
    }

    /**
     * Created only when first read, which in onCreate happens only on a fresh start in world mode.
     */
    private val worldFragment by lazy(DraftWorldFragmentFactory)
    //endregion

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MyDraftsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * get is world
     */
    fun isWorldMode(): Boolean = showWorld

    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarCategoryBinding {
        return ToolbarCategoryBinding.inflate(layoutInflater)
    }

    override fun onRestart() {
        // Begin and end hooks bracket super.onRestart so the timing covers only the framework's
        // restart work; onResume and onStart follow the same pattern.
        QAPMAppInstrumentation.activityRestartBeginIns(MyDraftsActivity::class.java.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MyDraftsActivity::class.java.getName())
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MyDraftsActivity::class.java.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Only the stop notice is sent here, before super.onStop, with no matching end hook.
        QAPMApplicationStateMonitor.getInstance().activityStopped(MyDraftsActivity::class.java.getName())
        super.onStop()
    }
}
