package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding for an icon and a UniListView under a ConstraintLayout root.
 */
public final class UniListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final UniListView listView;

  /**
   * The caller must pass children of rootView; no lookup or check happens here.
   */
  public UniListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull UniListView listView) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
