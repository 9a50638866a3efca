/*
 * Builds the snackbar view from R.layout.collect_success_snackbar and checks its two required
 * texts, title and then action, before wrapping them; inflate is the only way in, since the
 * constructor is private and there is no bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** The views of the collect-success snackbar (collect_success_snackbar): its text and its close action. */
public final class CollectSuccessSnackbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView action;

    private CollectSuccessSnackbarBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView action) {
        this.rootView = rootView;
        this.title = title;
        this.action = action;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectSuccessSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.cyrerio.uni.R.layout.collect_success_snackbar, null, false);
        // id is updated before each lookup, so the throw below names the one that failed: if title
        // is absent id stays R.id.title, and if title exists but action does not, id is
        // R.id.action.
        int id = com.cyrerio.uni.R.id.title;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = com.cyrerio.uni.R.id.action;
            TextView action = ViewBindings.findChildViewById(root, id);
            if (action != null) {
                return new CollectSuccessSnackbarBinding((LinearLayout) root, title, action);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
