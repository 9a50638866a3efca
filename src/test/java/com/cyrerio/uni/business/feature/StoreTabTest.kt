package com.cyrerio.uni.business.feature

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config3.AsrConfigHolder
import app.feature.tracking.NativeAdHelper
import com.cyrerio.config.AsrBean
import com.google.android.gms.ads.nativead.NativeAd
import androidx.fragment.app.Fragment
import app.bud.util.KvUtil
import app.ui.binding.NestedTabsBinding
import app.ui.binding.TabPagerBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.CreatorArea
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.hasNoRunningRequest

/** The main screen's store tab (FeatureFragment): its Following page lists the works of the creators the user follows; a type of its "all" page's gallery opens that type's list; a drag of a store page puts a native ad between the works. */
@RunWith(RobolectricTestRunner::class)
class StoreTabTest {

    private val creator get() = StubBackend.area(CreatorArea::class.java)

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
        // The store's remembered page is app state that outlives a test: back to its default.
        KvUtil.putInt2(FeatureFragment.DEFAULT_INDEX, "last_store_index")
        KvUtil.putInt2(0, "last_store_category")
        NativeAd.fill(null)
        NativeAdHelper.clear()
        NativeAdHelper.loading = false
        FeatureListFragment.lastId = -1
        AsrConfigHolder.asrConfig = AsrBean()
    }

    private fun storeOf(main: MainActivity): FeatureFragment {
        main.binding.mainTabs.getTabAt(1)!!.select()
        return allFragments(main.supportFragmentManager.fragments).filterIsInstance<FeatureFragment>().single()
    }

    /** The store's first page, its tab selected and its view made. */
    private fun firstStorePage(main: MainActivity): StoreFeatureParentFragment {
        val store = storeOf(main)
        (store.binding as TabPagerBinding).tabs.getTabAt(0)!!.select()
        settle { store.pagerAdapter?.fragmentCache?.get(0)?.view != null }
        return store.pagerAdapter!!.fragmentCache[0]
    }

    private fun settle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun theFollowingPageListsOnlyTheWorksOfFollowedCreators() {
        StubBackend.area(FriendsArea::class.java).follow("u1", "u2")
        creator.addWork("f1", "Robot", category = FeatureTabs.CreateType.MODEL.id, uid = "u2")
        creator.addWork("o1", "Hat", category = FeatureTabs.CreateType.CLOTHING.id, uid = "u3")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()

        val following = firstStorePage(main)
        settle { following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().any { it.category == 0 } }
        val list = following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().first { it.category == 0 }
        // The page loads on creation and again when it resumes; wait until both have delivered.
        settle {
            list.adapter.data.isNotEmpty() &&
                list.featureModel.hasNoRunningRequest()
        }

        assertEquals(listOf("Robot"), list.works.map { it.name })
    }

    @Test
    fun theStoreReopensOnTheLastPageAndCategoryViewed() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val store = storeOf(first.get())
        // The "New" page, then its clothing category.
        (store.binding as TabPagerBinding).tabs.getTabAt(2)!!.select()
        settle { store.pagerAdapter?.fragmentCache?.get(2)?.view != null && KvUtil.getInt("last_store_index", 0) == 2 }
        val newPage = store.pagerAdapter!!.fragmentCache[2]
        val clothing = newPage.tabs.indexOfFirst { it.category == FeatureTabs.CreateType.CLOTHING.id }
        (newPage.binding as NestedTabsBinding).tabLayout.getTabAt(clothing)!!.select()
        settle { KvUtil.getInt("last_store_category", 0) == FeatureTabs.CreateType.CLOTHING.id }
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val reopened = storeOf(second.get())
        settle { reopened.pagerAdapter?.fragmentCache?.get(2)?.view != null }

        assertEquals(2, (reopened.binding as TabPagerBinding).pager.currentItem)
        assertEquals(FeatureTabs.CreateType.CLOTHING.id, reopened.pagerAdapter!!.fragmentCache[2].currentTabData.category)
        second.pause().stop().destroy()
    }

    @Test
    fun aStorePagesCategoryTabsShowTheirTitlesAndTheSelectedOneIsHighlighted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val page = firstStorePage(main)
        val tabLayout = (page.binding as NestedTabsBinding).tabLayout
        fun title(i: Int) = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title)

        assertEquals(page.tabs.map { it.title }, (0 until tabLayout.tabCount).map { title(it).text.toString() })
        val clothing = page.tabs.indexOfFirst { it.category == FeatureTabs.CreateType.CLOTHING.id }
        tabLayout.getTabAt(clothing)!!.select()
        settle { page.currentTabData.category == FeatureTabs.CreateType.CLOTHING.id }
        assertEquals(main.getColor(R.color.uni_main_1), title(clothing).currentTextColor)
        assertEquals(main.getColor(R.color.text_color_2), title(0).currentTextColor)
    }

    @Test
    fun aTypeOfTheAllPagesGalleryOpensThatTypesList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val following = firstStorePage(main)
        settle { following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().any { it.category == 0 } }
        val all = following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().first { it.category == 0 }
        settle { all.featureModel.hasNoRunningRequest() }

        // The gallery comes from the page's layout once: one grid of types, the one its clicks are wired to.
        val gallery = all.binding.typeGallery
        assertEquals(1, gallery.childCount)
        assertSame(gallery.binding.root, gallery.getChildAt(0))
        // The gallery's first item is the clothing type (SharedClickDispatcher 11).
        gallery.binding.itemOne.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FeatureListActivity::class.java.name, opened.component!!.className)
        assertEquals(FeatureTabs.CreateType.CLOTHING.id, opened.getIntExtra("category", -1))
        assertEquals("clothing", opened.getStringExtra("from"))
        assertTrue(opened.getBooleanExtra("ues_old_adapter", false))
    }

    /** A finger put on the list and moved up by more than the touch slop, then lifted. */
    private fun drag(list: RecyclerView) {
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, time: Long, y: Float) = MotionEvent.obtain(t, time, action, 500f, y, 0)
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, t, 1500f))
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, t + 500, 1300f))
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, t + 1000, 1300f))
        list.stopScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDragOfAStorePagePutsANativeAdBetweenTheWorks() {
        AsrConfigHolder.loadAsrConfig()
        AsrConfigHolder.asrConfig = AsrBean(enableStoreNativeAd = true, ad_store_display_location = "1,1")
        // Only this test's own call makes the ad network fill.
        NativeAd.fill("Sky Race")
        creator.following += "u2"
        (1..6).forEach { creator.addWork("m$it", "Model $it", category = FeatureTabs.CreateType.MODEL.id, uid = "u2") }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val following = firstStorePage(main)
        settle { following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().any { it.category == 0 } }
        val all = following.childFragmentManager.fragments.filterIsInstance<FeatureListFragment>().first { it.category == 0 }
        settle { all.works.size == 6 && all.featureModel.hasNoRunningRequest() && NativeAdHelper.ads.isNotEmpty() }
        val list = all.binding.uniListView.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        drag(list)
        val ads = all.adapter.data.filter { it.viewType == 2 }
        assertEquals(listOf("Sky Race"), ads.map { it.nativeAd!!.headline })
        assertEquals(7, all.adapter.data.size)
        assertEquals(all.adapter.data.indexOf(ads.single()), FeatureListFragment.lastId)
    }
}
