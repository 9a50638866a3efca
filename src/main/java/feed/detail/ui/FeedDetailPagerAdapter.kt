/*
 * Supplies the feed detail pager with fragments. The comment tab is always shown, and the
 * liked-list tab is added only when the current user owns the feed. Fragments are created by class
 * name, and each receives the current feed under "data", so feed should be set before pages are
 * created.
 */
package feed.detail.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comment4.FeedCommentFragment
import app.feed.liked.LikedFeedListFragment
import bundle.BundleUtils
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.login.LoginModel

class FeedDetailPagerAdapter(activity: FeedDetailActivity) :
    FragmentStateAdapter(activity) {
    val activity: FragmentActivity = activity

    companion object {
        val fragmentClasses =
            arrayOf(FeedCommentFragment::class.java, LikedFeedListFragment::class.java)
    }

    // Only the feed's own author sees the second tab
    override fun getItemCount(): Int {
        // A null feed or profile compares "" against the current user.
        return if (LoginModel.isCurrentUser(feed?.profile?.uid ?: "")) {
            fragmentClasses.size
        } else 1
    }

    var feed: FeedBean? = null

    override fun createFragment(position: Int): Fragment {
        // Position indexes fragmentClasses directly: 0 is the comment tab and 1 is the liked list.
        val fragmentName = fragmentClasses[position].name
        val fragment =
            Fragment.instantiate(activity, fragmentName)
        fragment.arguments = BundleUtils.bundleOf("data" to feed)
        return fragment
    }
}
