/*
 * Resolves the featured-today dialog's five child views once, at construction, and exposes them as
 * final fields. bind casts the given root to LinearLayout, and the constructor fills each field
 * through find, so a binding either holds every view or is never created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * Views of the featured-today score dialog (layout dialog_featured_today): the score input with
 * its minus (clearIcon) and plus (avatarImage) buttons, cancel (nameLabel) and confirm
 * (hintLabel). Used by RecommendDialog, ScoreInputWatcher and ViewClickDispatcher.
 */
public final class DialogFeaturedTodayBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final EditText inputField;
    @NonNull public final ImageView clearIcon;
    @NonNull public final ImageView avatarImage;
    @NonNull public final TextView nameLabel;
    @NonNull public final TextView hintLabel;

    private DialogFeaturedTodayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.inputField = find(rootView, R.id.input_field);
        this.clearIcon = find(rootView, R.id.clear_icon);
        this.avatarImage = find(rootView, R.id.avatar_image);
        this.nameLabel = find(rootView, R.id.name_label);
        this.hintLabel = find(rootView, R.id.hint_label);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFeaturedTodayBinding bind(@NonNull View rootView) {
        return new DialogFeaturedTodayBinding((LinearLayout) rootView);
    }
}
