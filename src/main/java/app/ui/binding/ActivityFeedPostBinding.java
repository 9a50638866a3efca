/*
 * Ties the post editor layout to typed fields: inflate turns R.layout.activity_feed_post into a
 * view tree, bind looks up twenty required children by id under that root, and the constructor
 * stores them with the root in public final fields. Lookups run in a fixed order and stop at the
 * first absent view, whose resource name goes into a NullPointerException, so a binding returned
 * by bind never holds a null child. The root must be a LinearLayout because bind casts it. Nothing
 * is shared between instances; each call builds a new binding over the given tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.common.widget.UniInputPanel;
import com.cyrerio.uni.business.feed.vote.FeedVoteView;
import com.cyrerio.uni.business.profile.bio.UniEditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The post editor: close and post, the text with its counter and clear icon, topic suggestions, pictures, videos, the vote card, the bud card and the input panel.
 */
public final class ActivityFeedPostBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root with its LinearLayout
   * type either way; both give the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final UniEditText etPost;

  @NonNull
  public final TextView tvPostCount;

  @NonNull
  public final ImageView descDeleteAll;

  @NonNull
  public final RecyclerView rvHashtag;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final FeedVoteView feedVote;

  @NonNull
  public final ConstraintLayout budArea;

  @NonNull
  public final ImageView ivBud;

  @NonNull
  public final ImageView ivRemoveBud;

  @NonNull
  public final TextView tvAddWork;

  @NonNull
  public final LinearLayout budInfoArea;

  @NonNull
  public final TextView tvBudName;

  @NonNull
  public final UniAvatarView2 budAvatar;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvPlayed;

  @NonNull
  public final UniInputPanel inputMenu;

  /**
   * Public, so a binding can also be built from views the caller already holds; in that case none
   * of bind's checks run and the arguments are stored as given.
   */
  public ActivityFeedPostBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvPost, @NonNull UniEditText etPost, @NonNull TextView tvPostCount, @NonNull ImageView descDeleteAll, @NonNull RecyclerView rvHashtag, @NonNull RecyclerView rvImage, @NonNull RecyclerView rvVideo, @NonNull FeedVoteView feedVote, @NonNull ConstraintLayout budArea, @NonNull ImageView ivBud, @NonNull ImageView ivRemoveBud, @NonNull TextView tvAddWork, @NonNull LinearLayout budInfoArea, @NonNull TextView tvBudName, @NonNull UniAvatarView2 budAvatar, @NonNull TextView tvCreatorName, @NonNull TextView tvPlaying, @NonNull TextView tvPlayed, @NonNull UniInputPanel inputMenu) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPost = tvPost;
    this.etPost = etPost;
    this.tvPostCount = tvPostCount;
    this.descDeleteAll = descDeleteAll;
    this.rvHashtag = rvHashtag;
    this.rvImage = rvImage;
    this.rvVideo = rvVideo;
    this.feedVote = feedVote;
    this.budArea = budArea;
    this.ivBud = ivBud;
    this.ivRemoveBud = ivRemoveBud;
    this.tvAddWork = tvAddWork;
    this.budInfoArea = budInfoArea;
    this.tvBudName = tvBudName;
    this.budAvatar = budAvatar;
    this.tvCreatorName = tvCreatorName;
    this.tvPlaying = tvPlaying;
    this.tvPlayed = tvPlayed;
    this.inputMenu = inputMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared to return LinearLayout rather than View, which narrows the ViewBinding return type
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityFeedPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout's root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, but
    // attaching is left to the next step so the layout root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_feed_post, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static ActivityFeedPostBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that after a break it still holds the id whose lookup
    // failed, which the code after the block turns into a name.
    int id;
    missingId: {
      // Lookups follow the field order, from iv_close to input_menu; for example, if bud_area is
      // absent, the nine earlier lookups have succeeded, id was just set to R.id.bud_area, and the
      // break carries that id to the error message.
      id = R.id.iv_close;
      // findChildViewById searches the children of rootView, so the root itself is never one of
      // the returned views.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }
      id = R.id.et_post;
      UniEditText etPost = ViewBindings.findChildViewById(rootView, id);
      if (etPost == null) {
        break missingId;
      }
      id = R.id.tv_post_count;
      TextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }
      id = R.id.desc_delete_all;
      ImageView descDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (descDeleteAll == null) {
        break missingId;
      }
      id = R.id.rv_hashtag;
      RecyclerView rvHashtag = ViewBindings.findChildViewById(rootView, id);
      if (rvHashtag == null) {
        break missingId;
      }
      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }
      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }
      id = R.id.feed_vote;
      FeedVoteView feedVote = ViewBindings.findChildViewById(rootView, id);
      if (feedVote == null) {
        break missingId;
      }
      id = R.id.bud_area;
      ConstraintLayout budArea = ViewBindings.findChildViewById(rootView, id);
      if (budArea == null) {
        break missingId;
      }
      id = R.id.iv_bud;
      ImageView ivBud = ViewBindings.findChildViewById(rootView, id);
      if (ivBud == null) {
        break missingId;
      }
      id = R.id.iv_remove_bud;
      ImageView ivRemoveBud = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveBud == null) {
        break missingId;
      }
      id = R.id.tv_add_work;
      TextView tvAddWork = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWork == null) {
        break missingId;
      }
      id = R.id.bud_info_area;
      LinearLayout budInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (budInfoArea == null) {
        break missingId;
      }
      id = R.id.tv_bud_name;
      TextView tvBudName = ViewBindings.findChildViewById(rootView, id);
      if (tvBudName == null) {
        break missingId;
      }
      id = R.id.bud_avatar;
      UniAvatarView2 budAvatar = ViewBindings.findChildViewById(rootView, id);
      if (budAvatar == null) {
        break missingId;
      }
      id = R.id.tv_creator_name;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }
      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }
      id = R.id.tv_played;
      TextView tvPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayed == null) {
        break missingId;
      }
      id = R.id.input_menu;
      UniInputPanel inputMenu = ViewBindings.findChildViewById(rootView, id);
      if (inputMenu == null) {
        break missingId;
      }
      // Reached only when all twenty lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityFeedPostBinding((LinearLayout) rootView, ivClose, tvPost, etPost, tvPostCount, descDeleteAll, rvHashtag, rvImage, rvVideo, feedVote, budArea, ivBud, ivRemoveBud, tvAddWork, budInfoArea, tvBudName, budAvatar, tvCreatorName, tvPlaying, tvPlayed, inputMenu);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with something
    // like id/bud_area rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
