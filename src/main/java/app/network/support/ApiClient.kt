package app.network.support

import android.os.Handler
import android.os.Looper
import app.bud.util.UrlConstants
import app.network.converter.GsonConverterFactory
import com.cyrerio.uni.network.UniNetWork
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The Retrofit client the API interfaces are created from: `ApiClient.api.create(LoginApi::class.java)`.
 *
 * Its base URL is the web host, UrlConstants.webBaseUrl, unless the system property
 * [BASE_URL_PROPERTY] names another (tests and the start command set it to the stub backend on
 * 127.0.0.1).
 */
object ApiClient {

    const val BASE_URL_PROPERTY = "uni.api.baseUrl"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: UrlConstants.webBaseUrl

    /**
     * Compiled as a public static field for Java callers; null until [api] is first read.
     */
    @JvmField
    var sharedConfig: Retrofit? = null

    /**
     * Built on first use, and again when the base URL setting has changed since.
     */
    @JvmStatic
    val api: Retrofit
        get() {
            val url = baseUrl.toHttpUrl()
            sharedConfig?.let { if (it.baseUrl() == url) return it }
            val client = OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory(Gson()))
                // Call callbacks on the main thread, as Retrofit does by itself on a device (it
                // only does so when java.vm.name is "Dalvik", which a JVM host such as
                // Robolectric is not).
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
            UniNetWork.apiBaseUrl = url.toString()
            sharedConfig = retrofit
            return retrofit
        }

    @JvmStatic
    fun <T> create(service: Class<T>): T = api.create(service)
}
