/*
 * Holds the views of a layout with an avatar, a title, a subtitle and a list under a
 * RelativeLayout root. The caller builds it from views already found, and getRoot returns that
 * same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.UniAvatarView;

public final class AvatarListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final UniAvatarView avatar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Takes subtitle before title. Both are TextView, so swapped arguments still compile and bind
   * the wrong text to each field.
   */
  public AvatarListBinding(@NonNull RelativeLayout rootView, @NonNull TextView subtitle,
      @NonNull RecyclerView recycler, @NonNull UniAvatarView avatar, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
