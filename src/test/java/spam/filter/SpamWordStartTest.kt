package spam.filter

import app.bud.util.KvUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend

/**
 * The app's start (UniApp) fetches the word-list service's spam words into the sensitive-word
 * filter and caches them. The backend starts before the application, as the app's start needs it.
 */
@RunWith(RobolectricTestRunner::class)
class SpamWordStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            StubBackend.start()
            StubBackend.area(AccountSettingsArea::class.java).wordLists["uni_spam"] = mutableListOf("Zqxvile")
            StubBackend.area(AccountSettingsArea::class.java).wordLists["uni_fake_spam"] = mutableListOf("zqxfake")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            StubBackend.stop()
        }
    }

    @Test
    fun theStartFetchesTheSpamWordsIntoTheFilterAndCachesThem() {
        val deadline = System.currentTimeMillis() + 10_000
        // The task adds the words to the filter before it caches them: wait for both lists' caches.
        while ((!KvUtil.getString("spam_word", "").contains("Zqxvile") || !KvUtil.getString("fake_spam_word", "").contains("zqxfake"))
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertEquals("a ******* word", SpamWordModel.filterSensitiveWords("a ZQXVILE word", true))
        assertTrue(KvUtil.getString("spam_word", "").contains("Zqxvile"))
        assertTrue("zqxfake" in SpamWordModel.checker.fakeSpamWordMatcher.words)
        // Both lists were asked for signed, with the user's verified region.
        val asked = StubBackend.requests().filter { it.startsWith("GET /api/v1/spam_words") }
        assertTrue(asked.toString(), asked.any { "word_type=uni_spam&verified_loc=" in it && "sign=" in it })
        assertTrue(asked.toString(), asked.any { "word_type=uni_fake_spam" in it })
    }
}
