/*
 * Shows a tabbed set of FeatureListFragment2 pages: a horizontal RecyclerView of icon-and-title
 * filters sits above a ViewPager2, with a banner ad below them. Both adapters read the same lazily
 * built tab list, so a filter's position in the row equals its page index. Each page is created
 * with that tab's serverType and the uid taken from the launching intent. Filter clicks go out
 * through the InventoryScrollLambda callback and page changes through InventoryPageChangeCallback.
 * The lifecycle methods wrap their super calls with QAPM tracing markers.
 */
package com.cyrerio.uni.business.feature

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import adapter.multiitem.BaseListAdapter
import app.ads2.AdTracker
import app.feature.tracking.StoreAdListener
import app.ui.binding.IconTextBinding
import app.ui.binding.ToolbarAdListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.AdRequest
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint

@QAPMInstrumented
@AndroidEntryPoint
class InventoryActivity : Hilt_InventoryActivity<ToolbarAdListBinding>() {
    /**
     * Starting highlighted filter; 0 matches ViewPager2's default first page, so the row and the
     * pager agree before any input.
     */
    companion object {
        private const val initialTabIndex = 0
    }

    /**
     * The order of this list fixes both the filter-row position and the page index, while
     * serverType is the value handed to the page and does not follow that order. For example,
     * index 2 carries 8 and index 4 carries 2.
     */
    private val tabList: ArrayList<InventoryTabData> by lazy {
        arrayListOf(
            InventoryTabData(
                FeatureTabs.CreateType.WORK_ALL.title,
                R.mipmap.ic_tab_all_normal,
                R.mipmap.ic_tab_all_checked,
                0
            ),
            InventoryTabData(
                FeatureTabs.CreateType.MODEL.title,
                R.mipmap.ic_tab_model_normal,
                R.mipmap.ic_tab_model_checked,
                1
            ),
            InventoryTabData(
                FeatureTabs.CreateType.VEHICLE.title,
                R.mipmap.ic_tab_vehicle_normal,
                R.mipmap.ic_tab_vehicle_checked,
                8
            ),
            InventoryTabData(
                FeatureTabs.CreateType.WEAPON.title,
                R.mipmap.ic_tab_weapon_normal,
                R.mipmap.ic_tab_weapon_checked,
                3
            ),
            InventoryTabData(
                FeatureTabs.CreateType.CLOTHING.title,
                R.mipmap.ic_tab_accessory_normal,
                R.mipmap.ic_tab_accessory_checked,
                2
            ),
            InventoryTabData(
                FeatureTabs.CreateType.BODY.title,
                R.mipmap.ic_tab_body_normal,
                R.mipmap.ic_tab_body_checked,
                4
            ),
            InventoryTabData(
                FeatureTabs.CreateType.ANIMATION.title,
                R.mipmap.ic_tab_animation_normal,
                R.mipmap.ic_tab_animation_checked,
                5
            ),
            InventoryTabData(
                FeatureTabs.CreateType.PICTURE.title,
                R.mipmap.ic_tab_picture_normal,
                R.mipmap.ic_tab_picture_checked,
                6
            ),
            InventoryTabData(
                FeatureTabs.CreateType.CLIP.title,
                R.mipmap.ic_tab_clip_normal,
                R.mipmap.ic_tab_clip_checked,
                9
            ),
            InventoryTabData(
                FeatureTabs.CreateType.UI.title,
                R.mipmap.ic_tab_ui_normal,
                R.mipmap.ic_tab_ui_checked,
                9
            ),
            InventoryTabData(
                FeatureTabs.CreateType.TEXTURE.title,
                R.mipmap.ic_tab_texture_normal,
                R.mipmap.ic_tab_texture_checked,
                9
            )
        )
    }

    /**
     * Built on first use in onCreate. The callback receives the clicked row position, which can
     * serve directly as a page index because both adapters share getTabList().
     */
    internal val tabFilterAdapter: TabFilterAdapter by lazy {
        TabFilterAdapter(
            getTabList(),
            InventoryScrollLambda(
                this
            )
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured span covers the whole setup;
        // activityCreateEndIns at the end of the method closes it.
        QAPMTraceEngine.startTracing(javaClass.getName());
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.mine))
        // Horizontal and not reversed, so the filters scroll sideways from left to right.
        binding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.list.adapter = tabFilterAdapter
        binding.pager.registerOnPageChangeCallback(InventoryPageChangeCallback(this))
        binding.pager.adapter = TabPagerAdapter(this, getTabList())
        // Set to the tab count (11 here), so every page is kept once it has been created and
        // returning to a tab reuses its fragment.
        binding.pager.offscreenPageLimit = getTabList().size
        // The same placement key is used for every tracking call below, so trigger, load and
        // failure events can be matched to one another.
        AdTracker.trackTrigger("ad_store_mine")
        val enable = AdTracker.isAdEnabled("ad_store_mine")
        binding.adView.also {
            // When the ad is disabled, the view is set to GONE so it takes no layout space, and a
            // failure is recorded instead of a load.
            if (enable) {
                it.adListener = StoreAdListener()
                AdTracker.trackLoad("ad_store_mine")
                it.loadAd(AdRequest.Builder().build())
            } else {
                AdTracker.trackTriggerFail("ad_store_mine")
                it.visibility = View.GONE
            }
        }
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end markers bracket super, so the timing includes the framework's own
        // restart work.
        QAPMAppInstrumentation.activityRestartBeginIns(javaClass.name);
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(javaClass.name);
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        // The stop is reported before super, and unlike the other callbacks there is no end
        // marker.
        QAPMApplicationStateMonitor.getInstance().activityStopped(javaClass.name);
        super.onStop()
    }

    /**
     * Supplies the binding whose toolbar, list, pager and adView onCreate uses.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarAdListBinding =
        ToolbarAdListBinding.inflate(layoutInflater)

    /**
     * Draws each tab as an icon plus a title and tracks a single selectedPosition. The selected
     * row shows checkIcon and the light text color; every other row shows normalIcon and the dark
     * color.
     */
    internal inner class TabFilterAdapter(
        dataList: ArrayList<InventoryTabData>, onItemSelectCallback: InventoryScrollLambda
    ) : BaseQuickAdapter<InventoryTabData, BaseViewHolder>(R.layout.model_type_filter_layout, dataList) {
        private val tabs: List<InventoryTabData> = dataList
        var selectedPosition = initialTabIndex
        val onItemSelectCallback: (Int) -> Unit = onItemSelectCallback
        override fun convert(holder: BaseViewHolder, item: InventoryTabData) {
            holder.itemView.let {
                val binding = IconTextBinding.bind(it)
                binding.text.text = item.title
                // The highlight is decided at bind time by comparing against the holder's current
                // adapter position.
                if (selectedPosition == holder.adapterPosition) {
                    binding.text.setTextColor(Color.parseColor("#D4D9E6"))
                    binding.icon.setImageResource(item.checkIcon)
                } else {
                    binding.icon.setImageResource(item.normalIcon)
                    binding.text.setTextColor(Color.parseColor("#5C5F66"))
                }
                it.setOnClickListener {
                    // Clicking the tab that is already selected returns early, so the callback
                    // fires only when the selection actually changes.
                    if (selectedPosition == holder.adapterPosition) {
                        return@setOnClickListener
                    }
                    // Only selectedPosition changes here, so a row shows the new highlight the
                    // next time it is bound.
                    selectedPosition = holder.adapterPosition
                    onItemSelectCallback.invoke(selectedPosition)
                }
            }
        }
    }

    /**
     * Serves one page per tab; the page count is the tab list's size.
     */
    inner class TabPagerAdapter(fragmentActivity: FragmentActivity, dataList: ArrayList<InventoryTabData>) :
        FragmentStateAdapter(fragmentActivity) {
        private val tabs: List<InventoryTabData> = dataList

        override fun getItemCount(): Int = tabs.size

        /**
         * The values go into the fragment's arguments, so they are restored when
         * FragmentStateAdapter recreates the page. A missing uid extra is passed on as an empty
         * string.
         */
        override fun createFragment(position: Int): Fragment {
            val type = tabs[position].serverType
            val uid = intent.getStringExtra("uid") ?: ""
            val f = FeatureListFragment2()
            f.arguments = Bundle().apply {
                putInt("type", type)
                putString("uid", uid)
            }
            return f
        }
    }

    /**
     * Java callers see this as tabs(). It returns the one shared list, so any change to it reaches
     * both adapters.
     */
    @JvmName("tabs")
    fun getTabList(): ArrayList<InventoryTabData> = tabList
}
