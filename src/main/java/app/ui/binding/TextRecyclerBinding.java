/*
 * Binds dialog_operate_list, a title and a list under a ConstraintLayout root. inflate builds the
 * tree, finds the operate_title and operate_recycler views, and wraps them with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TextRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  public TextRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // R is not imported here, so resources are named by the full com.cyrerio.uni.R path. The
    // parent only supplies LayoutParams, and the view is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(com.cyrerio.uni.R.layout.dialog_operate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TextRecyclerBinding((ConstraintLayout) root,
        root.findViewById(com.cyrerio.uni.R.id.operate_title),
        root.findViewById(com.cyrerio.uni.R.id.operate_recycler));
  }
}
