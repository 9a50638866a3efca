/*
 * Bundles several callbacks around a single untyped target. Each callback casts the target to the
 * type it needs: MainActivity for consent updates and HomeFragment for tab setup. Calling a
 * callback with the wrong kind of target throws a ClassCastException.
 */
package app.ui.listeners

import android.os.Build
import android.view.LayoutInflater
import app.ads.UniAdManager
import com.cyrerio.uni.business.home.HomeFragment
import app.ui.binding.HomeTopTabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.UmpConsentListener
import text.mention.MentionSpan

class CallbackAdapter(val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UniAdManager.Callback,
    MentionSpan.MessageSink {

    override fun onConsentInfoUpdateSuccess() {
        // Once consent info has updated, the consent form is loaded and shown only if it is
        // required, with the result going to a UmpConsentListener.
        val mainActivity = target as MainActivity
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            mainActivity,
            UmpConsentListener(mainActivity)
        )
    }

    /**
     * Builds a custom home tab view for position i from an inflated binding.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val homeFragment = target as HomeFragment
        val binding = HomeTopTabItemBinding.inflate(LayoutInflater.from(homeFragment.context))
        // Positions 0, 1 and 2 get fixed labels. Every later position is labelled "new".
        val string = when (i) {
            0 -> homeFragment.getString(R.string.following)
            1 -> homeFragment.getString(R.string.for_you)
            2 -> homeFragment.getString(R.string.explore)
            else -> homeFragment.getString(R.string.new_)
        }
        binding.textView.text = string
        // Keeps the binding on the tab, so its text view can be reached again through the tab.
        tab.tag = binding
        tab.setCustomView(binding.root)
        // Disables long click. Where tooltipText exists (API 26 and up), the tooltip is also
        // cleared.
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = null
        }
    }
}
