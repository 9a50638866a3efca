package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root and the recycler view; the background image argument is accepted but not stored.
 */
public final class RecyclerBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final RecyclerView recyclerView;

    public RecyclerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView backgroundView,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
