/*
 * Inflates a toolbar-and-category layout and wraps its root, toolbar, category filter, image and
 * content container. inflate sends each lookup through find, which throws with the resource name
 * when an id is absent, so the constructor only receives views that were found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.core.view.CategoryFilterView;

import androidx.viewbinding.ViewBinding;

public final class ToolbarCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CategoryFilterView categoryFilter;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BaseToolbar toolbar;

  public ToolbarCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseToolbar toolbar, @NonNull CategoryFilterView categoryFilter,
      @NonNull ImageView image, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.categoryFilter = categoryFilter;
    this.container = container;
    this.image = image;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.cyrerio.uni.R.layout.activity_toolbar_category, null, false);
    // The root cast runs first, then arguments are evaluated left to right, so toolbar is checked
    // first and fl_fragment last; the container field is bound to the view whose id is
    // fl_fragment.
    return new ToolbarCategoryBinding((ConstraintLayout) root, find(root, com.cyrerio.uni.R.id.toolbar),
        find(root, com.cyrerio.uni.R.id.category_filter), find(root, com.cyrerio.uni.R.id.image),
        find(root, com.cyrerio.uni.R.id.fl_fragment));
  }

  /**
   * T is inferred from the constructor parameter each call feeds, so the unchecked cast cannot
   * fail inside find; a view of the wrong type throws ClassCastException back in inflate.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
