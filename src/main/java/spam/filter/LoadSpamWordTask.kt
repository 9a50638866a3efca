/*
 * Reads the cached spam word and fake spam word responses from the key-value store and adds their
 * words to the checker's two matchers. Each load runs in its own coroutine in SpamWordModel's
 * scope, so a bad entry in one does not stop the other.
 */
package spam.filter

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.errors.ThrowableTracker
import logging.AppLogger
import com.cyrerio.uni.common.stringmatch.model.spamword.SpamWordResult
import kotlinx.coroutines.launch

object LoadSpamWordTask : Runnable {
    override fun run() {
        SpamWordModel.launch {
            val spamWordRespJson = KvUtil.getString("spam_word", "")
            // The empty default means nothing was cached, and the matcher is then left unchanged.
            if (spamWordRespJson.isNotEmpty()) {
                try {
                    val spamWordResp = JsonUtil.fromJson(SpamWordResult::class.java, spamWordRespJson)
                    AppLogger.d(SpamWordModel.TAG, "loadSpamWord from SP: ${spamWordResp.data.spam_words.toSet()}")
                    // toSet drops duplicate words before they reach the matcher.
                    SpamWordModel.checker.spamWordMatcher.addWords(spamWordResp.data.spam_words.toSet())
                } catch (e: Exception) {
                    // A cached body that fails to parse is tracked and skipped, but it stays in
                    // the store.
                    ThrowableTracker.track("C0023", "load spamWord fail", e)
                }
            }
        }
        SpamWordModel.launch {
            val fakeSpamWordRespJson = KvUtil.getString("fake_spam_word", "")
            if (fakeSpamWordRespJson.isNotEmpty()) {
                try {
                    val fakeSpamWordResp = JsonUtil.fromJson(SpamWordResult::class.java, fakeSpamWordRespJson)
                    AppLogger.d(SpamWordModel.TAG, "loadFakeSpamWord from SP: ${fakeSpamWordResp.data.spam_words.toSet()}")
                    // Fake spam words go to a separate matcher from the regular spam words.
                    SpamWordModel.checker.fakeSpamWordMatcher.addWords(fakeSpamWordResp.data.spam_words.toSet())
                } catch (e: Exception) {
                    ThrowableTracker.track("C0023", "load fakeSpamWord fail", e)
                }
            }
        }
    }

}
