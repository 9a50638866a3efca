/*
 * Stand-in for libpag (Tencent's PAG animation renderer): its served AAR needs its native library,
 * which does not load on the JVM. The image view that plays a PAG file; it draws nothing.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PAGImageView extends ImageView {

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
