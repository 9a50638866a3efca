/*
 * Resolves hostnames for OkHttp in stages: system DNS, then an HttpDns lookup for listed hosts,
 * then fixed preset IPs. A failure at each stage is tracked and falls through to the next stage.
 * fallbackCount is state shared across calls and counts null HttpDns answers.
 */
package app.network.support

import analytics.TrackEvent
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import app.errors.ThrowableTracker
import logging.AppLogger
import okhttp3.Dns
import java.net.InetAddress

object UniDns : Dns {
    val aliConfigLazy: Lazy<String> = lazy {
        UniApp.getApplication().getString(R.string.net_ali_dns_config)
    }

    /**
     * Built on first use, which also reads the config string through aliConfigLazy. Neither is
     * loaded until a listed host fails system DNS.
     */
    val httpDnsLazy: Lazy<HttpDnsService> = lazy {
        HttpDns.getService(
            UniApp.getApplication(),
            aliConfigLazy.value
        )
    }

    /**
     * 需要走阿里云httpdns替换域名的host
     */
    val httpDnsHosts: ArrayList<String> = arrayListOf(
        "web.prd.app.example",
        "h5.prd.app.example",
        "cdn-server.app.example",
        "cdn-client.app.example",
        "engines.api.partner.example",
    )

    /**
     * Used when the earlier stages give nothing. A host missing from this map resolves to an empty
     * list.
     */
    val presetIps: HashMap<String, List<String>> = hashMapOf(
        "web.prd.app.example" to listOf(
            "203.0.113.1",
            "203.0.113.2"
        ),
        "h5.prd.app.example" to listOf(
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5"
        )
    )

    /**
     * Grows by one on each null HttpDns answer and resets to zero on any non-null one. HttpDns is
     * asked only while the count is below Int.MAX_VALUE.
     */
    var fallbackCount = 0

    /**
     * Resolves each preset IP for the host and joins the results. An entry that throws is tracked
     * and skipped, so h5.prd.app.example yields up to three addresses.
     */
    private fun lookupConfigured(it: String): List<InetAddress> {
        val presetIpsList = presetIps[it]
        return if (presetIpsList == null) emptyList<InetAddress>()
        else {
            val results = mutableListOf<InetAddress>()
            presetIpsList.forEach {
                val result = try {
                    InetAddress.getAllByName(it).toList()
                } catch (e: Exception) {
                    ThrowableTracker.track("C0003", "UniDns system getAllByName fail", e)
                    emptyList<InetAddress>()
                }
                results.addAll(result)
            }
            return results
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // Only a non-empty system answer returns early. An empty list or an exception goes on
            // to the fallback stages.
            Dns.SYSTEM.lookup(hostname).takeIf(List<InetAddress>::isNotEmpty)?.also { results ->
                results.forEach {
                    AppLogger.d("UniDns", "systemInetAddresses: $it ${it.hostName} ${it.hostAddress}")
                }
            }?.let { return it }
        } catch (e: Exception) {
            ThrowableTracker.track("C0003", "UniDns system lookup fail", e)
        }
        TrackEvent("app_network").apply {
            setPageName("http_dns_system_fail")
            putString("hostname", hostname)
        }.track()
        if (httpDnsHosts.contains(hostname)) {
            if (fallbackCount < Integer.MAX_VALUE) {
                val ip = httpDnsLazy.value.getIpByHostAsync(hostname)
                TrackEvent("app_network").apply {
                    setPageName("http_dns_resolve")
                    putString("hostname", hostname)
                    putString("ip", ip)
                }.track()
                if (ip != null) {
                    // If the returned IP fails to resolve, the preset list is used instead, and
                    // fallbackCount is still reset.
                    val aliInetAddresses = try {
                        InetAddress.getAllByName(ip).toList()
                    } catch (e: Exception) {
                        ThrowableTracker.track("C0003", "UniDns system getAllByName fail", e)
                        lookupConfigured(hostname)
                    }
                    fallbackCount = 0
                    return aliInetAddresses
                } else {
                    AppLogger.warn("UniDns", "aliInetAddresses fail")
                    fallbackCount++
                    return lookupConfigured(hostname)
                }
            }
        }
        // Unlisted hosts, and listed ones once fallbackCount reaches Int.MAX_VALUE, go straight to
        // the preset IPs.
        return lookupConfigured(hostname)
    }

}
