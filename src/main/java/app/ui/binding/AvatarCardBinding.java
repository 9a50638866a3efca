/*
 * Keeps typed references to one inflated card layout: a ConstraintLayout root, an inner container,
 * an avatar view, an icon and three text views. inflate builds the view tree from a layout
 * resource without a parent, looks up each child by id beneath the new root and passes them all to
 * the constructor in a fixed order. getRoot then returns that same root for the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  public AvatarCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull UniAvatarView2 avatar,
      @NonNull ImageView icon, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.icon = icon;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates dialog_party_info: the room's host card with its follow button (PartyInfoDialog). */
  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached. The cast requires
    // the layout's top element to be a ConstraintLayout.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dialog_party_info, null, false);
    return new AvatarCardBinding(root, root.findViewById(R.id.container), root.findViewById(R.id.avatar),
        root.findViewById(R.id.icon), root.findViewById(R.id.name_text), root.findViewById(R.id.subtitle_text),
        root.findViewById(R.id.detail_text));
  }
}
