/*
 * Holds a RelativeLayout root with an AnimView (videoView) from the animplayer library, a play
 * button image, an image named times, and three TextViews (commBadWords, textView8 and textView9).
 * Only a constructor exists, and it stores each view in the field of the same name. getRoot
 * returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qgame.animplayer.AnimView;

import androidx.viewbinding.ViewBinding;

public final class AnimOverlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView commBadWords;

  @NonNull
  public final ImageView ivLoadingPlayBtn;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView times;

  @NonNull
  public final AnimView videoView;

  /**
   * Arguments follow field order, with the root first and videoView last.
   */
  public AnimOverlayBinding(@NonNull RelativeLayout rootView, @NonNull TextView commBadWords,
      @NonNull ImageView ivLoadingPlayBtn, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull ImageView times, @NonNull AnimView videoView) {
    this.rootView = rootView;
    this.commBadWords = commBadWords;
    this.ivLoadingPlayBtn = ivLoadingPlayBtn;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.times = times;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
