/*
 * Binds a LinearLayout page whose required child is a toolbar. inflate builds
 * activity_toolbar_page with no parent and fetches the toolbar through find, which throws a
 * NullPointerException naming the id if the toolbar is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final BaseToolbar toolbar;

    public ToolbarBinding(@NonNull LinearLayout root, @NonNull BaseToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

  @NonNull
  public static ToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.cyrerio.uni.R.layout.activity_toolbar_page, null, false);
    // The root cast requires a LinearLayout. The toolbar's type comes from find's inferred generic
    // return and is checked against BaseToolbar at this call.
    return new ToolbarBinding((LinearLayout) root, find(root, com.cyrerio.uni.R.id.toolbar));
  }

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
