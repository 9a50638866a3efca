/*
 * Binds one entry of the top friends strip. bind finds the avatar view, takes its inner ImageView,
 * then finds the name text, and throws NullPointerException naming whichever id was not found.
 * inflate always goes through bind, so every instance has both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * Binding for one entry of the top friends strip (item_chat_top_friends): the avatar and the name
 * under it.
 */
public final class ItemChatTopFriendsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  /**
   * Private, so instances come only from bind with both views non-null.
   */
  private ItemChatTopFriendsBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTopFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_top_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTopFriendsBinding bind(@NonNull View rootView) {
    // id starts as R.id.avatar and changes to R.id.tv_name only after the avatar is found. This
    // way the error below names the first view that was absent.
    int id = R.id.avatar;
    // the row's avatar is the UniAvatarView2 that the friend rows (AvatarNameBinding) bind; the header shows its image
    com.cyrerio.uni.business.UniAvatarView2 avatarView = ViewBindings.findChildViewById(rootView, id);
    if (avatarView != null) {
      // The avatar field holds the inner ImageView of the avatar view, not the avatar view itself.
      ImageView avatar = avatarView.getImageView();
      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText != null) {
        return new ItemChatTopFriendsBinding(rootView, avatar, nameText);
      }
    }
    // Reached when either lookup returns null. The message names the id that was being looked up
    // at that moment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
