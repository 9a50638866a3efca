/*
 * Holds the views of a LinearLayout that contains three FrameLayouts (flBalance, flTickets and
 * flVipBg) and a TextView named loadingBtn. Only a constructor exists, and getRoot returns the
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearFrameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBalance;

  @NonNull
  public final FrameLayout flTickets;

  @NonNull
  public final FrameLayout flVipBg;

  @NonNull
  public final TextView loadingBtn;

  /**
   * After the root, the arguments must come in the order ImageView, flBalance, flTickets, flVipBg,
   * then loadingBtn.
   */
  public LinearFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVipText,
      @NonNull FrameLayout flBalance, @NonNull FrameLayout flTickets, @NonNull FrameLayout flVipBg,
      @NonNull TextView loadingBtn) {
    this.rootView = rootView;
    this.flBalance = flBalance;
    this.flTickets = flTickets;
    this.flVipBg = flVipBg;
    this.loadingBtn = loadingBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
