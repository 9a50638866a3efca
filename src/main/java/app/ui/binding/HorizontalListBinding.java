/*
 * Inflates view_horizontal_list and binds its horizontal_list child, a UniHorizontalRecyclerView,
 * under a ConstraintLayout root; the inflate overloads chain into bind.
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

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

public final class HorizontalListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniHorizontalRecyclerView horizontalList;

    public HorizontalListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniHorizontalRecyclerView horizontalList) {
        this.rootLayout = rootLayout;
        this.horizontalList = horizontalList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }


  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unplaced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends LayoutParams. The root is added before bind runs, and only when attachToParent
    // is true, which needs a non-null parent.
    View view = inflater.inflate(R.layout.view_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HorizontalListBinding bind(@NonNull View rootView) {
    // The child found by findViewById goes straight into the constructor, whose parameter fixes
    // its expected class as UniHorizontalRecyclerView.
    return new HorizontalListBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.horizontal_list));
  }
}
