/*
 * Inflates fragment_settings into a LinearLayout root and fetches its back image and recycler view
 * with findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerio.uni.R;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root, the back button and the recycler view.
 */
public final class RecyclerBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView back;
    @NonNull public final RecyclerView recyclerView;

    /**
     * The backgroundView parameter is stored in the back field.
     */
    public RecyclerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView backgroundView,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.back = backgroundView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends LayoutParams. The root is added only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Children go straight from findViewById into the constructor, whose parameters set their
        // expected classes, and the root is cast to LinearLayout.
        return new RecyclerBinding((LinearLayout) root, root.findViewById(R.id.back), root.findViewById(R.id.recycler_view));
    }
}
