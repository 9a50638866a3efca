/*
 * Inflates the vote option layout and binds its three required children, an ImageView and two
 * TextViews, under a ConstraintLayout root. Both inflate overloads end in bind, which checks each
 * id in turn and then either builds the binding or throws. getRoot is narrowed to return
 * ConstraintLayout, so callers can use constraint APIs on the root without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * One vote option row: the share bar behind the option text and its percentage.
 */
public final class ImageContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVotePercentage;

  @NonNull
  public final TextView tvVoteName;

  @NonNull
  public final TextView tvPercentage;

  public ImageContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVotePercentage, @NonNull TextView tvVoteName, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.ivVotePercentage = ivVotePercentage;
    this.tvVoteName = tvVoteName;
    this.tvPercentage = tvPercentage;
  }

  /**
   * This covariant override narrows View to ConstraintLayout and still satisfies the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's XML layout_ attributes are not applied
    // until some container supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done with addView below so that bind
    // receives the item's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_feed_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static ImageContentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_vote_percentage and tv_vote_name exist but tv_percentage does not, id equals
    // R.id.tv_percentage at the break and the thrown message names that resource.
    missingId: {
      id = R.id.iv_vote_percentage;
      ImageView ivVotePercentage = ViewBindings.findChildViewById(rootView, id);
      if (ivVotePercentage == null) {
        break missingId;
      }
      id = R.id.tv_vote_name;
      TextView tvVoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteName == null) {
        break missingId;
      }
      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }
      // Runs only after all three children were found. A root that is not a ConstraintLayout then
      // throws ClassCastException.
      return new ImageContentBinding((ConstraintLayout) rootView, ivVotePercentage, tvVoteName, tvPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
