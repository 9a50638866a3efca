package com.tencent.qapmsdk;

import java.io.EOFException;

/**
 * Test whether bytes are valid UTF-8.
 */
public class Utf8Validator {
    /**
     * Index of the next byte to read.
     */
    public int index;

    /**
     * Checks at most the first 64 bytes and up to 16 code points. It fails on control characters
     * other than whitespace, or on a sequence cut off before the end of the peeked bytes. The
     * index field is not reset, so a reused instance carries its position over.
     */
    public boolean isValid(byte[] source) {
        try {

                /* Peek the first few bytes. */
            int requireBytes = source.length < 64 ? source.length : 64;
            byte[] peekBytes = new byte[requireBytes];
            System.arraycopy(source, 0, peekBytes, 0, requireBytes);

            // Caps the scan at 16 code points however long the input is.
            int valid = 16; // arbitrarily give it a valid value
            while (valid-- > 0) {
                int available = requireBytes - index;
                if (available == 0) {
                    return true; // Could be a prefix of a valid UTF-8 character.
                }

                int codePoint = readCodePoint(peekBytes);
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Reads the next UTF-8 character.
     */
    public final int readCodePoint(byte[] source) throws EOFException {
        /* 0xxxxxxx */
        if (source.length - index == 0) {
            throw new EOFException();
        }

        // A Java byte is signed, so b0 may be negative; the masks below test only the high bits.
        int b0 = source[index];
        int codePoint;
        int byteCount;
        int min;
        if ((b0 & 0x80) == 0) {
            codePoint = b0 & 0x7f;
            byteCount = 1; // 7 bits (ASCII)
            min = 0x0;
        } else if ((b0 & 0xe0) == 0xc0) {
            codePoint = b0 & 0x1f;
            byteCount = 2; // 11 bits (5 + 6)
            min = 0x80;
        } else if ((b0 & 0xf0) == 0xe0) {
            codePoint = b0 & 0x0f;
            byteCount = 3; // 16 bits (4 + 6 + 6)
            min = 0x800;
        } else if ((b0 & 0xf8) == 0xf0) {
            codePoint = b0 & 0x07;
            byteCount = 4; // 21 bits (3 + 6 + 6 + 6)
            // min is the smallest code point this length may encode; anything lower is overlong.
            min = 0x10000;
        } else {
            /* 10xxxxxx, 1111xxxx */
            // Skip this byte and continue with the next one.
            index++;
            return 0xfffd;
        }

        /* Read continuation bytes */
        if (source.length - index < byteCount) {
            throw new EOFException("size < " + byteCount + ": " + (source.length - index) +
                    " (to read code point prefixed 0x" + Integer.toHexString(b0) + ")");
        }
        for (int i = 1; i < byteCount; i++) {
            int b = source[index + i];
            if ((b & 0xc0) == 0x80) {
                /* 10xxxxxx */
                codePoint <<= 6;
                codePoint |= b & 0x3f;
            } else {
                // A bad continuation byte consumes only the bytes read so far, so the next read
                // starts at the offending byte.
                index += i;
                return 0xfffd; // Replacement character.
            }
        }
        index += byteCount;

        /* Test for invalid values. */
        if (codePoint > 0x10ffff) {
            return 0xfffd; // Reject code points larger than the Unicode maximum.
        }
        if (codePoint >= 0xd800 && codePoint <= 0xdfff) {
            return 0xfffd; // Reject partial surrogates.
        }
        if (codePoint < min) {
            return 0xfffd; // Reject overlong sequences.
        }
        return codePoint;
    }
}
