/*
 * Keeps a relative-layout root together with its icon, title and message views as final fields,
 * and getRoot hands back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * The message is the second argument and the icon the third, which differs from the order the
   * fields are declared in.
   */
  public IconTextBinding2(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
