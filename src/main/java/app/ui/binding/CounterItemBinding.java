/*
 * Holds the views of an item laid out in a LinearLayout: a title and subtitle, a default item
 * text, a loading text, a play button image, and a label image inside a FrameLayout container.
 * Only a constructor exists, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class CounterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerLabel;

  @NonNull
  public final TextView defaultItemView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView loadingView;

  @NonNull
  public final ImageView playBtnView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * containerLabel is the last argument, although it is the first field after rootView, so callers
   * must pass it at the end. The other arguments follow the parameter order.
   */
  public CounterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultItemView,
      @NonNull ImageView ivLabel, @NonNull TextView loadingView,
      @NonNull ImageView playBtnView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull FrameLayout containerLabel) {
    this.rootView = rootView;
    this.containerLabel = containerLabel;
    this.defaultItemView = defaultItemView;
    this.ivLabel = ivLabel;
    this.loadingView = loadingView;
    this.playBtnView = playBtnView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
