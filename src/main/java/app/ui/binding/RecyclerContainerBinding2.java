/*
 * Binds dialog_feed_visible_edit, a ConstraintLayout whose only bound child is a RecyclerView,
 * recyclerList. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * up recycler_list and throws an error naming it if it is absent. The root is cast only after the
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * One list in a ConstraintLayout: the choices of the post visibility dialog.
 */
public final class RecyclerContainerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  public RecyclerContainerBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  /**
   * The return type is ConstraintLayout, so callers need no cast to use the root as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerContainerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feed_visible_edit, parent, false);
    // A true flag needs a non-null parent, because addView is called on it. The overload without a
    // parent always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static RecyclerContainerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_list;
      // findChildViewById looks among the root's descendants, not at the root itself.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }
      return new RecyclerContainerBinding2((ConstraintLayout) rootView, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
