/*
 * Inflates sheet_selection_list and binds its two required children, checking that both exist.
 * inflate is the only factory: it inflates the tree, attaches it when asked, then looks up each
 * child and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  public TitleListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates sheet_selection_list: the choices and the cancel text (titleView) under them. */
  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.sheet_selection_list, parent, false);
    // Attaching happens before the lookups, so if a child is missing, the exception comes after
    // the root has already been added to parent. A true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Lookups run in order, selection_cancel first and then selection_list. Each failure throws
    // NullPointerException with the full resource name, so only the first missing id is reported.
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.selection_cancel);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.selection_cancel));
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.selection_list);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.selection_list));
    }
    return new TitleListBinding((ConstraintLayout) rootView, titleView, recyclerView);
  }
}
