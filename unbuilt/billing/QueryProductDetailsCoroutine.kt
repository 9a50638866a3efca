package billing

import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.google.android.gms.internal.play_billing.zzb
import logging.AppLogger
import jr.r_2

/**
 * Runs a product details query and suspends until the listener fills in the deferred result.
 */
class QueryProductDetailsCoroutine(private val params: e_2.a_2) {
    suspend fun run(): List<d_2> {
        val details = e_2(params)

        // Every branch below completes the listener, so the await further down always gets a
        // value.
        val deferred = r_2<u6.f_2>(null)

        val listener = u6.a_2(deferred)

        // Failures to start the query are reported to the listener right away
        val productDetailsList: List<d_2>
        // Client not ready: an empty list is reported immediately instead of starting the query.
        if (!GoogleBillingClientWrapper.billingClient.h()) {
            val flowResult = f_2.g
            GoogleBillingClientWrapper.billingClient.j.b(df.a_2.r(2, 7, flowResult))
            listener.a(flowResult, ArrayList())
        } else if(!GoogleBillingClientWrapper.billingClient.t) {
            zzb.zzj("BillingClient", "Querying product details is not supported.")
            val result = f_2.l
            GoogleBillingClientWrapper.billingClient.j.b(df.a_2.r(20, 7, result))
            listener.a(result, ArrayList())
        } else {
            // The query has a 30000 ms timeout; the second runnable handles the timeout through
            // the same listener.
            val thread = GoogleBillingClientWrapper.billingClient.m(u6.q(GoogleBillingClientWrapper.billingClient, details, listener), 30000L, u6.r_2(GoogleBillingClientWrapper.billingClient, listener), GoogleBillingClientWrapper.billingClient.j())
            if (thread == null) {
                // A null return means nothing was scheduled; states 0 and 3 map to f_2.g, others
                // to f_2.e.
                val flowResult = if (GoogleBillingClientWrapper.billingClient.d != 0 && GoogleBillingClientWrapper.billingClient.d != 3) f_2.e else f_2.g
                GoogleBillingClientWrapper.billingClient.j.b(df.a_2.r(25, 7, flowResult))
                listener.a(flowResult, ArrayList())
            }
        }

        val result = deferred.I() as u6.f_2
        // A null list counts as a failure: it is tracked with size 0 and nothing is cached.
        productDetailsList = result.b ?: run {
            AppLogger.log("GoogleBillingClientWrapper", "queryProductDetails failed")
            GoogleBillingClientWrapper.trackEvent("queryProductDetails", "size" to "0")
            return emptyList()
        }
        AppLogger.log("GoogleBillingClientWrapper", "queryProductDetails success")
        GoogleBillingClientWrapper.trackEvent("queryProductDetails", "size" to productDetailsList.size.toString())

        // Successful results are added to the shared cache, which is never cleared here, so it
        // grows across queries.
        productDetailsList.forEach {
            GoogleBillingClientWrapper.productDetailsCache.add(it)
        }

        return productDetailsList
    }
}
