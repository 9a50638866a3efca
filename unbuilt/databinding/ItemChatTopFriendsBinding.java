package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * The "all friends" tile in front of the chat list's top friends row: an icon over a label.
 */
public final class ItemChatTopFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  private ItemChatTopFriendsBinding(@NonNull ConstraintLayout root, @NonNull ImageView avatar,
      @NonNull TextView nameText) {
    this.root = root;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatTopFriendsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_top_friends_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemChatTopFriendsBinding((ConstraintLayout) root,
        (ImageView) ViewBindings.findChildViewById(root, R.id.avatar),
        (TextView) ViewBindings.findChildViewById(root, R.id.name_text));
  }
}
