/*
 * Inflates dialog_set_label with no parent and wraps its LinearLayout root with four children
 * found by findViewById: a title, a tag FlowLayout, a count text and a footer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;

public final class FlowTagsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final FlowLayout tagsFlow;
    @NonNull public final TextView countText;
    @NonNull public final LinearLayout footer;

    public FlowTagsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull FlowLayout tagsFlow,
            @NonNull TextView countText,
            @NonNull LinearLayout footer) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.tagsFlow = tagsFlow;
        this.countText = countText;
        this.footer = footer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FlowTagsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached for the caller to place.
        View root = inflater.inflate(com.cyrerio.uni.R.layout.dialog_set_label, null, false);
        // The children go from findViewById straight into the constructor, with their types
        // inferred from its parameters. A view of another class fails with ClassCastException when
        // passed.
        return new FlowTagsBinding((LinearLayout) root,
                root.findViewById(com.cyrerio.uni.R.id.set_label_title),
                root.findViewById(com.cyrerio.uni.R.id.set_label_tags),
                root.findViewById(com.cyrerio.uni.R.id.set_label_count),
                root.findViewById(com.cyrerio.uni.R.id.set_label_footer));
    }

}
