/*
 * Inflates a list layout and keeps its ConstraintLayout root together with the UniListView inside
 * it. Both inflate overloads end in bind, which reads the list by id from the given root.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  public ListBinding2(@NonNull ConstraintLayout rootView, @NonNull UniListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static ListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and nothing added, so the caller attaches the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_explore_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ListBinding2 bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout for the cast. The list is whatever findViewById returns
    // for R.id.list.
    return new ListBinding2((ConstraintLayout) rootView, rootView.findViewById(R.id.list));
  }
}
