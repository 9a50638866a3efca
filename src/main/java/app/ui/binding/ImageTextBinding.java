/*
 * Binds activity_about_us, a ConstraintLayout root with an image and two texts. Both inflate
 * overloads end in bind, which checks the three children in order and throws naming the first one
 * it cannot find.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView image;
    @NonNull public final TextView primaryText;
    @NonNull public final TextView secondaryText;

    public ImageTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView image,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is returned unplaced for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives LayoutParams without attaching. The root is added before bind, so a missing
        // child throws with the root already in parent, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        int id;
        // A null result breaks out with id on the failed view. For example, a missing primary_text
        // gives a message naming it, and secondary_text is not searched.
        missingId: {
            id = R.id.image;
            // The expected class comes from the variable, so a view of another class here fails as
            // ClassCastException.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all three children are found.
            return new ImageTextBinding((ConstraintLayout) rootView, image, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
