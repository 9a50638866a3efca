/*
 * Wraps a card whose root is a ConstraintLayout and exposes only that root, through the rootView
 * field and through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class CardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LitCornerImageView cornerImageView, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
  }

  /**
   * Returns the same root given to the constructor, typed as View as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
