/*
 * Binds the option sheet's root and its nine child views into final fields, so the sheet's rows
 * and labels can be wired up in one place. The only way to build one is bind, which takes an
 * already inflated view, casts it to LinearLayout and resolves each child by id before handing all
 * ten views to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * The private chat's option sheet (dialog_delete_chat): new group chat, follow, block, report and
 * cancel rows.
 */
public final class DialogDeleteChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView block;

  @NonNull
  public final LinearLayout blockLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final TextView follower;

  @NonNull
  public final LinearLayout newGroupChatLayout;

  @NonNull
  public final TextView report;

  @NonNull
  public final LinearLayout reportLayout;

  /**
   * Private, so every instance comes from bind. The argument order in bind must follow this
   * parameter list: several parameters share the type TextView or LinearLayout, so swapping two of
   * them would still compile.
   */
  private DialogDeleteChatBinding(@NonNull LinearLayout root, @NonNull TextView block, @NonNull LinearLayout blockLayout, @NonNull TextView cancel, @NonNull ImageView followIcon, @NonNull LinearLayout followLayout, @NonNull TextView follower, @NonNull LinearLayout newGroupChatLayout, @NonNull TextView report, @NonNull LinearLayout reportLayout) {
    this.root = root;
    this.block = block;
    this.blockLayout = blockLayout;
    this.cancel = cancel;
    this.followIcon = followIcon;
    this.followLayout = followLayout;
    this.follower = follower;
    this.newGroupChatLayout = newGroupChatLayout;
    this.report = report;
    this.reportLayout = reportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDeleteChatBinding bind(@NonNull View rootView) {
    // Each lookup is cast to the type of its field, so a view of another class under that id fails
    // here with ClassCastException during binding rather than at first use. The root itself must
    // be a LinearLayout.
    return new DialogDeleteChatBinding((LinearLayout) rootView,
        (TextView) ViewBindings.findChildViewById(rootView, R.id.block),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.block_layout),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.cancel),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.follow_icon),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.follow_layout),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.follower),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.new_group_chat_layout),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.report),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.report_layout));
  }
}
