/*
 * Static helpers shared by UI code: sRGB and linear-light conversion used by an ARGB colour blend,
 * binary search over sorted int and long arrays, packing two floats or one flagged float into a
 * long, and toasts drawn from a custom icon-and-text layout. It also finds the Application behind
 * a wrapped Context, validates arguments, and appends keyed text sections to a log file after any
 * trailing zero padding. The class holds no mutable state, and INSTANCE serves the set and
 * component factory interfaces.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.cyrerio.uni.R;

import collections.CollectionCreator;

import components.InstanceFactory;
import components.ProfileFragment;

import geometry.SizeFactory;
import geometry.SizeValues;

import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedHashSet;

import scaling.ScaleValues;

import toast.ToastContext;
import toast.ToastWrapper;

import units.TextUnits;

import xcrash.FileManager;
import xcrash.DefaultLogger;

public final class AppUtils implements CollectionCreator, InstanceFactory {
    /**
     * Single shared instance; the class keeps no mutable state, so this one object can back both
     * interface methods.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * Zero-length arrays hold nothing that can change, so one copy of each can be shared wherever
     * an empty array is needed.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Encodes a 0..1 linear-light value with the sRGB curve: a straight 12.92 slope up to
     * 0.0031308, then 1.055 × x^(1/2.4) − 0.055; for example 0.5 gives about 0.7354.
     */
    public static float linearToSrgb(float linear) {
        if (linear <= 0.0031308f) {
            return linear * 12.92f;
        }
        return (float) (Math.pow(linear, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Returns a LinkedHashSet, so iteration follows insertion order.
     */
    @Override
    public Object createSet() {
        return new LinkedHashSet();
    }

    /**
     * Searches the first length entries of an ascending array and returns the index of a match, or
     * ~insertionPoint when absent; for {1, 3, 5} and key 4, low moves to 2, high falls to 1, and
     * the result is ~2 = -3. With duplicates any matching index may come back; length 0 gives -1.
     */
    public static int binarySearchInt(int length, int key, int[] array) {
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // ~low equals -(low + 1), which is always negative, so a miss can't be confused with index
        // 0 and callers recover the insertion point with ~result.
        return ~low;
    }

    /**
     * Same search and return convention as binarySearchInt, over longs; the argument order
     * differs.
     */
    public static int binarySearchLong(long[] array, int length, long key) {
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    // Packs the bits of the first float into the high and of the second into the low 32 bits.
    public static final long packFloats(float high, float low) {
        long floatToIntBits = Float.floatToIntBits(high);
        // Masking stops sign extension of the low float's bits from clobbering the high half;
        // packFloats(1f, 2f) gives 0x3F80000040000000.
        long packed = (Float.floatToIntBits(low) & 4294967295L) | (floatToIntBits << 32);
        int stability = ScaleValues.stability;
        return packed;
    }

    /**
     * The int is widened to float before packing, so values beyond 2^24 lose precision; the high
     * half holds 1, so 3 packs to 0x0000000140400000.
     */
    public static final long packInt(int value) {
        return packWithFloat(4294967296L, value);
    }

    /**
     * The double is narrowed to float, then packed like packInt with 1 in the high half.
     */
    public static final long packDouble(double d) {
        return packWithFloat(4294967296L, (float) d);
    }

    /**
     * Null-safe; true only when the scheme is content and the authority is exactly media.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * True when bits 32 to 39 are all zero; values from packInt or packDouble carry 1 there and
     * give false.
     */
    public static final boolean isPackedSrgb(long packed) {
        TextUnits.Companion companion = TextUnits.Companion;
        return (packed & 0xff00000000L) == 0L;
    }

    /**
     * ORs the float's raw bits into the low half of flags; any flag bits below bit 32 would merge
     * with the float bits, so flags are expected to use only the high half.
     */
    public static final long packWithFloat(long flags, float value) {
        // The mask keeps negative float bits out of the high half, so the flag bits are
        // preserved.
        long packed = flags | Float.floatToIntBits(value) & 4294967295L;
        TextUnits.Companion companion = TextUnits.Companion;
        return packed;
    }

    /**
     * Falls back to the top activity when context is null, does nothing for empty text or when no
     * context is found, and shows a long toast without an icon.
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            context = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        }
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        showToastWithIcon(text, context, false, Integer.MIN_VALUE);
    }

    /**
     * Pass Integer.MIN_VALUE as the icon to hide it; isShort chooses a short toast, otherwise a long
     * one.
     */
    public static void showToastWithIcon(String text, Context context, boolean isShort, int iconResId) {
        if (context == null) {
            context = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        }
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        int marker = ToastWrapper.MARKER;
        // isShort false selects LENGTH_LONG.
        Toast toast = Toast.makeText(context, text, !isShort ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = toast.getView();
        ToastContext toastContext = new ToastContext(context, toast);
        // On API 25 the toast view gets a wrapped context.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // Reflection replaces View's private mContext with the ToastContext; any failure is
            // printed and ignored, so the toast is still shown.
            try {
                Field declaredField = View.class.getDeclaredField("mContext");
                declaredField.setAccessible(true);
                declaredField.set(view, toastContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ToastWrapper toastWrapper = new ToastWrapper(context, toast);
        // Inflated without a parent; the root must be a LinearLayoutCompat holding toast_ic and
        // toast_tv, or the cast below fails.
        View root = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        // missingId tracks the child being looked up, so the exception below names the first view
        // that was absent.
        int missingId = R.id.toast_ic;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, R.id.toast_ic);
        if (iconView != null) {
            missingId = R.id.toast_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.toast_tv);
            if (textView != null) {
                LinearLayoutCompat layout = (LinearLayoutCompat) root;
                // The Integer.MIN_VALUE sentinel hides the icon with GONE, so it takes no space
                // beside the text.
                if (iconResId != Integer.MIN_VALUE) {
                    iconView.setImageResource(iconResId);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                textView.setText(text);
                toastWrapper.setView(layout);
                toastWrapper.show();
                return;
            }
        }
        // Reached only when a required child is missing; the NullPointerException carries that
        // view's resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delegates to AnalyticsConnectorRegistrar with the given container and returns its result
     * unchanged.
     */
    @Override
    public Object createComponent(ProfileFragment container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    /**
     * Inverse of linearToSrgb: divides by 12.92 up to 0.04045, else ((x + 0.055) / 1.055)^2.4; 0.5
     * becomes about 0.214.
     */
    public static float srgbToLinear(float srgb) {
        if (srgb <= 0.04045f) {
            return srgb / 12.92f;
        }
        return (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Blends ARGB colours by fraction: alpha is blended directly, colour channels in linear
     * light, then converted back. Equal colours return unchanged.
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        if (startColor == endColor) {
            return startColor;
        }
        // Each channel is shifted down, masked to 0..255 and scaled to 0..1; colour channels then
        // go through srgbToLinear so the mix happens in linear light.
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((startColor & 255) / 255.0f);
        float endRed = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((endColor & 255) / 255.0f);
        // Alpha is interpolated without any curve; fraction 0 gives the start value, 1 the end
        // value.
        float alpha = startAlpha + fraction * (((endColor >> 24) & 255) / 255.0f - startAlpha);
        float red = startRed + fraction * (endRed - startRed);
        float green = startGreen + fraction * (endGreen - startGreen);
        float blue = startBlue + fraction * (endBlue - startBlue);
        float srgbRed = linearToSrgb(red) * 255.0f;
        float srgbGreen = linearToSrgb(green) * 255.0f;
        float srgbBlue = linearToSrgb(blue) * 255.0f;
        // Channels are rounded back to 0..255 and reassembled; blending black 0xFF000000 with
        // white 0xFFFFFFFF at 0.5 gives linear 0.5, sRGB 0.7354 × 255 ≈ 187.5, so 0xFFBCBCBC.
        return (Math.round(srgbRed) << 16) | (Math.round(alpha * 255.0f) << 24) | (Math.round(srgbGreen) << 8) | Math.round(srgbBlue);
    }

    /**
     * Returns context itself if it is an Application, otherwise follows getBaseContext through
     * each ContextWrapper layer; if the chain ends at a non-wrapper or null without an
     * Application, including for a null context, IllegalStateException is thrown.
     */
    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context current = context;
        while (current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
            if (current instanceof Application) {
                return (Application) current;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    /**
     * Multiplies the value SizeValues.getWidth reads from size by the float in the high 32 bits of
     * scale, and the getHeight value by the float in the low 32 bits, then builds the result with
     * SizeFactory.create; factors 2 and 0.5 on 100 and 40 give 200 and 20. A scale equal to
     * ScaleValues.UNSPECIFIED throws IllegalStateException.
     */
    public static final long scaleSize(long size, long scale) {
        float width = SizeValues.getWidth(size);
        long unspecified = ScaleValues.UNSPECIFIED;
        if (scale == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        float scaledWidth = Float.intBitsToFloat((int) (scale >> 32)) * width;
        float height = SizeValues.getHeight(size);
        if (scale == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        return SizeFactory.create(scaledWidth, Float.intBitsToFloat((int) (scale & 4294967295L)) * height);
    }

    /**
     * Throws IllegalArgumentException with no message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Zero passes; only negative values throw, with name and value in the message.
     */
    public static void checkNonNegative(int value, String name) {
        if (value >= 0) {
            return;
        }
        throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }

    /**
     * The key is checked first, so an entry with both null reports the key.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    // Appends the text after the last non-zero byte of the file.
    public static void appendText(String logPath, String key, String content) {
        // An empty path or key, or null content, makes the call a no-op; empty content still
        // writes the key header.
        if (!TextUtils.isEmpty(logPath) && !TextUtils.isEmpty(key) && content != null) {
            FileManager fileManager = FileManager.instance;
            // The section is framed by blank lines so consecutive appends stay separated.
            String section = "\n\n" + key + ":\n" + content + "\n\n";
            fileManager.getClass();
            RandomAccessFile randomAccessFile = null;
            try {
                // Mode rws opens for read and write, creates the file when missing, and writes
                // content and metadata synchronously.
                randomAccessFile = new RandomAccessFile(logPath, "rws");
                long length = randomAccessFile.length();
                if (length > 0) {
                    // The read-only map lets the loop step back over trailing zero bytes, so the
                    // new section starts right after the last non-zero byte and overwrites the
                    // padding; a file of only zeros is written from offset 0.
                    ByteBuffer map = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, randomAccessFile.length());
                    while (length > 0 && map.get(((int) length) - 1) == 0) {
                        length--;
                    }
                }
                randomAccessFile.seek(length);
                randomAccessFile.write(section.getBytes("UTF-8"));
            } catch (Exception e) {
                DefaultLogger.instance.getClass();
                Log.e("xcrash", "FileManager appendText failed", e);
            } finally {
                // Closing in finally releases the file on every path; a failing close is ignored.
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
