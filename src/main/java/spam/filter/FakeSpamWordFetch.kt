package spam.filter

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.bud.util.SignUtil
import app.errors.ThrowableTracker
import com.cyrerio.uni.common.stringmatch.model.spamword.SpamWordResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.Request

/**
 * Fetches the fake spam-word list (word_type uni_fake_spam), signed as FetchSpamWordTask signs the
 * spam list, into the checker's fakeSpamWordMatcher, and caches the raw body under
 * "fake_spam_word", which LoadSpamWordTask reads on the next start. A failed fetch keeps the
 * cached list.
 */
suspend fun fetchFakeSpamWord() {
    try {
        val resp = withContext(Dispatchers.IO) {
            val time = System.currentTimeMillis() / 1000
            val request = Request.Builder()
                .url(SpamWordModel.spamWordUrl + "?sign=" + SignUtil.sign("YOUR_SIGN_SALT" + time) + "&time=" + time
                        + "&word_type=uni_fake_spam&verified_loc=" + SpamWordModel.getVerifiedRegion())
                .build()
            SpamWordModel.httpClient.newCall(request).execute()
        }
        if (resp.isSuccessful) {
            val body = resp.body?.string()
            val fakeSpamWordResp = JsonUtil.fromJson(SpamWordResult::class.java, body)
            AppLogger.d(SpamWordModel.TAG, "fetchFakeSpamWord: ${fakeSpamWordResp.data.spam_words.toSet()}")
            SpamWordModel.checker.fakeSpamWordMatcher.addWords(fakeSpamWordResp.data.spam_words.toSet())
            KvUtil.putString2("fake_spam_word", body)
        } else {
            resp.close()
        }
    } catch (e: Exception) {
        ThrowableTracker.track("C0023", "fetch fakeSpamWord failed", e)
    }
}
