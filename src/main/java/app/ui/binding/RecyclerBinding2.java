/*
 * Pairs a ConstraintLayout root with one RecyclerView child named rvTopicItem. With no bind or
 * inflate, callers build it from views they have already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvTopicItem;

    public RecyclerBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTopicItem) {
        this.rootView = rootView;
        this.rvTopicItem = rvTopicItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
