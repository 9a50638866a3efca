/*
 * Holds the views of a ConstraintLayout card: a background image and a currency image, a price
 * text and a tag text, an AppCompatTextView named lightNumTv, a FrameLayout anchor and a second
 * ConstraintLayout, clRoot. Only a constructor exists, and it stores each argument in its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class OverlayCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * getRoot returns rootView, not clRoot, even though both fields are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flAnchor;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCurrency;

  @NonNull
  public final AppCompatTextView lightNumTv;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  public OverlayCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flAnchor, @NonNull ImageView ivBg,
      @NonNull ImageView ivCurrency, @NonNull AppCompatTextView lightNumTv,
      @NonNull TextView tvPrice, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flAnchor = flAnchor;
    this.ivBg = ivBg;
    this.ivCurrency = ivCurrency;
    this.lightNumTv = lightNumTv;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
