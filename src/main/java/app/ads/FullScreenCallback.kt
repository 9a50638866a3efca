/*
 * Reports each full-screen interstitial callback as an analytics event built by
 * InterstitialAdHelper.createAdEvent. Dismissal and show failure clear
 * InterstitialAdHelper.interstitialAd, so the next loadAd call requests a fresh ad instead of
 * returning early. A successful show stores the current time, which the helper's cooldown checks
 * read.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.bud.util.KvUtil

class FullScreenCallback : FullScreenContentCallback() {

    override fun onAdClicked() {
        InterstitialAdHelper.createAdEvent("ad_click").track()
    }

    override fun onAdDismissedFullScreenContent() {
        InterstitialAdHelper.createAdEvent("ad_dismissed").track()
        InterstitialAdHelper.interstitialAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val event = InterstitialAdHelper.createAdEvent("ad_show_fail")
        event.putString("err_message", adError.message)
        event.putInt(adError.code, "err_code")
        event.track()
        InterstitialAdHelper.interstitialAd = null
    }

    override fun onAdImpression() {
        InterstitialAdHelper.createAdEvent("ad_impr").track()
    }

    override fun onAdShowedFullScreenContent() {
        val currentTimeMillis = System.currentTimeMillis()
        KvUtil.initKv()
        // initKv runs first so kv is ready; the stored millis start both the IntAdCD and
        // exitIntAdCD cooldowns.
        KvUtil.kv.edit().putLong("la_sh_ba_ga_in_ad_ti", currentTimeMillis).apply()
        InterstitialAdHelper.createAdEvent("ad_show").track()
    }
}
