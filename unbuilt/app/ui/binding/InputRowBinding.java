/*
 * Groups a LinearLayout row with a gender ImageView, hint and name TextViews, an EditText input
 * and a qrcode ImageView. Only a constructor exists, taking the views in field order, so the views
 * must be found before the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class InputRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView gender;

    @NonNull
    public final TextView hint;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView qrcode;

    public InputRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView gender, @NonNull TextView hint, @NonNull EditText input, @NonNull TextView name, @NonNull ImageView qrcode) {
        this.rootView = rootView;
        this.gender = gender;
        this.hint = hint;
        this.input = input;
        this.name = name;
        this.qrcode = qrcode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
