/*
 * Keeps a card's views under a ConstraintLayout root: a plain image, a LitCornerImageView, an
 * inner ConstraintLayout and two AppCompat text views for title and subtitle. The caller passes
 * every view in, and getRoot returns the outer root rather than containerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class LitCornerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LitCornerImageView cornerImageView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * rootView and containerLayout share a type, so swapping those two arguments compiles but makes
   * getRoot return the inner layout.
   */
  public LitCornerCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LitCornerImageView cornerImageView, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cornerImageView = cornerImageView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
