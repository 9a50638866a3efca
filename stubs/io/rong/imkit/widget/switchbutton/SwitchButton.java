// Stand-in for Rong IM kit's SwitchButton (the SDK is not served): a plain on/off switch.
package io.rong.imkit.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
