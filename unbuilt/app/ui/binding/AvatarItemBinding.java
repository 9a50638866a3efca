package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.UniAvatarView;

/**
 * Holds typed references to the views of one inflated avatar item so callers skip repeated
 * lookups; every field is set once in the constructor and never reassigned.
 */
public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final UniAvatarView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public AvatarItemBinding(@NonNull LinearLayout root, @NonNull RelativeLayout header,
      @NonNull TextView title, @NonNull UniAvatarView avatar, @NonNull ImageView badge,
      @NonNull TextView name, @NonNull FrameLayout container, @NonNull RelativeLayout footer,
      @NonNull TextView subtitle, @NonNull TextView time) {
    // Constructor argument order differs from field declaration order, so callers must match
    // parameters by position, not by the field list.
    this.root = root;
    this.header = header;
    this.title = title;
    this.avatar = avatar;
    this.badge = badge;
    this.name = name;
    this.container = container;
    this.footer = footer;
    this.subtitle = subtitle;
    this.time = time;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
