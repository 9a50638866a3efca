/*
 * Binds a vote card layout: a constraint root holding the vote name, participant count, deadline,
 * a close icon and a recycler list of options. Both inflate overloads go through bind, which finds
 * each child by id in a fixed order and throws naming the first absent one. getRoot returns the
 * root typed as ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The vote card of a feed (FeedVoteView): title, participant count, deadline, close icon and the option list.
 */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvVoteName;

  @NonNull
  public final TextView tvParticipantCount;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final ImageView ivClose;

  /**
   * The list of options. Its adapter and layout manager are set by whoever uses this binding.
   */
  @NonNull
  public final RecyclerView rvVote;

  /**
   * All values are stored as given. bind is the path that checks them for presence first.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tvVoteName, @NonNull TextView tvParticipantCount, @NonNull TextView tvDeadline, @NonNull ImageView ivClose, @NonNull RecyclerView rvVote) {
    this.rootLayout = rootLayout;
    this.tvVoteName = tvVoteName;
    this.tvParticipantCount = tvParticipantCount;
    this.tvDeadline = tvDeadline;
    this.ivClose = ivClose;
    this.rvVote = rvVote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is added below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_feed_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.tv_vote_name;
      TextView tvVoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteName == null) {
        break missingId;
      }
      id = R.id.tv_participant_count;
      TextView tvParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantCount == null) {
        break missingId;
      }
      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.rv_vote;
      RecyclerView rvVote = ViewBindings.findChildViewById(rootView, id);
      if (rvVote == null) {
        break missingId;
      }
      // Only reached after all five children were found. The root is cast, so a root of another
      // type throws ClassCastException.
      return new RecyclerListBinding((ConstraintLayout) rootView, tvVoteName, tvParticipantCount, tvDeadline, ivClose, rvVote);
    }
    // Example: if tv_deadline is absent, id still equals R.id.tv_deadline and the exception text
    // ends with its resource name, package:id/tv_deadline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
