/*
 * The constructor does all the binding: it casts the root to LinearLayout and fetches nine
 * children with findViewById. bind and both inflate overloads just supply a root and return the
 * result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Binding of dialog_link_edit (LinkEditDialog): the link and its text, each with a counter and a clear icon, and cancel/confirm. The fields carry the names LinkEditDialog reads; the root is also reachable as view.
 */
public final class FormBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout view;
    @NonNull public final TextView linkTitle;
    @NonNull public final EditText editText;
    @NonNull public final TextView linkCount;
    @NonNull public final ImageView delete;
    @NonNull public final EditText linkEditText;
    @NonNull public final TextView textCount;
    @NonNull public final ImageView textDelete;
    @NonNull public final TextView cancel;
    @NonNull public final TextView confirm;

    private FormBinding(View root) {
        rootView = (LinearLayout) root;
        // view is the same object as rootView, not a separate child, so changes through either
        // affect the one root.
        view = rootView;
        // Each child's class is inferred from its field, so a view of another class fails with
        // ClassCastException during construction.
        linkTitle = root.findViewById(R.id.link_title);
        editText = root.findViewById(R.id.edit_text);
        linkCount = root.findViewById(R.id.link_count);
        delete = root.findViewById(R.id.delete);
        linkEditText = root.findViewById(R.id.link_edit_text);
        textCount = root.findViewById(R.id.text_count);
        textDelete = root.findViewById(R.id.text_delete);
        cancel = root.findViewById(R.id.cancel);
        confirm = root.findViewById(R.id.confirm);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding bind(@NonNull View root) {
        return new FormBinding(root);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends LayoutParams without attaching. The addView below needs a non-null parent
        // when attachToParent is true, and it runs before the children are fetched.
        View root = inflater.inflate(R.layout.dialog_link_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FormBinding(root);
    }
}
