/*
 * Binds R.layout.dialog_party_user_info through its one inflate method, which inflates with no
 * parent and hands the ConstraintLayout root to the private constructor. The constructor finds
 * each view by id, and the gender badge is an included layout wrapped by GenderBinding.bind. The
 * root field is private, and getRoot returns it typed as ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.GenderBinding;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;

/**
 * The member sheet of a party room (dialog_party_user_info, PartyUserInfoDialog): avatar, name and
 * gender badge, report, the host's operation bar, the follow area and chat.
 */
public final class DialogPartyUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final ConstraintLayout friendArea;

  @NonNull
  public final GenderBinding gender;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RecyclerView operationBar;

  @NonNull
  public final ImageView report;

  @NonNull
  public final TextView tvFollow;

  private DialogPartyUserInfoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups match ids anywhere under rootView, the root included, and return null for ids the
    // layout lacks.
    this.avatar = rootView.findViewById(R.id.avatar);
    this.chat = rootView.findViewById(R.id.chat);
    this.friendArea = rootView.findViewById(R.id.friend_area);
    // gender holds the GenderBinding that GenderBinding.bind returns for the view under
    // R.id.gender.
    this.gender = GenderBinding.bind(rootView.findViewById(R.id.gender));
    this.ivFollow = rootView.findViewById(R.id.iv_follow);
    this.nickName = rootView.findViewById(R.id.nick_name);
    this.operationBar = rootView.findViewById(R.id.operation_bar);
    this.report = rootView.findViewById(R.id.report);
    this.tvFollow = rootView.findViewById(R.id.tv_follow);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no LayoutParams, so whatever adds the
    // root supplies them. The cast needs a ConstraintLayout root.
    return new DialogPartyUserInfoBinding(
        (ConstraintLayout) inflater.inflate(R.layout.dialog_party_user_info, null, false));
  }
}
