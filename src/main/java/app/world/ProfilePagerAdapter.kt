/*
 * Supplies ViewPager2 pages from a list of TabItem. It creates each page's fragment from its class
 * name and gives every page the same arguments, built from currentUser. currentUser must be set
 * before pages are created, because createFragment reads it at that moment and pages already
 * created keep the bundle they got. TextSpans is a separate helper that builds 18dp tab labels in
 * bold or normal weight.
 */
package app.world

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import bundle.BundleUtils
import com.cyrerio.uni.business.login.entity.UserInfo
import display.DensityUtils

class ProfilePagerAdapter(
    private val fragment: Fragment,
    val data: ArrayList<TabItem>,
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // The local val shadows the constructor's fragment only after this line, so requireContext
        // is called on the host fragment and throws if the host is not attached.
        val fragment = Fragment.instantiate(
            fragment.requireContext(),
            data[position].fragment.name
        )
        // "from_page" is always "me" and "source" is always "profile". A null currentUser puts
        // null under both "user" and "uid".
        fragment.arguments = BundleUtils.bundleOf("user" to currentUser, "from_page" to "me", "uid" to currentUser?.uid, "source" to "profile")
        return fragment
    }

    override fun getItemCount(): Int = data.size
    var currentUser: UserInfo? = null
    object TextSpans {

        fun buildStyledText(
            text: String,
            isBold: Boolean
        ): SpannableStringBuilder {
            // Both spans cover the whole text, from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // them from extending over text inserted at either end.
            return SpannableStringBuilder(text).apply {
                setSpan(
                    AbsoluteSizeSpan(DensityUtils.dpToPx(18f)), // 字号
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(if (isBold) Typeface.BOLD else Typeface.NORMAL), // 字重
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
