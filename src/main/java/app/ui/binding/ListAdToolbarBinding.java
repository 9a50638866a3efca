/*
 * Holds an ad banner, a toolbar and a list under a ConstraintLayout root, all passed in already
 * found. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class ListAdToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final UniListView list;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Takes adView, toolbar and list in that order, which differs from the field order. Each
   * argument is stored as given.
   */
  public ListAdToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull BaseToolbar toolbar, @NonNull UniListView list) {
    this.rootView = rootView;
    this.list = list;
    this.adView = adView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
