/*
 * Binds an already inflated header layout with a ConstraintLayout root. It holds an included
 * follow layout as a FollowItemBinding, along with four ImageViews, an avatar and two text views.
 * bind walks eight ids in a fixed order and wraps the first as a nested binding. It either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;

/**
 * User profile header with avatar, name, follow/server buttons, navigation.
 */
public final class UserHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FollowItemBinding actions;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView serverButton;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView serverNumText;

  public UserHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowItemBinding actions, @NonNull ImageView moreButton,
      @NonNull ImageView serverButton, @NonNull ImageView genderIcon,
      @NonNull ImageView backButton, @NonNull UniAvatarView2 avatar,
      @NonNull TextView nicknameText, @NonNull TextView serverNumText) {
    this.rootView = rootView;
    this.actions = actions;
    this.moreButton = moreButton;
    this.serverButton = serverButton;
    this.genderIcon = genderIcon;
    this.backButton = backButton;
    this.avatar = avatar;
    this.nicknameText = nicknameText;
    this.serverNumText = serverNumText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_follow;
      // btn_follow is fetched as a plain View and is wrapped only after the null check passes.
      View btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }
      // Any exception thrown by FollowItemBinding.bind passes straight out of this method, not
      // through the missing-id path below.
      FollowItemBinding actions = FollowItemBinding.bind(btnFollow);

      // Each step reassigns id before its lookup. If btn_more exists but btn_server does not, id
      // holds btn_server at the break, and the remaining five ids are never searched.
      id = R.id.btn_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.btn_server;
      ImageView serverButton = ViewBindings.findChildViewById(rootView, id);
      if (serverButton == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.navi_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The avatar field comes from id title_avatar, and that view must be a UniAvatarView2 or the
      // assignment fails with ClassCastException.
      id = R.id.title_avatar;
      UniAvatarView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_server_num;
      TextView serverNumText = ViewBindings.findChildViewById(rootView, id);
      if (serverNumText == null) {
        break missingId;
      }

      // Four ImageView arguments sit side by side, so their order here must match the
      // constructor's or the buttons land in the wrong fields.
      return new UserHeaderBinding((ConstraintLayout) rootView, actions, moreButton,
          serverButton, genderIcon, backButton, avatar, nicknameText, serverNumText);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
