/*
 * Fetches the spam word list from the server, adds its words to the checker's spam matcher and
 * caches the raw response under "spam_word", which LoadSpamWordTask reads back. It also starts the
 * fake-spam-word fetch in a separate coroutine of SpamWordModel's IO scope, so the two run
 * concurrently and neither waits for the other.
 */
package spam.filter

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.bud.util.SignUtil
import app.errors.ThrowableTracker
import logging.AppLogger
import com.cyrerio.uni.common.stringmatch.model.spamword.SpamWordResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object FetchSpamWordTask: Runnable {
    override fun run() {
        SpamWordModel.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    // request is signed with the current time in seconds
                    val time = System.currentTimeMillis() / 1000
                    // The sign covers a fixed prefix plus the same time sent in the query, so both
                    // must use one value.
                    val request = Request.Builder()
                            .url(SpamWordModel.spamWordUrl + "?sign=" + SignUtil.sign("YOUR_SIGN_SALT" + time) + "&time=" + time
                                    + "&word_type=uni_spam&verified_loc=" + SpamWordModel.getVerifiedRegion())
                            .build()

                    SpamWordModel.httpClient.newCall(request).execute()
                }
                if (resp.isSuccessful) {
                    val body = resp.body?.string()
                    val spamWordResp = JsonUtil.fromJson(SpamWordResult::class.java, body)
                    AppLogger.d(SpamWordModel.TAG, "fetchSpamWord: ${spamWordResp.data.spam_words.toSet()}")
                    SpamWordModel.checker.spamWordMatcher.addWords(spamWordResp.data.spam_words.toSet())
                    // The body is stored only after its words are added, so a body that fails to
                    // parse never replaces the cache.
                    KvUtil.putString2("spam_word", body)
                } else {
                    // On failure only the response is closed, and the matcher keeps whatever words
                    // it already had.
                    resp.close()
                }
            } catch (e :Exception) {
                // Any exception from the request, the parsing or the store is tracked and
                // swallowed, and nothing is retried.
                ThrowableTracker.track("C0023", "fetch spamWord failed", e)
            }
        }
        SpamWordModel.launch {
            fetchFakeSpamWord()
        }
    }
}
