/*
 * Inflates a conversation list item layout and checks for seventeen required children before
 * returning a binding over its ConstraintLayout root. Each child is found by id and cast to its
 * expected class. The binding stores just the root; the lookups confirm that the inflated layout
 * has every expected child with the expected type. A missing id ends in a NullPointerException
 * naming it, and a present view of the wrong class ends in a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView;
import com.cyrerio.uni.business.UniAvatarView2;

public final class ConversationListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ConversationListItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no overload that takes a parent, so the item is always inflated with a null parent
    // and not attached. It gets LayoutParams only from whatever container adds it later.
    View root = inflater.inflate(
        R.layout.rc_conversationlist_item_compat, null, false);
    // id is set before each lookup, so after a break it identifies the child that was missing.
    int id;
    // Every listed child must exist; the first missing one is reported by name.
    missingId: {
      id = R.id.content_cl;
      // The cast runs before the null test. A null result passes any cast, so only a view that
      // exists with the wrong class fails here, and it fails with ClassCastException rather than
      // the message below.
      ConstraintLayout contentCl = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.playing_text_area;
      LinearLayout playingTextArea = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (playingTextArea == null) {
        break missingId;
      }

      id = R.id.playing_tv;
      TextView playingTv = (TextView) ViewBindings.findChildViewById(root, id);
      if (playingTv == null) {
        break missingId;
      }

      id = R.id.rc_conversation_content;
      TextView rcConversationContent = (TextView) ViewBindings.findChildViewById(root, id);
      if (rcConversationContent == null) {
        break missingId;
      }

      id = R.id.rc_conversation_date;
      TextView rcConversationDate = (TextView) ViewBindings.findChildViewById(root, id);
      if (rcConversationDate == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // only after the first five children were found; if one of those five is missing, the break
      // happens before this cast runs.
      ConstraintLayout rootView = (ConstraintLayout) root;

      id = R.id.rc_conversation_no_disturb;
      ImageView rcConversationNoDisturb = (ImageView) ViewBindings.findChildViewById(root, id);
      if (rcConversationNoDisturb == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait;
      // Both rc_conversation_portrait and rc_conversation_portrait_custom are required even though
      // they use different avatar view classes. Removing either one from the layout makes inflate
      // throw.
      UniAvatarView rcConversationPortrait = (UniAvatarView) ViewBindings.findChildViewById(root, id);
      if (rcConversationPortrait == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait_custom;
      UniAvatarView2 rcConversationPortraitCustom = (UniAvatarView2) ViewBindings.findChildViewById(root, id);
      if (rcConversationPortraitCustom == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait_rl;
      RelativeLayout rcConversationPortraitRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (rcConversationPortraitRl == null) {
        break missingId;
      }

      id = R.id.rc_conversation_read_receipt;
      ImageView rcConversationReadReceipt = (ImageView) ViewBindings.findChildViewById(root, id);
      if (rcConversationReadReceipt == null) {
        break missingId;
      }

      id = R.id.rc_conversation_title;
      TextView rcConversationTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (rcConversationTitle == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread;
      RelativeLayout rcConversationUnread = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (rcConversationUnread == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_bg;
      ImageView rcConversationUnreadBg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (rcConversationUnreadBg == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_count;
      TextView rcConversationUnreadCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (rcConversationUnreadCount == null) {
        break missingId;
      }

      id = R.id.room_iv;
      LitCornerImageView roomIv = (LitCornerImageView) ViewBindings.findChildViewById(root, id);
      if (roomIv == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.verified;
      ImageView verified = (ImageView) ViewBindings.findChildViewById(root, id);
      if (verified == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have returned non-null.
      return new ConversationListItemBinding(rootView);
    }
    // Example: if rc_conversation_title is absent, id still holds R.id.rc_conversation_title at
    // the break, so the thrown message ends with that resource's full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
