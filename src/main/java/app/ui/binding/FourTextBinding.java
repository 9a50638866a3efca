/*
 * Inflates dialog_message into a LinearLayout root holding four TextViews, stored in the order
 * title, message, cancel, confirm as firstText to fourthText. A single inflate does the inflating,
 * the optional attaching and the checked lookups, throwing on the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

import androidx.viewbinding.ViewBinding;

public final class FourTextBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;
    @NonNull public final TextView fourthText;

    public FourTextBinding(
            @NonNull LinearLayout rootLayout,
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

    /** Inflates dialog_message: title, message, cancel and confirm, in that order. */
    @NonNull
    public static FourTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent lends LayoutParams only; the root is attached afterwards, and only when
        // attachToParent is true, which then needs a non-null parent.
        View rootView = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            // Attaching happens before any lookup, so if a child is missing, the exception is
            // thrown with the root already inside parent.
            parent.addView(rootView);
        }
        // Each lookup names its id twice, in the search and in the message, so changing one id
        // means changing both places.
        TextView firstText = ViewBindings.findChildViewById(rootView, R.id.message_title);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.message_title));
        }
        // message_content is searched only once message_title was found, and so on down to
        // message_ok.
        TextView secondText = ViewBindings.findChildViewById(rootView, R.id.message_content);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.message_content));
        }
        TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.message_cancel);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.message_cancel));
        }
        TextView fourthText = ViewBindings.findChildViewById(rootView, R.id.message_ok);
        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.message_ok));
        }
        // The root cast to LinearLayout runs last, after all four children are found.
        return new FourTextBinding((LinearLayout) rootView, firstText, secondText, thirdText, fourthText);
    }
}
