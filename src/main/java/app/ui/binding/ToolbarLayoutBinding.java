/*
 * Holds a toolbar and two ConstraintLayout areas, content and footer, under a LinearLayoutCompat
 * root; only a constructor exists, so the caller finds the views and passes them in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The two ConstraintLayout parameters share a type, so their order alone decides which becomes
   * contentLayout and which footerLayout.
   */
  public ToolbarLayoutBinding(@NonNull LinearLayoutCompat root,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
