/*
 * Binds a settings row inflated from item_setting_more. inflate creates the row against parent,
 * optionally adds it, then fetches the image and the text by id into the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerio.uni.R;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root with an image (the settings row's arrow) and a name text.
 */
public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView avatar;
    @NonNull
    public final AppCompatTextView nameText;

    public ItemTitleBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView avatar, @NonNull AppCompatTextView nameText) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps inflate's return value the row itself. A requested attach is done
        // with addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_setting_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root cast expects a ConstraintLayout; avatar comes from the avatar id and nameText
        // from name_text.
        return new ItemTitleBinding((ConstraintLayout) root, root.findViewById(R.id.avatar), root.findViewById(R.id.name_text));
    }
}
