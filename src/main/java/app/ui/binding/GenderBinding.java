/*
 * Binds a GenderView root to its age text, two gender icons and an inner linear layout. bind looks
 * each child up by id and stops at the first one missing, throwing with that id's resource name.
 * The constructed binding stores the root twice, as rootView and as genderView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.GenderView;

public final class GenderBinding implements ViewBinding {
    @NonNull public final GenderView rootView;
    @NonNull public final TextView ageText;
    @NonNull public final ImageView genderIcon;
    @NonNull public final ImageView genderIconOnly;
    @NonNull public final LinearLayout layout;
    @NonNull public final GenderView genderView;

    public GenderBinding(@NonNull GenderView rootView, @NonNull TextView ageText,
            @NonNull ImageView genderIcon, @NonNull ImageView genderIconOnly,
            @NonNull GenderView genderView, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.ageText = ageText;
        this.genderIcon = genderIcon;
        this.genderIconOnly = genderIconOnly;
        this.layout = layout;
        this.genderView = genderView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Each break jumps past the return to the throw below, so the binding is built only when
        // all three lookups succeed.
        missingId: {
            id = R.id.age;
            TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.age);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.gender_icon;
            ImageView genderIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gender_icon);
            if (genderIcon == null) {
                break missingId;
            }

            id = R.id.gender_icon_only;
            ImageView genderIconOnly = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gender_icon_only);
            if (genderIconOnly == null) {
                break missingId;
            }

            // The root itself serves as the GenderView, so it is cast rather than searched for. A
            // root of another class throws ClassCastException at this step.
            GenderView genderView = (GenderView) rootView;

            id = com.cyrerio.uni.R.id.layout;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, com.cyrerio.uni.R.id.layout);
            if (layout == null) {
                break missingId;
            }

            // The same GenderView goes in as both rootView and genderView, so the two fields
            // always refer to one object.
            return new GenderBinding(genderView, ageText, genderIcon, genderIconOnly, genderView, layout);
        }
        // Example: with no age child, id is still R.id.age and the message ends in its full
        // resource name, package:id/age.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
