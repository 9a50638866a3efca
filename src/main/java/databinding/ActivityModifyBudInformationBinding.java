/*
 * Gives typed access to the activity_modify_bud_information layout: a LinearLayout root and
 * seventeen children. inflate inflates with no parent and hands the root to bind. bind finds all
 * seventeen children in one loop over an id array and passes the resulting array to the private
 * constructor, which casts each entry by its index. The id array in bind and the indices in the
 * constructor must be kept in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.profile.bio.UniEditText;

/**
 * View binding of R.layout.activity_modify_bud_information, the screen that edits a work's name
 * and description (ModifyBudInfoActivity).
 */
public final class ActivityModifyBudInformationBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final BaseToolbar toolbar;
  @NonNull public final ImageView ivCover;
  @NonNull public final TextView ivPreview;
  @NonNull public final EditText editName;
  @NonNull public final TextView tvNameCount;
  @NonNull public final UniEditText editDescription;
  @NonNull public final TextView tvDescriptionCount;
  @NonNull public final ImageView deleteAll;
  @NonNull public final ImageView atAction;
  @NonNull public final ImageView topicAction;
  @NonNull public final ImageView linkAction;
  /**
   * Both dividers are typed View, so any view class under their ids fits and no cast is made.
   */
  @NonNull public final View dividerRecreate;
  @NonNull public final LinearLayout recreateArea;
  @NonNull public final SwitchCompat recreateSwitch;
  @NonNull public final View dividerDataAnalytics;
  @NonNull public final TextView tvDataAnalytics;
  @NonNull public final TextView btnDown;

  /**
   * v follows the ids array in bind: v[0] is the toolbar, v[5] the description field, v[13] the
   * switch and v[16] btnDown. Moving an id without moving its index here casts the wrong view,
   * throwing ClassCastException or silently swapping two views of the same type.
   */
  private ActivityModifyBudInformationBinding(@NonNull LinearLayout rootView, View[] v) {
    this.rootView = rootView;
    this.toolbar = (BaseToolbar) v[0];
    this.ivCover = (ImageView) v[1];
    this.ivPreview = (TextView) v[2];
    this.editName = (EditText) v[3];
    this.tvNameCount = (TextView) v[4];
    this.editDescription = (UniEditText) v[5];
    this.tvDescriptionCount = (TextView) v[6];
    this.deleteAll = (ImageView) v[7];
    this.atAction = (ImageView) v[8];
    this.topicAction = (ImageView) v[9];
    this.linkAction = (ImageView) v[10];
    this.dividerRecreate = v[11];
    this.recreateArea = (LinearLayout) v[12];
    this.recreateSwitch = (SwitchCompat) v[13];
    this.dividerDataAnalytics = v[14];
    this.tvDataAnalytics = (TextView) v[15];
    this.btnDown = (TextView) v[16];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyBudInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is standalone until the caller places it.
    return bind(inflater.inflate(R.layout.activity_modify_bud_information, null, false));
  }

  /** Looks up every view by id; a missing one throws naming its resource. */
  @NonNull
  public static ActivityModifyBudInformationBinding bind(@NonNull View rootView) {
    // Order matters: position i here becomes v[i] in the constructor.
    int[] ids = {
        R.id.toolbar, R.id.iv_cover, R.id.iv_preview, R.id.edit_name, R.id.tv_name_count,
        R.id.edit_description, R.id.tv_description_count, R.id.delete_all, R.id.at_action,
        R.id.topic_action, R.id.link_action, R.id.divider_recreate, R.id.recreate_area,
        R.id.recreate_switch, R.id.divider_data_analytics, R.id.tv_data_analytics, R.id.btn_down
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the root's children, not the root itself. The loop stops at the first miss, so
      // only the earliest missing id in this array is reported.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a LinearLayout, or this cast throws.
    return new ActivityModifyBudInformationBinding((LinearLayout) rootView, views);
  }
}
