package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.valdator.app.widget.corner.LitCornerImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder whose root is a FrameLayout. coverBlack is a ConstraintLayout Group, which changes the
 * visibility of the views it references.
 */
public final class CornerCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Group coverBlack;

  @NonNull
  public final View coverLayout;

  @NonNull
  public final TextView groupCountTv;

  @NonNull
  public final TextView headerFooter;

  @NonNull
  public final TextView idValue;

  @NonNull
  public final LitCornerImageView ivHeaderBg;

  @NonNull
  public final TextView selectBg;

  @NonNull
  public final TextView signupText;

  /**
   * Six of the arguments are TextView, or are of type View. Their order alone decides which field
   * each one fills, and a mistake would compile.
   */
  public CornerCardBinding(@NonNull FrameLayout rootView, @NonNull Group coverBlack,
      @NonNull View coverLayout, @NonNull TextView groupCountTv, @NonNull TextView headerFooter,
      @NonNull TextView idValue, @NonNull LitCornerImageView ivHeaderBg,
      @NonNull TextView selectBg, @NonNull TextView signupText) {
    this.rootView = rootView;
    this.coverBlack = coverBlack;
    this.coverLayout = coverLayout;
    this.groupCountTv = groupCountTv;
    this.headerFooter = headerFooter;
    this.idValue = idValue;
    this.ivHeaderBg = ivHeaderBg;
    this.selectBg = selectBg;
    this.signupText = signupText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout root.
    return rootView;
  }

}
