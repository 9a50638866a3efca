/*
 * Closes the detail screen's text-selection popup once the app bar scrolls, so the popup doesn't
 * stay over text that has moved.
 */
package app.explore

class AppBarOffsetListener(private val activity: com.cyrerio.uni.business.home.GameDetailActivity) : com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout?, verticalOffset: Int) {
        // Offsets within ±5 px are ignored so small jitter keeps the selection open: -3 keeps it,
        // -6 dismisses it.
        if (verticalOffset > 5 || verticalOffset < -5) {
            activity.selectTextHelper?.dismiss()
        }
    }
}
