/*
 * Holds a ConstraintLayout screen with a toolbar, a title, and two matching sides. Each side has
 * an image, a text and a nested AmountCurrencyBinding. The nested fields are binding objects
 * rather than views, so the views they hold are reached through them. Only a constructor is given,
 * and it stores every argument in the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class UserCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final AmountCurrencyBinding sdcvLeft;

  @NonNull
  public final AmountCurrencyBinding sdcvRight;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Arguments run in field order: the left and right images, the title, the two nested bindings,
   * the toolbar, then the left and right texts.
   */
  public UserCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull TextView recommendTitle,
      @NonNull AmountCurrencyBinding sdcvLeft, @NonNull AmountCurrencyBinding sdcvRight,
      @NonNull BaseToolbar toolbar, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.recommendTitle = recommendTitle;
    this.sdcvLeft = sdcvLeft;
    this.sdcvRight = sdcvRight;
    this.toolbar = toolbar;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
