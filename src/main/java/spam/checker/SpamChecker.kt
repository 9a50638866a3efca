package spam.checker

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the words of the spam list in a text. The lists are filled from the server's spam-word
 * lists (spamWordMatcher from the spam words, fakeSpamWordMatcher from the fake ones); only the
 * spam words are looked for.
 */
class SpamChecker {

    val spamWordMatcher = WordMatcher()
    val fakeSpamWordMatcher = WordMatcher()

    /**
     * Looks for spam words in text, ignoring case. first is the text, with every spam word found
     * replaced by as many '*' when mask is true; second tells whether any spam word was found.
     */
    fun verifyIgnoreLowerCase(text: String, mask: Boolean): Pair<String, Boolean> {
        val lower = text.lowercase(Locale.ROOT)
        val hidden = BooleanArray(text.length)
        var found = false
        for (word in spamWordMatcher.words) {
            if (word.isEmpty()) continue
            var i = lower.indexOf(word)
            while (i >= 0) {
                found = true
                for (j in i until minOf(i + word.length, text.length)) hidden[j] = true
                i = lower.indexOf(word, i + 1)
            }
        }
        if (!mask || !found) return text to found
        val sb = StringBuilder(text)
        for (j in hidden.indices) if (hidden[j]) sb.setCharAt(j, '*')
        return sb.toString() to true
    }

    /** A set of words, kept in lower case; words can be added from any thread. */
    class WordMatcher {
        val words: MutableSet<String> = ConcurrentHashMap.newKeySet()

        fun addWords(newWords: Set<String>) {
            newWords.forEach { words.add(it.lowercase(Locale.ROOT)) }
        }
    }
}
