package display;

import android.content.Context;

/**
 * Size conversions for the custom views: density-independent pixels to whole screen pixels,
 * rounded to the nearest pixel.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
