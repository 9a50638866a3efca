package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a search bar in a RelativeLayout root: icons, an input, a hint, a clear icon
 * and an action button.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final ImageView leftIcon;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView rightIcon;
    @NonNull public final TextView hintText;
    @NonNull public final ImageView clearIcon;
    @NonNull public final Button actionButton;

    /**
     * Four ImageView arguments share one type, so the argument order alone decides which icon each
     * field holds.
     */
    public SearchBarBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView leftIcon,
            @NonNull EditText searchInput,
            @NonNull ImageView rightIcon,
            @NonNull TextView hintText,
            @NonNull ImageView clearIcon,
            @NonNull Button actionButton) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.searchInput = searchInput;
        this.rightIcon = rightIcon;
        this.hintText = hintText;
        this.clearIcon = clearIcon;
        this.actionButton = actionButton;
    }

    /**
     * Returns the RelativeLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
