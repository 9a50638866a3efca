// Stand-in for Rong IM kit's AndroidEmoji (the SDK is not served): tells emoji apart; the kit's
// replacement with its own emoji images is not rebuilt, so the text is kept as typed.
package io.rong.imkit.conversation.extension.component.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {
    public static boolean isEmoji(String input) {
        if (input == null || input.isEmpty()) return false;
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            if (isEmojiCodePoint(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F300 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x1F000 && cp <= 0x1F2FF);
    }

    public static SpannableStringBuilder replaceEmojiWithText(CharSequence input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
