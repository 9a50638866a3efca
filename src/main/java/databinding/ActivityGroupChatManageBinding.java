/*
 * Binds the activity_group_chat_manage layout. inflate creates the LinearLayout root, finds ten
 * children by id and passes them to the private constructor, which only stores them. Five of them,
 * the more area and the four cards, are kept as plain View, so any view class in the layout fits
 * there. The toolbar, the list and the three labels are cast to their classes, and a different
 * class under those ids throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * A group chat's info page: the toolbar, the member grid with its "more" row, and the cards for the
 * group name (labelOne), the member count (labelTwo), the user's nickname in the group (labelThree),
 * quitting and, for the host, dismissing.
 */
public final class ActivityGroupChatManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Typed as View, so callers get View methods such as click listeners and visibility without a
   * cast of their own.
   */
  @NonNull
  public final View membersMoreArea;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final View cardGroupName;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final View cardNickName;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final View cardQuit;

  @NonNull
  public final View cardDismiss;

  /**
   * inflate passes the views positionally in exactly this order. Several parameters share the type
   * View or TextView, so adding or moving one on only one side swaps fields silently rather than
   * failing.
   */
  private ActivityGroupChatManageBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar,
      @NonNull RecyclerView rvMembers, @NonNull View membersMoreArea, @NonNull TextView labelTwo,
      @NonNull View cardGroupName, @NonNull TextView labelOne, @NonNull View cardNickName,
      @NonNull TextView labelThree, @NonNull View cardQuit, @NonNull View cardDismiss) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvMembers = rvMembers;
    this.membersMoreArea = membersMoreArea;
    this.labelTwo = labelTwo;
    this.cardGroupName = cardGroupName;
    this.labelOne = labelOne;
    this.cardNickName = cardNickName;
    this.labelThree = labelThree;
    this.cardQuit = cardQuit;
    this.cardDismiss = cardDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; with no bind method this is the only way to create the binding.
    View root = inflater.inflate(R.layout.activity_group_chat_manage, null, false);
    // The untyped lookups need no cast because findChildViewById's result is inferred as View.
    return new ActivityGroupChatManageBinding((LinearLayout) root,
        (BaseToolbar) ViewBindings.findChildViewById(root, R.id.toolbar),
        (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_members),
        ViewBindings.findChildViewById(root, R.id.members_more_area),
        (TextView) ViewBindings.findChildViewById(root, R.id.label_two),
        ViewBindings.findChildViewById(root, R.id.card_group_name),
        (TextView) ViewBindings.findChildViewById(root, R.id.label_one),
        ViewBindings.findChildViewById(root, R.id.card_nick_name),
        (TextView) ViewBindings.findChildViewById(root, R.id.label_three),
        ViewBindings.findChildViewById(root, R.id.card_quit),
        ViewBindings.findChildViewById(root, R.id.card_dismiss));
  }
}
