package ads.callbacks

import app.feature.tracking.HomeGameNativeAdHelper
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native-ad load callback shared by the ad pools; [kind] names the pool a loaded ad goes into.
 * Used by HomeGameNativeAdHelper (kind 9).
 */
class NativeAdCallbacks(val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        when (kind) {
            9 -> HomeGameNativeAdHelper.ads.add(ad)
        }
    }
}
