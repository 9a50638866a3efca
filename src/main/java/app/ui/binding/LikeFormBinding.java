/*
 * Holds the views of a comment bar with a ConstraintLayout root. These are a reply EditText and
 * send button, a UniLikeView in a LinearLayout area with a like count, and edit and share buttons
 * with a share count. bind looks up each child with ViewBindings.findChildViewById and passes the
 * results straight to the constructor, in constructor order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.common.widget.UniLikeView;

import androidx.viewbinding.ViewBinding;

/**
 * The bottom comment bar (view_bottom_comment): the reply input with its send button, the like
 * view with its count, and the edit and share buttons with the share count.
 */
public final class LikeFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editReplyContent;

  @NonNull
  public final UniLikeView like;

  @NonNull
  public final LinearLayout likeArea;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView btnReplySend;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnShare;

  /**
   * The argument order must match the field list.
   */
  public LikeFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editReplyContent, @NonNull UniLikeView like, @NonNull LinearLayout likeArea, @NonNull TextView likeCount, @NonNull TextView shareCount, @NonNull TextView btnReplySend, @NonNull ImageView btnEdit, @NonNull ImageView btnShare) {
    this.rootView = rootView;
    this.editReplyContent = editReplyContent;
    this.like = like;
    this.likeArea = likeArea;
    this.likeCount = likeCount;
    this.shareCount = shareCount;
    this.btnReplySend = btnReplySend;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFormBinding bind(@NonNull View rootView) {
    // Each lookup result is cast to the type of its parameter, so a view of another type throws
    // ClassCastException. A null result passes the cast, and no exception here names a missing id.
    // The root cast is the first argument, so it is evaluated before any lookup.
    return new LikeFormBinding((ConstraintLayout) rootView,
        (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_reply_content),
        (UniLikeView) ViewBindings.findChildViewById(rootView, R.id.like),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.like_area),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.like_count),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.share_count),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_reply_send),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_edit),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_share));
  }
}
