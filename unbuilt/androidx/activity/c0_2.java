/*
 * Unrelated static helpers: clamping ints and packed ranges, recursive asset copying, paragraph
 * drawing, view lookup, dp-to-px conversion, list index checks, hash table sizing, unsigned and
 * hash arithmetic, and packing values into longs. Every packed long here puts one value in the
 * high 32 bits and another in the low 32; c writes a start and end that way, and l reads the start
 * back with a shift. The one instance method supplies a new ConcurrentHashMap on each call.
 */
package androidx.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.u0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c0_2 implements ke.o_2 {

    public static Map b;

    // Characters below '~' are looked up in the table; all others map to 0.
    public static final byte i(char c) {
        byte result = 0;
        if (c < 126) {
            result = zr.f_2.b[c];
        }

        return result;
    }

    /**
     * Below min gives min and above max gives max, e.g. (15, 0, 10) gives 10; if min is greater
     * than max, values under min still return min because that test runs first.
     */
    public static int j(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }

        return value;
    }

    // Clamps both ends of a packed range into [0, length].
    public static final long l(int length, long range) {
        c2.z_2.a_2 companion = c2.z_2.b;
        // The start comes from the high 32 bits; e.g. length 5 and a range holding start 2 and end
        // 9 leaves start 2, coerces end to 5 and repacks through c(2, 5).
        int start = (int)(range >> 32);
        int coercedStart = fr.m_2.c(start, 0, length);
        int coercedEnd = fr.m_2.c(c2.z_2.c(range), 0, length);
        // When neither end moved, the original long is returned without repacking.
        if (coercedStart == start && coercedEnd == c2.z_2.c(range)) {
            return range;
        } else {
            return c(coercedStart, coercedEnd);
        }
    }

    // Copies an asset file, or a whole asset folder recursively, to the destination path.
    public static boolean m(String assetPath, String destPath) {
        boolean result;
        try {
            String[] children = com.blankj.utilcode.util.k_2.a().getAssets().list(assetPath);
            // A non-empty listing means a folder whose children are copied one by one; a null or
            // empty listing is treated as a single file to open and copy.
            if (children != null && children.length > 0) {
                String separator = "/";
                int count = children.length;

                result = true;

                for(int index = 0; index < count; ++index) {
                    String child = children[index];
                    // The AND keeps copying the remaining children after a failure, but any single
                    // false makes the whole folder report false.
                    result &= m(assetPath + separator + child, destPath + separator + child);
                }
            } else {
                result = com.blankj.utilcode.util.o_2.g(com.blankj.utilcode.util.k_2.a().getAssets().open(assetPath), destPath);
            }

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            return result;
        }
    }

    // Draws each paragraph and moves the canvas down by its height.
    public static final void n(c2.f_2 scene, g1.s_2 canvas, g1.q brush, float alpha, u0_2 widgets, n2.i_2 archTicker, c5.d_2 layoutOutputScheduler, int wh) {
        ArrayList renderModels = scene.h;
        int nRenderModels = renderModels.size();
        for (int i = 0; i < nRenderModels; i ++) {
            c2.j_2 m = (c2.j_2) renderModels.get(i);
            m.a.b(canvas, brush, alpha, widgets, archTicker, layoutOutputScheduler, wh);
            // Shifting after each draw places the next paragraph below the one just drawn.
            canvas.h(0, m.a.getHeight());
        }
    }

    /**
     * Writes the simple class name, '{' and the identity hash in hex, with no closing brace; null
     * writes "null".
     */
    public static void h(StringBuilder builder, Object target) {
        if (target == null) {
            builder.append("null");
        } else {
            String simpleName = target.getClass().getSimpleName();
            String name = simpleName;
            // Anonymous classes have an empty simple name, so the full name minus its package is
            // used, e.g. "com.x.Foo$1" becomes "Foo$1".
            if (simpleName.length() <= 0) {
                int lastDot = (name = target.getClass().getName()).lastIndexOf('.');
                if (lastDot > 0) {
                    name = name.substring(lastDot + 1);
                }
            }

            builder.append(name);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(target)));
        }
    }

    /**
     * Two nulls or the same reference compare equal; otherwise the first object's equals decides,
     * and a null first with a non-null second gives false.
     */
    public static boolean o(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    // Searches the direct children of a view group for a view with the given id.
    public static View p(int id, View view) {
        View notFound = null;
        if (!(view instanceof ViewGroup)) {
            return notFound;
        } else {
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();

            for(int index = 0; index < childCount; ++index) {
                // findViewById on a child also searches that child's descendants, so the first
                // match in child order wins; the group's own id is never checked.
                view = group.getChildAt(index).findViewById(id);
                if (view != null) {
                    return view;
                }
            }

            return notFound;
        }
    }

    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
    public static float r(Context context, float dp) {
        float px = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Turns each event into a Bundle under the keys "event_type" and "event_timestamp", keeping
     * the list order.
     */
    public static final ArrayList d(ArrayList events) {
        ArrayList bundles = new ArrayList();
        Iterator iterator = events.iterator();

        while(iterator.hasNext()) {
            lc.m_2 event = (lc.m_2)iterator.next();
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", event.a());
            bundle.putLong("event_timestamp", event.b());
            bundles.add(bundle);
        }

        return bundles;
    }

    /**
     * Valid indices run from 0 to size - 1, so an empty list rejects every index.
     */
    public static final void f(int index, List list) {
        int size = list.size();
        if (index < 0 || index >= size) {
            StringBuilder message = new StringBuilder();
            message.append("Index ");
            message.append(index);
            message.append(" is out of bounds. The list has ");
            message.append(size);
            message.append(" elements.");
            throw new IndexOutOfBoundsException(message.toString());
        }
    }

    /**
     * The checks run in order: fromIndex > toIndex throws IllegalArgumentException even when both
     * are out of range, e.g. (5, 3); then a negative fromIndex, then a toIndex past the size,
     * throw IndexOutOfBoundsException; toIndex equal to size passes.
     */
    public static final void g(int fromIndex, int toIndex, List list) {
        int size = list.size();
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(b0_2.a("Indices are out of order. fromIndex (", fromIndex, ") is greater than toIndex (", toIndex, ")."));
        } else if (fromIndex < 0) {
            throw new IndexOutOfBoundsException(a0_2.b("fromIndex (", fromIndex, ") is less than 0."));
        } else if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ")");
        }
    }

    // Power-of-two table size for the expected number of entries; 2^30 once doubling overflows.
    public static int k(int expectedSize) {
        expectedSize = Math.max(expectedSize, 2);
        int highestOneBit = Integer.highestOneBit(expectedSize);
        // Doubles only when the size is more than 20% over the power of two below it, with the
        // product truncated; e.g. 5 against 4 (4.8 becomes 4) gives 8, while 4 gives 4 and 1
        // becomes 2.
        if (expectedSize > (int)(1.2 * highestOneBit)) {
            expectedSize = highestOneBit << 1;
            // Doubling 2^30 overflows to a negative value, so any size above 2^30 that needs
            // doubling is capped at 2^30.
            if (expectedSize <= 0) {
                expectedSize = 1_073_741_824;
            }
        } else {
            expectedSize = highestOneBit;
        }

        return expectedSize;
    }

    // Reads the long as an unsigned 64-bit value.
    public static final double s(long value) {
        // Splitting into the high 53 bits times 2048 plus the low 11 bits keeps the sign bit from
        // making the result negative; e.g. -1L gives 2^64 - 1, which rounds to
        // 1.8446744073709552E19.
        return (double)(value >>> 11) * 2048 + (double)(value & 2047L);
    }

    // Murmur3-style scrambling of a hash code.
    public static int q(int value) {
        // Multiply, rotate left by 15, multiply; doing the products in long and casting back keeps
        // the same low 32 bits that int overflow would.
        return (int)(Integer.rotateLeft((int)(value * -862048943L), 15) * 461845907L);
    }

    // Float bits in the high half, flag in the low half.
    public static final long e(float value, boolean flag) {
        int bits = Float.floatToIntBits(value);
        byte flagBit;
        if (flag) {
            flagBit = 1;
        } else {
            flagBit = 0;
        }

        // The mask keeps the flag in the low half only; e.g. (1.0f, true) gives
        // 0x3F800000_00000001.
        return (long)bits << 32 | (long)flagBit & 4294967295L;
    }

    // Packs start into the high half and end into the low half.
    public static final long c(int start, int end) {
        // Either value negative throws IllegalArgumentException naming both; end is not required
        // to be at least start, e.g. c(2, 5) gives 0x00000002_00000005.
        if (start >= 0) {
            if (end < 0) {
                throw new IllegalArgumentException(("end cannot be negative. [start: " + start + ", end: " + end + "]").toString());
            } else {
                c2.z_2.a_2 companion = c2.z_2.b;
                long low = end & 4294967295L;
                return (long)start << 32 | low;
            }
        } else {
            throw new IllegalArgumentException(("start cannot be negative. [start: " + start + ", end: " + end + "]").toString());
        }
    }

    /**
     * Packs start with an end of 0, e.g. b(3) gives 3L << 32.
     */
    public static final long b(int start) {
        long low = 0;
        int ignored = o1.a_2.l;
        return (long)start << 32 | low & 4_294_967_295L;
    }

    /**
     * Each call returns a new empty map, so callers never share one through this method.
     */
    @Override
    public Object a() {
        return new ConcurrentHashMap();
    }
}
