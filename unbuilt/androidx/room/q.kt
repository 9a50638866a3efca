/*
 * Dispatches one of thirteen deferred actions: b selects the branch, and c_5 and d are its two
 * arguments, cast per case. Several branches forward to static SDK helpers. The others run an
 * action holder, record which of eleven listed library classes are on the classpath, process a
 * suggestion event, update a login button, or submit a store delivery order. Any b outside 0
 * through 11 runs the last branch.
 */
package androidx.room

import action.ActionHolder
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.applovin.impl.p9_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.appsflyer.internal.AFi1aSDK
import com.facebook.login.widget.LoginButton
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.unity.ads.admanager.UnityAdManagerBannerView
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.store.UniStoreActivity
import com.vungle.ads.j1_2
import app.crash.CrashGuard
import store.DeliveryResultHandler
import suggest.SuggestionManager

class q(
    @JvmField val b: Int,
    @JvmField val c_5: Any?,
    @JvmField val d: Any?
) :
    Runnable {

    /**
     * Builds a case 7 task with the argument order swapped: the first String becomes d, the
     * queried event, and the second becomes c_5, the button text.
     */
    constructor(d: String, c_5: String) : this(7, c_5, d)

    override fun run() {
        when (b) {
            0 -> {
                androidx.activity.i_2.e(c_5)
                d as String
                // the target of this task is absent, so running it always throws
                throw NullPointerException()
            }

            1 -> {
                val service = c_5 as AppLovinAdServiceImpl
                val ad = d as p9_2
                AppLovinAdServiceImpl.c(service, ad)
            }

            2 -> {
                val appLovinSdk = c_5 as com.applovin.impl.sdk.j_2
                val text = d as String
                com.applovin.impl.sdk.j_2.m(appLovinSdk, text)
            }

            3 -> {
                val appLovinSdk = c_5 as com.applovin.impl.sdk.j_2
                val appLovinSdkInitializationConfiguration =
                    d as AppLovinSdkInitializationConfiguration
                com.applovin.impl.sdk.j_2.j(appLovinSdk, appLovinSdkInitializationConfiguration)
            }

            4 -> {
                val appsFlyerLibCore = c_5 as AFi1aSDK
                val runnable = d as Runnable
                AFi1aSDK.a(appsFlyerLibCore, runnable)
            }

            5 -> {
                val helper = c_5 as ActionHolder
                // perform runs only after the call on d returns, so an exception there stops the
                // action.
                androidx.activity.i_2.e(d)
                helper.perform()
            }

            6 -> {
                val context = c_5 as Context
                val logger = d as com.facebook.appevents.o_2
                val supportLibraryInfo = Bundle()
                val packageName = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val infoKey = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var result: Int = 0
                var i = 0
                // Checks indices 0 through 10, one per entry in the two parallel arrays, which
                // must stay the same length and order.
                while (i <= 10) {
                    val pack = packageName[i]
                    val includeKey = infoKey[i]
                    try {
                        // Class.forName throws ClassNotFoundException for a missing class, which
                        // skips both the bit and the bundle entry.
                        Class.forName(pack)
                        supportLibraryInfo.putInt(includeKey, 1)
                        // Bit i marks packageName[i] as loadable, so if only indices 0 and 9 load,
                        // the result is 1 + 512 = 513.
                        result = result or 1.shl(i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    ++i
                }
                // The bitmask is stored in this preferences file, so the comparison below carries
                // across launches.
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // The default of 0 means nothing has been recorded. The event fires only when the
                // bitmask changed, so a first run where no class loads logs and writes nothing.
                val previousBitmask = sharedPreferences.getInt("kitsBitmask", 0)
                if (previousBitmask != result) {
                    sharedPreferences.edit().putInt("kitsBitmask", result).apply()
                    // supportLibraryInfo holds a key only for classes that loaded; missing ones
                    // are absent rather than 0.
                    logger.f("fb_sdk_initialize", supportLibraryInfo)
                }
            }

            7 -> {
                val queriedEvent = d as String
                val buttonText = c_5 as String
                SuggestionManager.Companion.processEvent(queriedEvent, buttonText, FloatArray(0))
            }

            8 -> {
                val loginButton = c_5 as LoginButton
                val settings = d as com.facebook.internal.p_2?
                if (!CrashGuard.isTracked(loginButton) && settings != null) {
                    try {
                        // Runs only with non-null settings and an untracked button, and acts only
                        // while the button is VISIBLE and settings.c is true. Any Throwable is
                        // reported to CrashGuard.
                        if (settings.c && loginButton.visibility == View.VISIBLE) {
                            loginButton.g(settings.b)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.reportCrash(loginButton, t)
                    }
                }
            }

            9 -> {
                val bannerView = c_5 as UnityAdManagerBannerView
                UnityAdManagerBannerView.g(bannerView, d as AdManagerAdRequest)
            }

            10 -> {
                val uniStoreActivity = c_5 as UniStoreActivity
                val payResult = d as ThirdSkuPayResult
                // The order is keyed by paymentOrderID, which is also repeated in the map, and
                // localCurrency becomes a String through the template. The result is observed with
                // the activity as lifecycle owner and handled by DeliveryResultHandler.
                uniStoreActivity.payViewModel.submitDeliveryOrder(
                    payResult.paymentOrderID, mapOf(
                        "type" to payResult.type,
                        "supplier_order_id" to payResult.supplierOrderId,
                        "supplier_product_id" to payResult.supplierProductId,
                        "order_token" to payResult.orderToken,
                        "payment_supplier" to payResult.paymentSupplier,
                        "payment_order_id" to payResult.paymentOrderID,
                        "currency_name" to payResult.localCurrencyName,
                        "local_currency" to "${payResult.localCurrency}",
                    )
                ).observe(
                    uniStoreActivity,
                    DeliveryResultHandler(uniStoreActivity)
                )
            }

            11 -> {
                val ad = c_5 as com.vungle.ads.u_2
                val e = d as j1_2
                com.vungle.ads.u_2.a.f(ad, e)
            }

            else -> {
                val view = c_5 as ImageView
                val bitmap = d as Bitmap
                com.vungle.ads.l0_2.c.a(view, bitmap)
            }
        }
    }
}
