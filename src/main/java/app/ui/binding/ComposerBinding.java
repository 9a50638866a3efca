/*
 * Stores the views of a layout rooted in a LinearLayout: an icon, two text views, an editable
 * input and a send text view. The caller supplies every view to the constructor, and the class
 * only keeps them and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ComposerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final TextView sendTextView;

  /**
   * firstTextView, secondTextView and sendTextView all have the type TextView, so only their
   * argument positions decide which field gets which view.
   */
  public ComposerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull EditText inputView, @NonNull TextView sendTextView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.inputView = inputView;
    this.sendTextView = sendTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
