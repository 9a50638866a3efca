/*
 * Shows the models linked to one work, the bud passed in the launching intent. onCreate reads the
 * bud and the tab index from the intent and fills the header image and title. It then sets up one
 * ModelMoreFragment page, showing remixed models for tab 1 and models used otherwise. It loads or
 * hides the banner ad, attaches the click listeners and observes the view model's recreate-result
 * and error streams. The QAPM calls wrap each lifecycle step for tracing, with begin calls before
 * super and end calls after.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ads2.AdTracker
import app.ui.binding.MainBinding
import app.bud.util.canAccess
import app.bud.util.shouldShowRecreate
import com.google.android.gms.ads.AdRequest
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import dagger.hilt.android.AndroidEntryPoint
import tracking.BackStackListener
import app.feature.tracking.BudMoreClickListener
import app.feature.tracking.LoadErrorHandler
import app.feature.tracking.ModelsUsedAdListener
import app.feature.tracking.MoreOptionsClickListener
import app.feature.tracking.MorePageType
import app.feature.tracking.RecreateResultHandler
import app.ui4.loadBudImage
import app.ui4.observe as observeLoadError

@QAPMInstrumented
@AndroidEntryPoint
class BudMoreListActivity : Hilt_BudMoreListActivity<MainBinding>() {
    /**
     * Read once, on first use. Any value other than 1 selects the models-used page, and 0 applies
     * when the extra is missing.
     */
    private val tabIndex by lazy { intent.getIntExtra("tab_index", DEFAULT_TAB_INDEX) }
    private val viewModel: GameDetailModel by viewModels()
    /**
     * Read lazily from the intent. It is null when the extra is absent or is not a BudEntity, and
     * then onCreate skips the whole header and pager setup.
     */
    private val cachedBudEntity: BudEntity? by lazy {
        intent.getSerializableExtra("bud_entity") as? BudEntity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(BudMoreListActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, true)
        val bud = getBudEntity()
        binding.tabTitleView.text = bud?.name
        bud?.let { bud ->
            if (bud.canAccess()) {
                // These bud types are shown whole rather than cropped
                val scaleType = if (bud.type in listOf(6, 9, 12, 7)) {
                    ImageView.ScaleType.CENTER_INSIDE
                } else {
                    ImageView.ScaleType.CENTER_CROP
                }
                binding.cornerImageView.loadBudImage(bud, scaleType, true)
            } else if (bud._private == 1 && bud.ver == 1) {
                binding.cornerImageView.setImageResource(R.drawable.pic_work_cover_not_published)
            } else {
                binding.cornerImageView.setImageResource(R.drawable.pic_work_cover_delete)
            }
            // The title row stays visible only for buds with no origin.
            binding.titleView.isGone = bud.origin != null

            val fragments = ArrayList<Fragment>()
            if (tabIndex == 1) {
                binding.contentLayout.isGone = false
                fragments.add(ModelMoreFragment.create(MorePageType.remixed_models, bud))
            } else {
                binding.contentLayout.isGone = true
                fragments.add(ModelMoreFragment.create(MorePageType.models_used, bud))
            }
            // Swiping is turned off, and with a single page the pager only ever shows item 0.
            binding.viewPager.isUserInputEnabled = false
            binding.viewPager.adapter = ModelPagerAdapter(this, fragments)
            binding.viewPager.setCurrentItem(0)
            // The content layout is finally shown only when shouldShowRecreate(false, true) is
            // true and the bud is accessible.
            binding.contentLayout.isGone = !bud.shouldShowRecreate(false, true) || !bud.canAccess()

            // This has to run after the line above, because the first icon copies the content
            // layout and is hidden whenever that layout is hidden.
            binding.firstIconView.isGone = !binding.contentLayout.isVisible
        }

        // The trigger is logged before the enabled check, so it is recorded on both paths. A load
        // is tracked only when an ad is requested; otherwise a trigger failure is tracked and the
        // ad view is hidden.
        AdTracker.trackTrigger("ad_models_used")
        if (AdTracker.isAdEnabled("ad_models_used")) {
            binding.adView.adListener = ModelsUsedAdListener()
            AdTracker.trackLoad("ad_models_used")

            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        } else {
            AdTracker.trackTriggerFail("ad_models_used")

            binding.adView.isGone = true
        }

        // The options icon is visible only on tab 1, but its click listener is attached either
        // way.
        binding.secondIconView.isVisible = tabIndex == 1
        binding.secondIconView.setOnClickListener(MoreOptionsClickListener(binding.secondIconView, this@BudMoreListActivity))
        binding.contentLayout.setOnClickListener(BudMoreClickListener(binding.contentLayout, this@BudMoreListActivity))

        supportFragmentManager.registerFragmentLifecycleCallbacks(BackStackListener(), false)

        // Null results are ignored, and each non-null result goes to a new RecreateResultHandler
        // for this activity.
        viewModel.recreateResult.observe(this) { it?.let(RecreateResultHandler(this)) }
        observeLoadError(viewModel.error, LoadErrorHandler(this))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, BudMoreListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(BudMoreListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(BudMoreListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(BudMoreListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(BudMoreListActivity::class.java.name)
        super.onStop()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MainBinding {
        return MainBinding.inflate(layoutInflater)
    }

    /**
     * Returns, by position, the fragments onCreate already built, so createFragment hands back
     * those same instances instead of creating new ones.
     */
    class ModelPagerAdapter(
        fragmentActivity: FragmentActivity,
        fragmentList: ArrayList<Fragment>,
    ) : FragmentStateAdapter(fragmentActivity) {
        private val fragments: List<Fragment> = fragmentList

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Returns the bud cached from the intent; the intent is read only on the first access.
     */
    fun getBudEntity(): BudEntity? {
        return cachedBudEntity
    }

    // The listeners read the work and the view model under these names.
    fun currentBud(): BudEntity? = cachedBudEntity

    /**
     * Exposes the same viewModels() instance that onCreate observes.
     */
    val gameDetailModel: GameDetailModel get() = viewModel
}
