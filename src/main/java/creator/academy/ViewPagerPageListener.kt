/*
 * Page-change callback whose selection handler only defers to the base class.
 */
package creator.academy

import androidx.viewpager2.widget.ViewPager2

class ViewPagerPageListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }
}
