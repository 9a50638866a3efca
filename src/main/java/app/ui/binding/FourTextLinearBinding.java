/*
 * Keeps a linear layout and four text views passed in by the caller. Texts are filled through
 * fields, and getRoot hands out the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FourTextLinearBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;
    @NonNull public final TextView fourthText;

    /**
     * The four TextView parameters share a type, so their order alone decides which of first to
     * fourth each view becomes.
     */
    public FourTextLinearBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
