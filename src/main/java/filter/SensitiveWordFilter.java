/*
 * Finds listed words in text by walking two WordTrie tries and can mask them with "***". filter
 * calls findSensitive, which keeps the forwardTrie matches that no reverseTrie match fully covers.
 * If none are found, it searches again in the text with some punctuation removed. Both tries start
 * with empty roots and match nothing until buildTrie fills them.
 */
package filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

/*
 * Finite State Automata DFA algorithm to filter sensitive words.
 ***/
public final class SensitiveWordFilter {
    public final WordTrie forwardTrie = new WordTrie();
    /**
     * A match from this trie that spans a forwardTrie match removes it in findSensitive.
     */
    public final WordTrie reverseTrie = new WordTrie();


    /**
     * From each start, walks the trie one character at a time until a character has no child or an
     * end node is hit. Only the shortest word at a start is taken and scanning resumes after it,
     * so matches never overlap. Example: words "ab" and "abc" with text "xabcd" give only Match(1,
     * 3), and scanning resumes at 3. Empty text or a null trie gives an empty set.
     */
    @NonNull
    public static HashSet findMatches(WordTrie trie, String text) {
        boolean hasNext;
        HashSet set;
        if (TextUtils.isEmpty(text)) {
            set = new HashSet();
        } else {
            set = new HashSet();
            if (trie != null) {
                HashSet matches = new HashSet();
                HashMap matchesMap = new HashMap();

                try {
                    // Normalized like the words in buildTrie, so offsets refer to this lowercased
                    // text.
                    text = text.toLowerCase().replace("\u00a0", " ").replaceAll("\\u00A0+", " ");
                } catch (Exception e) {
                }

                String text0 = text;
                int maxLen = 0;
                int i = 0;
                while (i < text0.length()) {
                    maxLen = 0;
                    Map now = trie.root;
                    int next = i;
                    hasNext = false;
                    while(true) {
                        if (next >= text0.length())
                            break;
                        now = (Map)now.get(text0.charAt(next));
                        if (now == null)
                            break;
                        ++maxLen;
                        if ("1".equals(now.get("isEnd"))) {
                            hasNext = true;
                            break;
                        }
                        ++next;
                    }
                    // A walk that never reached an end node, such as one covering only a prefix of
                    // a word, records nothing.
                    if (maxLen < 1 || !hasNext) {
                        maxLen = 0;
                    }
                    if (maxLen > 0) {
                        int end = maxLen + i;
                        // The start offset in the key keeps repeats of one word at different
                        // positions apart.
                        matchesMap.put(text0.substring(i, end) + "_" + i,
                            new WordTrie.Match(i, end)
                        );
                        // Set to end - 1 because the ++i below moves it on to end.
                        i = end - 1;
                    }

                    ++i;
                }
                if (!matchesMap.isEmpty()) {
                    Iterator iterator1 = matchesMap.keySet().iterator();
                    while(iterator1.hasNext()) {
                        matches.add(matchesMap.get((String) iterator1.next()));
                    }
                }
                if (!matches.isEmpty()) {
                    Iterator iterator = matches.iterator();

                    while(iterator.hasNext()) {
                        WordTrie.Match match = (WordTrie.Match)iterator.next();
                        set.add(match);
                    }
                }
            }
        }

        return set;
    }

    /**
     * Rebuilds text with each match replaced by "***" and the gaps between them copied; matches
     * must be sorted by start and must not overlap. Example: "xabcd" with Match(1, 3) gives
     * "x***cd".
     */
    public static String maskMatches(String text, ArrayList matches) {
        StringBuilder sb = new StringBuilder();
        int lastMatchEnd = 0;

        WordTrie.Match match;
        for(Iterator iterator = matches.iterator(); iterator.hasNext(); lastMatchEnd = match.end) {
            match = (WordTrie.Match) iterator.next();
            if (match.start == 0) {
                sb.append("***");
            } else {
                sb.append(text.substring(lastMatchEnd, match.start));
                sb.append("***");
            }
        }

        sb.append(text.substring(lastMatchEnd));
        return sb.toString();
    }

    /**
     * Orders by ascending start, as maskMatches requires.
     */
    public static ArrayList sortMatches(HashSet matches) {
        ArrayList res = new ArrayList(matches.size());
        res.addAll(matches);
        Collections.sort(res, (a, b) -> Integer.compare(((WordTrie.Match) a).start, ((WordTrie.Match) b).start));

        return res;
    }

    /**
     * Returns the forward matches not fully spanned by a reverse match, or an empty set when the
     * forward search finds nothing or throws. Example: forward Match(1, 3) is dropped by reverse
     * Match(0, 4), since 0 <= 1 and 4 >= 3, but is kept against Match(2, 5).
     */
    public final HashSet findSensitive(String text) {
        HashSet match = null;

        try {
            match = findMatches(this.forwardTrie, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (match != null && !match.isEmpty()) {
            HashSet res = new HashSet();
            HashSet match1 = findMatches(this.reverseTrie, text);
            if (match1.isEmpty()) {
                res.addAll(match);
                return res;
            }

            ArrayList match1List = sortMatches(match1);
            ArrayList matchList = sortMatches(match);

            for (int i = 0; i < matchList.size(); ++i) {
                WordTrie.Match match_ = (WordTrie.Match)matchList.get(i);
                boolean isOverlap = false;

                int j = 0;
                while (true) {
                    if (j >= match1List.size()) {
                        break ;
                    }
                    WordTrie.Match newMatch = (WordTrie.Match)match1List.get(j);
                    if (newMatch.end >= match_.end && newMatch.start <= match_.start) {
                        isOverlap = true;
                        break ;
                    }
                    ++j;
                }

                if (!isOverlap) {
                    res.add(match_);
                }
            }

            return res;
        } else {
            return new HashSet();
        }
    }

    /**
     * Returns the possibly masked text paired with whether any word was found; empty or null text
     * comes back unchanged with false.
     */
    @NonNull
    public final Pair filter(String text, boolean isRepl) {
        if (TextUtils.isEmpty(text)) {
            return new Pair(text, Boolean.FALSE);
        }

        HashSet oldMatches = findSensitive(text);
        HashSet newMatches = new HashSet(); // Set of matches for string without symbols

        // Filter can detect sensitive words surrounded by different symbols
        // but only if symbols pattern was not presented in the sensitive word.
        // Therefore if we do not catch any sensitive words let's additionally check string without symbols
        if (oldMatches.isEmpty()) {
            // Example: with the word "ab", "a.b" gives no match but " ab " does.
            String textWithoutSymbols = " " + text
                .replaceAll("\n", "")
                .replaceAll("\r", "")
                .replaceAll(",", "")
                .replaceAll("\\.", "")
                .replaceAll("\\*", "")
                .replaceAll("_", "")
                .replaceAll("\\?", "")
                + " ";
            newMatches = findSensitive(textWithoutSymbols);
        }

        if (oldMatches.isEmpty() && newMatches.isEmpty()) {
            return new Pair(text, Boolean.FALSE);
        }

        if (isRepl) {
            if (newMatches.isEmpty()) {
                try {
                    // A masking failure is swallowed, leaving text unmasked while still returning
                    // true.
                    text = maskMatches(text, sortMatches(oldMatches));
                } catch (Exception e) {
                }
            } else {
                // Offsets from the stripped text do not line up with text, so the whole text is
                // replaced.
                text = "***";
            }
        }

        return new Pair(text, Boolean.TRUE);
    }
}
