package app.explore

import androidx.viewpager2.widget.ViewPager2

/**
 * Overrides no methods, so every page event goes to ViewPager2's empty default handlers.
 */
class HomePageChangeCallback : ViewPager2.OnPageChangeCallback()
