/*
 * Holds several callback implementations in one class, along with companion helpers. `hashCombine`
 * is the mixing step behind `ColorSpace.hashCode`. `transfer` is the gamma-to-linear curve that
 * undoes `AppCallbacks.transfer`. The remaining members either register crash-related handlers,
 * start a coroutine to fetch user info, record loaded native ads, adjust a DNS cache TTL or parse
 * JSON through `ReportJson`.
 */
package app.callbacks

import android.util.JsonReader
import com.alibaba.sdk.android.httpdns.CacheTtlChanger
import com.alibaba.sdk.android.httpdns.RequestIpType
import com.facebook.internal.FeatureManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.components.ComponentRegistrar
import io.rong.imkit.userinfo.UserDataProvider
import io.rong.imlib.model.UserInfo
import app.dispatch.MultiModeHandler
import app.dispatch.SdkStatus
import app.feed.main.FeedNativeAdHelper
import app.im.chat.FetchUserInfoContinuation
import components.RegistrarProcessor
import composeruntime.ComposeScope
import composeruntime.Composer2
import coroutine.context.CoroutineLauncher
import coroutine.context.ScopeFactory
import events.EventSource
import helpers.ToggleHandlers
import coroutine.context.u0_2
import logging.AppLogger
import reportjson.ReportJson
import w0.a_2

class HashCodes : TransferFunction, EventSource.Listener, FeatureManager.Callback, RegistrarProcessor,
    ReportJson.Parser<Any>, UserDataProvider.UserInfoProvider, NativeAd.OnNativeAdLoadedListener, CacheTtlChanger {

    /**
     * Returns the registrar's component list unchanged.
     */
    override fun process(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    override fun parse(reader: JsonReader): Any {
        return ReportJson.parseObject(reader)
    }

    override fun changeCacheTtl(host: String, type: RequestIpType, ttl: Int): Int {
        // A host that passes `n_2.i` against the fixed name gets a TTL of 43200, and every other
        // host keeps the requested TTL.
        return if (kotlin.text.n_2.i(host, "chatservice.example")) 43200 else ttl
    }

    // Gamma-encoded to linear (sRGB-style curve), sign preserved
    override fun transfer(x: Double): Double {
        // The threshold 0.04045 is the encoded image of the encoder's threshold 0.0031308
        // (0.0031308 × 12.92). Example: 0.5 → 0.94787 × 0.5 + 0.05213 = 0.52607, and 0.52607^2.4 ≈
        // 0.2140.
        val value = if (x < 0.0) -x else x
        return Math.copySign(
            if (value >= 0.04045) Math.pow(0.9478672985781991 * value + 0.05213270142180095, 2.4)
            else value * 0.07739938080495357,
            x
        )
    }

    override fun onCompleted(enabled: Boolean) {
        // The three report handlers are registered only when both the callback's flag and
        // `SdkStatus.isEnabled()` are true.
        if (enabled && SdkStatus.isEnabled()) {
            FeatureManager.a(MultiModeHandler(1), FeatureManager.Feature.CrashReport)
            FeatureManager.a(ReportCallbacks(5), FeatureManager.Feature.ErrorReport)
            FeatureManager.a(ToggleHandlers(11), FeatureManager.Feature.AnrReport)
        }
    }

    override fun getUserInfo(userId: String): UserInfo? {
        // The fetch runs in a started coroutine, and this method returns null at once, so callers
        // get no user info synchronously.
        CoroutineLauncher.launch(ScopeFactory.create(u0_2.b), null, 0, FetchUserInfoContinuation(userId, null), 3).start()
        return null
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        // Appends the ad to the helper's shared list and clears its loading flag before logging.
        FeedNativeAdHelper.instance.ads.add(ad)
        FeedNativeAdHelper.loading = false
        AppLogger.log(AppLogger.INSTANCE, FeedNativeAdHelper.TAG, arrayOf("ad loaded"))
    }

    companion object {
        @JvmStatic
        fun hashCombine(value: Long, h: Int, multiplier: Int): Int {
            // `ColorSpace` passes the name's hash × 31 and a multiplier of 31, then adds the id.
            return (value.hashCode() + h) * multiplier
        }

        @JvmStatic
        fun invokeGroup(flags: Int, content: a_2, scope: ComposeScope, composer: Composer2, groupArg: Int) {
            // The content is invoked first, and the group is closed with `groupArg` only after it
            // returns.
            content.D0(scope, composer, flags)
            composer.finishGroup(groupArg)
        }
    }
}
