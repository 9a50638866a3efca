// Stand-in for an end-icon delegate of a text field as it stands, obfuscated, in the app's own
// build of Material (`e`: the password toggle; the served Material keeps it package-private).
// SharedClickDispatcher2 (password toggle) and SharedClickDispatcher3 hand the end icon's clicks
// to it: f the field's EditText, q() the icon's refresh after the text was masked or shown, u() the
// click of the icon. Nothing in the app creates one.
package com.google.android.material.textfield;

import android.widget.EditText;

public class e_2 {
    public EditText f;

    public void q() {
    }

    public void u() {
    }
}
