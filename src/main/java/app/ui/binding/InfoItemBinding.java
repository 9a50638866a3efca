/*
 * Holds an icon and four text views of one info row under a ConstraintLayout root; it has only a
 * constructor, so whoever inflates the row finds the views and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView label;

  /**
   * Views are stored exactly as given, in the order icon, title, subtitle, value, label, with no
   * lookup or check; the four TextView arguments share a type, so their order alone decides each
   * field.
   */
  public InfoItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView value,
      @NonNull TextView label) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
