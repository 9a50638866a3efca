/*
 * Inflates fragment_promotable_work and keeps its ConstraintLayout root and a UniListView that
 * must be present. inflate is the only factory, and it stops with an exception as soon as the list
 * is found absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class PromotableWorkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView listView;

  public PromotableWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotableWorkBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is used for layout params only; the root is never attached to it here.
    View root = inflater.inflate(R.layout.fragment_promotable_work, parent, false);
    // findChildViewById searches below the root. A null result throws NullPointerException whose
    // message ends with the full resource name of list_view, so a layout that lacks the list is
    // reported at inflate time.
    UniListView listView = (UniListView) ViewBindings.findChildViewById(root, R.id.list_view);
    if (listView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.list_view)));
    }
    return new PromotableWorkBinding((ConstraintLayout) root, listView);
  }
}
