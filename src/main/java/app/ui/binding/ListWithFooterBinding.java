/*
 * Keeps a ConstraintLayout root, a UniListView and a footer held as its own BannerBinding. The
 * constructor is the only way in, and getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListWithFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  /**
   * This is a nested binding, not a View; use footer.getRoot() for its root view.
   */
  @NonNull
  public final BannerBinding footer;

  public ListWithFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniListView list, @NonNull BannerBinding footer) {
    this.rootView = rootView;
    this.list = list;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
