/*
 * Binds activity_verify_code, a RelativeLayout root holding two icons, an input, a hint text, a
 * clear icon and a button. Both inflate overloads create the tree and end in bind, which looks the
 * six children up in order and throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final ImageView leftIcon;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView rightIcon;
    @NonNull public final TextView hintText;
    @NonNull public final ImageView clearIcon;
    @NonNull public final Button actionButton;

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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is returned for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes LayoutParams without attaching. When attachToParent is true the root is
        // added before bind, so a missing child throws after the root is in parent, and a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks here with id on that view. The block ends in a return, so
        // only a break reaches the throw.
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.search_input;
            // Searched only after left_icon was found. With search_input absent, the message names
            // search_input and the four later ids are never tried.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.clear_icon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }
            // action_button is the last check, so reaching the constructor means all six views
            // were present.
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The RelativeLayout cast of the root runs only after every child is found.
            return new SearchBarBinding((RelativeLayout) rootView, leftIcon, searchInput, rightIcon, hintText, clearIcon, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
