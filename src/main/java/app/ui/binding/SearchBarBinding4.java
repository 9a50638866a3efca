/*
 * Keeps the views of a search bar: a relative root, left, right and search icons, a title, a
 * submit button and an input field. The caller supplies every view. Code reads the input and
 * handles clicks through the fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding4 implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final ImageView leftIcon;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView rightIcon;
    @NonNull public final ImageView searchIcon;
    @NonNull public final Button submitButton;
    @NonNull public final EditText inputField;

    /**
     * Three ImageView parameters share a type, so their positions decide which of left, right and
     * search each becomes.
     */
    public SearchBarBinding4(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView leftIcon,
            @NonNull TextView titleText,
            @NonNull ImageView rightIcon,
            @NonNull ImageView searchIcon,
            @NonNull Button submitButton,
            @NonNull EditText inputField) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.rightIcon = rightIcon;
        this.searchIcon = searchIcon;
        this.submitButton = submitButton;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Icons, title, button and input are children of this layout and are not exposed through
        // it.
        return rootLayout;
    }
}
