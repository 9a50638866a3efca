/*
 * Binds the activity_promote_data layout. inflate inflates the layout with no parent and passes
 * the LinearLayout root to the private constructor. The constructor looks up all twenty-two
 * children by id with View.findViewById and stores them in final fields. There is no bind method
 * and no overload taking a parent, so inflate is the only way to obtain an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of activity_promote_data: a promoted work (cover, title, time, counts, the promoting and
 * viewed labels), the voucher it used (value, start and end) and the promotion's results.
 */
public final class ActivityPromoteDataBinding implements ViewBinding {
  /**
   * getRoot returns this same object typed as View.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed by its fully qualified name, since this class does not import it.
   */
  @NonNull
  public final com.cyrerio.compat.BaseToolbar toolbar;

  @NonNull
  public final ImageView ivPromotionDataQuestion;

  @NonNull
  public final ImageView ivBudCover;

  @NonNull
  public final TextView tvBudTitle;

  @NonNull
  public final TextView tvBudTime;

  @NonNull
  public final ImageView ivPlayCount;

  @NonNull
  public final TextView playedTitle;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvPromoting;

  @NonNull
  public final TextView tvPromoteWorkViewed;

  @NonNull
  public final ImageView ivPromoteWorkBottomCover;

  @NonNull
  public final TextView tvBudPromoteVoucher;

  @NonNull
  public final TextView tvBudPromoteStartTime;

  @NonNull
  public final TextView tvBudPromoteEndTime;

  @NonNull
  public final TextView tvExposure;

  @NonNull
  public final ProgressBar progressBarExposure;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final TextView playedCount;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView commentCount;

  /**
   * Private; inflate passes the freshly inflated root, and every lookup runs against it in field
   * order.
   */
  private ActivityPromoteDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById checks the root and its descendants, and each result's type is inferred from
    // the field, so a view of another class under an id throws ClassCastException.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.ivPromotionDataQuestion = rootView.findViewById(R.id.iv_promotion_data_question);
    this.ivBudCover = rootView.findViewById(R.id.iv_bud_cover);
    this.tvBudTitle = rootView.findViewById(R.id.tv_bud_title);
    this.tvBudTime = rootView.findViewById(R.id.tv_bud_time);
    this.ivPlayCount = rootView.findViewById(R.id.iv_play_count);
    this.playedTitle = rootView.findViewById(R.id.played_title);
    this.tvPlayCount = rootView.findViewById(R.id.tv_play_count);
    this.tvLikeCount = rootView.findViewById(R.id.tv_like_count);
    this.tvCommentCount = rootView.findViewById(R.id.tv_comment_count);
    this.tvPromoting = rootView.findViewById(R.id.tv_promoting);
    this.tvPromoteWorkViewed = rootView.findViewById(R.id.tv_promote_work_viewed);
    this.ivPromoteWorkBottomCover = rootView.findViewById(R.id.iv_promote_work_bottom_cover);
    this.tvBudPromoteVoucher = rootView.findViewById(R.id.tv_bud_promote_voucher);
    this.tvBudPromoteStartTime = rootView.findViewById(R.id.tv_bud_promote_start_time);
    this.tvBudPromoteEndTime = rootView.findViewById(R.id.tv_bud_promote_end_time);
    this.tvExposure = rootView.findViewById(R.id.tv_exposure);
    // The only ProgressBar among the fields; the others are text and image views.
    this.progressBarExposure = rootView.findViewById(R.id.progress_bar_exposure);
    this.tvViews = rootView.findViewById(R.id.tv_views);
    this.playedCount = rootView.findViewById(R.id.played_count);
    this.likedCount = rootView.findViewById(R.id.liked_count);
    this.commentCount = rootView.findViewById(R.id.comment_count);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoteDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's root element to be a LinearLayout.
    return new ActivityPromoteDataBinding((LinearLayout) inflater.inflate(R.layout.activity_promote_data, null, false));
  }
}
