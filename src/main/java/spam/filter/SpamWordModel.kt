package spam.filter

import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import spam.checker.SpamChecker
import java.util.Locale

object SpamWordModel : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    const val TAG = "SpamWordModel"

    /** The word-list service; where ApiClient's base-URL property names another server (tests,
     *  the start command), the same path on that server. */
    val spamWordUrl: String
        get() = System.getProperty(ApiClient.BASE_URL_PROPERTY)?.let { it.trimEnd('/') + "/api/v1/spam_words" }
            ?: "https://wordlist.example/api/v1/spam_words"
    val httpClient = OkHttpClient()

    val checker by lazy { SpamChecker() }

    fun isSpam(text: String): Boolean {
        // Only the Boolean half of the checker's pair result decides spam.
        return checker.verifyIgnoreLowerCase(text, false).let {
            it.second
        }
    }

    /** The text with each spam word masked by '*' when replace is true, else the text as given. */
    fun filterSensitiveWords(text: String, replace: Boolean): String {
        return checker.verifyIgnoreLowerCase(text, replace).first
    }

    fun getVerifiedRegion(): String {
        val region = LoginModel.userInfo.region
        // An empty user region falls back to "PH"; others are upper-cased with Locale.ROOT so the
        // query value does not depend on device locale.
        return if (region.isEmpty()) "PH" else region.uppercase(Locale.ROOT)
    }
}
