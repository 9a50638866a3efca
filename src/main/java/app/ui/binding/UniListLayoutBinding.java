/*
 * Wraps uni_list_layout, a ConstraintLayout root holding one UniListView. inflate builds the tree,
 * optionally under a parent, and hands it to bind, which finds the list by id and keeps it in the
 * list field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class UniListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  public UniListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull UniListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UniListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root rather than the parent.
    // When attachToParent is true, addView puts the root into parent, which must then be non-null.
    View root = inflater.inflate(R.layout.uni_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the list up inside [rootView] (uni_list_layout). */
  @NonNull
  public static UniListLayoutBinding bind(@NonNull View rootView) {
    return new UniListLayoutBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.list));
  }
}
