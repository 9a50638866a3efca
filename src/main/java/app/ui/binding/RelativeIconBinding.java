/*
 * Binds a relative layout holding a label, a caption and two icons. bind looks each child up with
 * findViewById and passes the results straight to the constructor, and getRoot returns the
 * relative layout for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class RelativeIconBinding implements ViewBinding {
    /**
     * The fields hold whatever the constructor received. For bind that is the findViewById result
     * for each id.
     */
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final TextView labelText;
    @NonNull public final ImageView leftIcon;
    @NonNull public final ImageView rightIcon;
    @NonNull public final TextView captionText;

    /**
     * Label and caption are both TextViews and the two icons are both ImageViews, so swapping
     * either pair compiles but crosses the fields.
     */
    public RelativeIconBinding(@NonNull RelativeLayout rootLayout,
            @NonNull TextView labelText,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Binds the views of a RelativeLayout that holds label_text, left_icon, right_icon and caption_text. */
    @NonNull
    public static RelativeIconBinding bind(@NonNull View root) {
        // Each generic findViewById result is inferred to the parameter type at its position, so a
        // view of another class fails here with ClassCastException. The root must be a
        // RelativeLayout for the cast.
        return new RelativeIconBinding((RelativeLayout) root,
                root.findViewById(R.id.label_text),
                root.findViewById(R.id.left_icon),
                root.findViewById(R.id.right_icon),
                root.findViewById(R.id.caption_text));
    }
}
