package com.cyrerio.uni.network

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * The app's network state: whether a network is up, whether the API host answers, the host
 * addresses handed to the Unity scene, and the server error codes seen.
 */
object UniNetWork {

    private const val TAG = "UniNetWork"

    /** Host name to the IP address it resolved to, handed to the Unity scene as its "dns" map. */
    class UnityDnsBean {
        val dns: MutableMap<String, String> = LinkedHashMap()
    }

    @JvmField
    val unityDnsBean = UnityDnsBean()

    /** API host to the attempt on which it answered (0: it did not). */
    @JvmField
    val pingResults: MutableMap<String, Int> = LinkedHashMap()

    /** Server error codes seen, by request name. */
    @JvmField
    val errCodes: MutableMap<String, Int> = LinkedHashMap()

    private var appContext: Context? = null

    /** Base URL of the API host that pingCheck and prepareUnityDns look at; set by ApiClient. */
    @JvmStatic
    var apiBaseUrl: String = ""

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /** True when the system reports a connected network. */
    suspend fun checkConnectivity(): Boolean {
        val cm = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val connected = cm.activeNetworkInfo?.isConnected == true
        Log.i(TAG, "checkConnectivity: $connected")
        return connected
    }

    /** Tries to open a connection to the API host, up to three times, and records the attempt that worked. */
    suspend fun pingCheck() {
        val uri = URI(apiBaseUrl)
        val host = uri.host ?: return
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "https") 443 else 80
        var attempt = 0
        var answered = 0
        while (answered == 0 && attempt < 3) {
            attempt++
            answered = try {
                Socket().use { it.connect(InetSocketAddress(host, port), 10 * 1000) }
                attempt
            } catch (e: Exception) {
                0
            }
        }
        pingResults[host] = answered
    }

    /** After the network comes back, starts over: forgets the resolved addresses and pings again. */
    @JvmStatic
    fun reconnect(context: Context) {
        initialize(context)
        unityDnsBean.dns.clear()
        pingResults.clear()
    }

    @JvmStatic
    fun trackUniErrCode(error: ApiException, name: String) {
        errCodes[name] = error.errorCode
        Log.w(TAG, "uniErrCode name=$name code=${error.errorCode} msg=${error.message}")
    }

    /** Resolves the API host once so the Unity scene gets its address. */
    @JvmStatic
    fun prepareUnityDns() {
        val host = URI(apiBaseUrl).host ?: return
        if (unityDnsBean.dns.containsKey(host)) return
        try {
            InetAddress.getAllByName(host).firstOrNull()?.hostAddress?.let { unityDnsBean.dns[host] = it }
        } catch (e: Exception) {
            Log.w(TAG, "prepareUnityDns $host failed", e)
        }
    }
}
