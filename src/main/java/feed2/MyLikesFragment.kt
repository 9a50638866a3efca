/*
 * Shows three pages of liked content in a ViewPager2 with a linked TabLayout, and builds each page
 * from this fragment's own arguments. createBinding builds the view binding. onViewCreated then
 * installs the pager adapter, joins tabs to pages through TabLayoutMediator and styles the first
 * tab by hand. Tab styling and click tracking happen in TabSelectListener, which reads userInfo
 * from this fragment.
 */
package feed2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CaptionBinding
import app.ui.binding.ViewPagerTabBinding
import app.ui6.BaseFragment
import app.ui6.ColorResolver
import bundle.BundleUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import tabs.TabConfigStrategy
import app.ui6.BaseBindingFragment
import androidx.viewbinding.ViewBinding

/**
 * 我喜欢的
 */
class MyLikesFragment : BaseBindingFragment<ViewBinding>() {

    private lateinit var adapter: LikesPagerAdapter

    /**
     * Needs a serializable "user" argument, because a missing bundle or entry makes the cast of
     * null throw on first access.
     */
    internal val userInfo: UserInfo by lazy {
        arguments?.getSerializable("user") as UserInfo
    }

    internal val fromPage: String? by lazy {
        arguments?.getString("from_page","me")
    }

    internal val uid: String? by lazy {
        // Falls back to the logged-in user's uid, or to an empty string, when no "uid" entry is
        // set. It is null only when there are no arguments.
        arguments?.getString("uid", LoginModel.userInfo.uid ?: "")
    }
    internal val source: String? by lazy {
        arguments?.getString("source", "")
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_my_likes, group, false)
        val idPager = R.id.home_pager
        val idLikeTab = R.id.likes_tab
        val _viewpager = root.findViewById<ViewPager2?>(idPager)
        if (_viewpager != null) {
            val _tabs = root.findViewById<TabLayout?>(idLikeTab)
            if (_tabs != null) {
                return ViewPagerTabBinding(root as ConstraintLayout, _viewpager, _tabs)
            }
        }
        // When both views are missing, the pager's id is reported, since the pager is checked
        // first.
        val missingId = root.resources.getResourceName(if (_viewpager == null) idPager else idLikeTab)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun lazyLoad() {

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        adapter = LikesPagerAdapter(this)
        val tabBinding = viewBinding as ViewPagerTabBinding
        tabBinding.pager.isUserInputEnabled = true
        // The adapter must be set before attach() below, because TabLayoutMediator needs the
        // pager's adapter to create the tabs.
        tabBinding.pager.adapter = adapter
        tabBinding.pager.registerOnPageChangeCallback(PageChangeListener())
        TabLayoutMediator(tabBinding.tabs, tabBinding.pager,
            TabConfigStrategy(
                this,
                8
            )
        ).attach()
        // This listener is added after attach(), so it never sees the first selection of tab 0,
        // and the block below gives that tab its selected style.
        tabBinding.tabs.addOnTabSelectedListener(TabSelectListener(this))
        val tab = tabBinding.tabs.getTabAt(0) // 启动时第一tab，直接设为选中样式
        tab?.tag?.let {
            // The cast throws if a tab's tag is not a CaptionBinding.
            val binding = it as CaptionBinding
            val color = ColorResolver.getColor(R.color.text_color_1)
            binding.textView.setTextColor(color)
            binding.rootView.setBackgroundResource(R.drawable.bg_card_3_r20)
        }
    }

    inner class LikesPagerAdapter(fragment: MyLikesFragment) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            // The page count matches createFragment: position 0 is worlds, 1 is models, and any
            // other position is the feed list.
            return 3
        }

        private val fragments = ArrayList<BaseFragment>()

        override fun createFragment(position: Int): Fragment {
            val fragment = when (position) {
                0 -> {
                    LikesWorldsFragment()
                }
                1 -> {
                    LikedModelsFragment()
                }
                else -> {
                    FeedListFragment()
                }
            }
            // Every page gets the same four arguments, so all child fragments see the same user,
            // uid, source and originating page.
            fragment.arguments = BundleUtils.createBundle("user" to userInfo ,"from_page" to fromPage,"uid" to uid,"source" to source)
            // References are kept for each created page; a recreated page replaces the earlier
            // one of the same kind.
            fragments.removeAll { it::class == fragment::class }
            fragments.add(fragment)
            return fragment
        }
    }

    companion object {
        const val START_TAB = 0
    }
}
