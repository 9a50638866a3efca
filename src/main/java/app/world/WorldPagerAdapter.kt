/*
 * Supplies one page fragment per TabItem, instantiating it by class name with its no-argument
 * constructor. Every page receives the same arguments, built from user when that page is created,
 * so user should be assigned before pages are requested.
 */
package app.world

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrerio.uni.business.login.entity.UserInfo

class WorldPagerAdapter(
    val activity: FragmentActivity,
    data: ArrayList<TabItem>,
) : FragmentStateAdapter(activity) {
    /**
     * Read at fragment creation; when null, both the user and uid arguments are null.
     */
    var user: UserInfo? = null
    val data: List<TabItem> = data

    override fun createFragment(position: Int): Fragment {
        val tabConfig = data[position]
        val fragment = Fragment.instantiate(
            activity,
            tabConfig.fragment.name
        )
        fragment.arguments = bundleOf(
            "user" to user,
            "from_page" to "profile",
            "uid" to user?.uid,
            "source" to "profile"
        )
        return fragment
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
