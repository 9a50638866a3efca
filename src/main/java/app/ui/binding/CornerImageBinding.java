/*
 * Binds the dialog_user_confirm layout, a LinearLayoutCompat holding a button, a corner image and
 * a label. The inflate overloads create the tree and defer to bind, which checks the three
 * children in order and throws on the first one absent.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class CornerImageBinding implements ViewBinding {
    @NonNull public final LinearLayoutCompat rootLayout;
    @NonNull public final Button actionButton;
    @NonNull public final LitCornerImageView cornerImage;
    @NonNull public final AppCompatTextView labelText;

    public CornerImageBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull Button actionButton,
            @NonNull LitCornerImageView cornerImage,
            @NonNull AppCompatTextView labelText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.cornerImage = cornerImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CornerImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root is returned unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CornerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach false, so the root gets parent-based LayoutParams without
        // being added. Adding happens only below and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_user_confirm, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so a missing child throws after the root is
            // already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CornerImageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out on the first null leaves id on that view. For example, with corner_image
        // missing, id is R.id.corner_image, the message names it, and label_text is never
        // searched.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.corner_image;
            LitCornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
            if (cornerImage == null) {
                break missingId;
            }
            id = R.id.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            return new CornerImageBinding((LinearLayoutCompat) rootView, actionButton, cornerImage, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
