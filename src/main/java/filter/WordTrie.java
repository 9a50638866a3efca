/*
 * Prefix tree stored as nested HashMaps: each node maps a Character to its child and holds the
 * String key "isEnd", which is "1" where a word ends and "0" otherwise.
 */
package filter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class WordTrie {
    public HashMap root = new HashMap();

    /**
     * Replaces root with a trie of the words, normalized as in findMatches, with shared prefixes
     * sharing nodes; a null set leaves root as is. Example: "ab" and "abc" share nodes a and b,
     * and b and c are both marked "1".
     */
    public final void buildTrie(Set<String> words) {
        if (words != null) {
            this.root = new HashMap(words.size());
            Iterator iterator = words.iterator();

            while(iterator.hasNext()) {
                String word = (String)iterator.next();

                String word0;
                try {
                    word0 = word.toLowerCase().replace("\u00a0", " ").replaceAll("\\u00A0+", " ");
                } catch (Exception e) {
                    word0 = word;
                }

                Map now = this.root;
                for(int i = 0; i < word0.length(); ++i) {
                    char chars = word0.charAt(i);
                    if (now.get(chars) != null) {
                        now = (Map)now.get(chars);
                    } else {
                        Map newNode = new HashMap();
                        newNode.put("isEnd", "0");
                        now.put(chars, newNode);
                        now = newNode;
                    }
                    if (i == word0.length() - 1) {
                        now.put("isEnd", "1");
                    }
                }
            }
        }

    }

    /**
     * Half-open range [start, end) in the normalized text.
     */
    public static final class Match {
        public final int start;
        public final int end;

        public Match(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
