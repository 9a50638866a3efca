/*
 * Binds the avatar layout, which is merged straight into its parent rather than having a root of
 * its own. inflate adds the children to the given parent and builds the binding on that parent.
 * The constructor then finds the four group containers and their eleven image views by id, with no
 * null checks. getRoot therefore returns the caller's parent, not a view created by this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/**
 * Views of view_uni_avatar_2, merged into the UniAvatarView2 that inflates it: group 1 holds a
 * single avatar with its online badge, groups 2 to 4 hold grids of two, three and four avatars.
 */
public final class ViewUniAvatar2Binding implements ViewBinding {
  /**
   * This is the parent passed to inflate, since a merge layout creates no root of its own.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull public final FrameLayout avatarGroup1;
  @NonNull public final FrameLayout avatarGroup2;
  @NonNull public final FrameLayout avatarGroup3;
  @NonNull public final FrameLayout avatarGroup4;
  /**
   * ivAvatar holds the view with id iv_avatar_1, the one-avatar image. Fields named ivAvatarNM
   * hold image M of the N-avatar group; for example, ivAvatar31 is iv_avatar_3_1.
   */
  @NonNull public final ImageView ivAvatar;
  @NonNull public final ImageView onlineBadge;
  @NonNull public final ImageView ivAvatar20;
  @NonNull public final ImageView ivAvatar21;
  @NonNull public final ImageView ivAvatar30;
  @NonNull public final ImageView ivAvatar31;
  @NonNull public final ImageView ivAvatar32;
  @NonNull public final ImageView ivAvatar40;
  @NonNull public final ImageView ivAvatar41;
  @NonNull public final ImageView ivAvatar42;
  @NonNull public final ImageView ivAvatar43;

  /**
   * Every lookup searches the parent's whole subtree. Ids absent from it leave their fields null.
   */
  private ViewUniAvatar2Binding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    avatarGroup1 = rootView.findViewById(R.id.avatar_group_1);
    avatarGroup2 = rootView.findViewById(R.id.avatar_group_2);
    avatarGroup3 = rootView.findViewById(R.id.avatar_group_3);
    avatarGroup4 = rootView.findViewById(R.id.avatar_group_4);
    ivAvatar = rootView.findViewById(R.id.iv_avatar_1);
    onlineBadge = rootView.findViewById(R.id.online_badge);
    ivAvatar20 = rootView.findViewById(R.id.iv_avatar_2_0);
    ivAvatar21 = rootView.findViewById(R.id.iv_avatar_2_1);
    ivAvatar30 = rootView.findViewById(R.id.iv_avatar_3_0);
    ivAvatar31 = rootView.findViewById(R.id.iv_avatar_3_1);
    ivAvatar32 = rootView.findViewById(R.id.iv_avatar_3_2);
    ivAvatar40 = rootView.findViewById(R.id.iv_avatar_4_0);
    ivAvatar41 = rootView.findViewById(R.id.iv_avatar_4_1);
    ivAvatar42 = rootView.findViewById(R.id.iv_avatar_4_2);
    ivAvatar43 = rootView.findViewById(R.id.iv_avatar_4_3);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge, so it is always added to parent. */
  @NonNull
  public static ViewUniAvatar2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // The attachToParent argument is ignored and true is always passed. Inflating a merge layout
    // requires a non-null parent and attaching, or the inflater throws InflateException.
    inflater.inflate(R.layout.view_uni_avatar_2, parent, true);
    // The binding is built on the parent because the merged children now live directly inside it.
    return new ViewUniAvatar2Binding(parent);
  }
}
