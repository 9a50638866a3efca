/*
 * Shows one BudEntity taken from the launching intent: its title, a cover, an action button and a
 * one-page pager that lists either remixed models or models used. onCreate reads the entity and
 * tab index lazily and sets the remix button and edit area visibility from MediaUtil checks. It
 * then wires click listeners, fragment callbacks and handlers for the view model's model data and
 * events. The other lifecycle overrides wrap each super call with QAPM instrumentation.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.databinding.ActivityFeatureMoreListBinding

import dagger.hilt.android.AndroidEntryPoint

import ext.ImageLoader
import ext.observe

import featureui.EditAreaClickListener
import featureui.EnterUnityClickListener
import featureui.ModelCategory
import featureui.ModelsDataHandler
import featureui.NavigationCallback
import featureui.ObservationHandler
import featureui.RemixedClickListener

import util.MediaUtil

@AndroidEntryPoint
@QAPMInstrumented
class FeatureMoreListActivity : BaseActivity<ActivityFeatureMoreListBinding>() {
    companion object {
        const val KEY_TAB_INDEX = "tab_index"
        const val KEY_BUD_ENTITY = "bud_entity"
        private const val DEFAULT_TAB_INDEX = 0
    }

    private val viewModel by viewModels<GameDetailModel>()

    /**
     * Read once on first access; only the value 1 selects the remixed-models list, so a missing
     * extra (default 0) or any other number selects the models-used list.
     */
    private val tabIndex by lazy { intent.getIntExtra(KEY_TAB_INDEX, DEFAULT_TAB_INDEX) }
    /**
     * The safe cast gives null when the extra is absent or of another type, in which case the
     * whole setup block below is skipped and the pager never gets an adapter.
     */
    private val budEntity by lazy { intent.getSerializableExtra(KEY_BUD_ENTITY) as? BudEntity }

    override fun onCreate(savedInstanceState: Bundle?) {
        val name = javaClass.name
        QAPMTraceEngine.startTracing(name)

        super.onCreate(savedInstanceState)

        binding.toolBar.setup(this, true)
        binding.tvTitle.text = budEntity?.name

        // Inside run, this is the entity, so the activity has to be named as
        // this@FeatureMoreListActivity wherever the activity itself is wanted.
        budEntity?.run {
            // Only type 2 together with category 6 counts; the cover is then fitted inside its
            // view rather than cropped.
            val isChatRoom = type == 2 && category == 6
            val scaleType = if (isChatRoom) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.CENTER_CROP
            binding.btnRemixedModel.isVisible = MediaUtil.canShowRemixed(this, true, true)

            val canEditArea = MediaUtil.canEdit(this)
            // Read after the line above sets it, so the edit area check sees the remix button's
            // final visibility.
            val remixedShown = binding.btnRemixedModel.isVisible
            // The edit area only shows while the remix button is hidden
            binding.editArea.isVisible = canEditArea && !remixedShown
            ImageLoader.loadCover(binding.ivCover, this, scaleType, true, 8)
            binding.ivOriginal.isVisible = origin == null
            // Holds exactly one fragment, so the pager below has a single page and index 0 is its
            // only valid item.
            val fragments = arrayListOf<Fragment>()
            if (tabIndex == 1) {
                fragments.add(FeatureModelFactory.newInstance(ModelCategory.remixed_models, this))
            } else {
                fragments.add(FeatureModelFactory.newInstance(ModelCategory.models_used, this))
            }

            val iconResId: Int
            val action: String
            // Category 1 gives the enter label, 6 the view label, and every other value, including
            // unknown ones, the try label.
            when (category) {
                1 -> {
                    iconResId = R.drawable.feature_ic_enter_unity
                    action = getString(R.string.enter)
                }
                6 -> {
                    iconResId = R.drawable.feature_ic_view
                    action = getString(R.string.view)
                }
                else -> {
                    iconResId = R.drawable.feature_ic_try_on
                    action = getString(R.string._try)
                }
            }

            val icon = ContextCompat.getDrawable(this@FeatureMoreListActivity, iconResId)
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is set first; a null drawable just leaves the left side empty.
            if (icon != null) {
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            }
            binding.enterUnity.setCompoundDrawables(icon, null, null, null)
            binding.enterUnity.text = action
            // Hidden for category 6, so the view icon and label set above are applied but not
            // shown.
            binding.enterUnity.isVisible = category != 6
            binding.enterUnity.setOnClickListener(EnterUnityClickListener(binding.enterUnity, this, this@FeatureMoreListActivity))

            binding.viewPager.isUserInputEnabled = false
            binding.viewPager.adapter = ModelPagerAdapter(this@FeatureMoreListActivity, fragments)
            binding.viewPager.setCurrentItem(0)
        }

        // These listeners are attached even when no entity was passed.
        binding.btnRemixedModel.setOnClickListener(
            RemixedClickListener(
                binding.btnRemixedModel,
                this
            )
        )
        binding.editArea.setOnClickListener(EditAreaClickListener(binding.editArea, this))

        // Passing false registers for fragments of this manager only, not for fragments nested
        // inside them.
        supportFragmentManager.registerFragmentLifecycleCallbacks(NavigationCallback(), false)
        viewModel.modelsData.observe(this, ModelsDataHandler(this))
        observe(viewModel.events, ObservationHandler(this))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityFeatureMoreListBinding {
        return ActivityFeatureMoreListBinding.inflate(inflater)
    }

    class ModelPagerAdapter(
        fragmentActivity: FragmentActivity,
        fragments: ArrayList<Fragment>
    ) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Refers to the same list the caller passed in; it is not copied.
         */
        val fragments: List<Fragment> = fragments

        /**
         * Returns the prebuilt instance rather than creating a new fragment; a position outside
         * the list throws.
         */
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
}
