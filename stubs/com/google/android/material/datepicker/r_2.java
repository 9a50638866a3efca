// Stand-in for the date picker dialog as it stands, obfuscated, in the app's own build of Material
// (`r`, MaterialDatePicker with its header toggle). The served Material keeps these members
// private, so b_2's header-toggle branch reaches them here: D the confirm button, B the header
// toggle, q the input mode, r() the date selector, w() the toggle's description, v() the picker
// page. Nothing in the app opens this picker.
package com.google.android.material.datepicker;

import android.widget.Button;
import com.google.android.material.internal.CheckableImageButton;

public class r_2 {
    public Button D;
    public CheckableImageButton B;
    public int q;
    private final Selection selection = new Selection();

    /** The picker's date selector; t() tells whether a complete selection was made. */
    public static class Selection {
        boolean complete;

        public boolean t() {
            return complete;
        }
    }

    public Selection r() {
        return selection;
    }

    public void w(CheckableImageButton toggle) {
    }

    public void v() {
    }
}
