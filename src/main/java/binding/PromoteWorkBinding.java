/*
 * Binds activity_promote_work. Either inflate overload inflates the layout and passes its root to
 * bind, which casts it to LinearLayout and hands it to the private constructor. The constructor
 * does every findViewById itself, so all thirteen fields are set once from that root and never
 * change.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Views of activity_promote_work: the promote-a-work screen: the work's cover, title, time and counts, the voucher list with its "more" link, and the promote button.
 */
public final class PromoteWorkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Several field names keep a Bud prefix while their ids use promote_work_: ivBudCover is read
   * from promote_work_cover and tvBudTitle from promote_work_title, so when changing the layout,
   * look fields up by id.
   */
  @NonNull
  public final ImageView ivBudCover;

  @NonNull
  public final ImageView ivPromoteWorkBottomCover;

  @NonNull
  public final TextView tvPromoteWorkViewed;

  @NonNull
  public final TextView tvBudTitle;

  @NonNull
  public final TextView tvBudTime;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvBudPromoteVoucherMore;

  /**
   * Holds the voucher list, which is read from promote_work_voucher_list.
   */
  @NonNull
  public final UniListView listView;

  @NonNull
  public final TextView tvPromoteWorkBtn;

  /**
   * Private and takes only the root; because the lookups run here, every instance, whether made
   * through bind or inflate, has run all of them.
   */
  private PromoteWorkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.promote_work_toolbar);
    this.ivBudCover = rootView.findViewById(R.id.promote_work_cover);
    this.ivPromoteWorkBottomCover = rootView.findViewById(R.id.promote_work_bottom_cover);
    this.tvPromoteWorkViewed = rootView.findViewById(R.id.promote_work_viewed);
    this.tvBudTitle = rootView.findViewById(R.id.promote_work_title);
    this.tvBudTime = rootView.findViewById(R.id.promote_work_time);
    this.tvCommentCount = rootView.findViewById(R.id.promote_work_comment_count);
    this.tvLikeCount = rootView.findViewById(R.id.promote_work_like_count);
    this.tvPlayCount = rootView.findViewById(R.id.promote_work_play_count);
    this.tvBudPromoteVoucherMore = rootView.findViewById(R.id.promote_work_voucher_more);
    this.listView = rootView.findViewById(R.id.promote_work_voucher_list);
    this.tvPromoteWorkBtn = rootView.findViewById(R.id.promote_work_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoteWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoteWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the layout's root rather than the
    // parent, which inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_promote_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoteWorkBinding bind(@NonNull View rootView) {
    return new PromoteWorkBinding((LinearLayout) rootView);
  }
}
