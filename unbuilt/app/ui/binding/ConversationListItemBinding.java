package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.c0_2;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView;
import com.cyrerio.uni.business.UniAvatarView2;

/**
 * Only the root is kept; every child looked up in inflate is checked and then dropped, so callers
 * must find children again by ID.
 */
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
    // The inflated root is built with no parent and never attached, so the caller is responsible
    // for adding it to a hierarchy and the layout params are not resolved against one.
    View root = inflater.inflate(
        R.layout.rc_conversationlist_item_compat, null, false);
    // Holds the ID last looked up, so after a break it names the child that was missing.
    int id;
    // Every listed child must exist; the first missing one is reported by name.
    missingId: {
      id = R.id.content_cl;
      ConstraintLayout contentCl = (ConstraintLayout) c0_2.p(id, root);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.playing_text_area;
      LinearLayout playingTextArea = (LinearLayout) c0_2.p(id, root);
      if (playingTextArea == null) {
        break missingId;
      }

      id = R.id.playing_tv;
      TextView playingTv = (TextView) c0_2.p(id, root);
      if (playingTv == null) {
        break missingId;
      }

      id = R.id.rc_conversation_content;
      TextView rcConversationContent = (TextView) c0_2.p(id, root);
      if (rcConversationContent == null) {
        break missingId;
      }

      id = R.id.rc_conversation_date;
      TextView rcConversationDate = (TextView) c0_2.p(id, root);
      if (rcConversationDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, before the remaining children are checked.
      ConstraintLayout rootView = (ConstraintLayout) root;

      id = R.id.rc_conversation_no_disturb;
      ImageView rcConversationNoDisturb = (ImageView) c0_2.p(id, root);
      if (rcConversationNoDisturb == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait;
      UniAvatarView rcConversationPortrait = (UniAvatarView) c0_2.p(id, root);
      if (rcConversationPortrait == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait_custom;
      UniAvatarView2 rcConversationPortraitCustom = (UniAvatarView2) c0_2.p(id, root);
      if (rcConversationPortraitCustom == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait_rl;
      RelativeLayout rcConversationPortraitRl = (RelativeLayout) c0_2.p(id, root);
      if (rcConversationPortraitRl == null) {
        break missingId;
      }

      id = R.id.rc_conversation_read_receipt;
      ImageView rcConversationReadReceipt = (ImageView) c0_2.p(id, root);
      if (rcConversationReadReceipt == null) {
        break missingId;
      }

      id = R.id.rc_conversation_title;
      TextView rcConversationTitle = (TextView) c0_2.p(id, root);
      if (rcConversationTitle == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread;
      RelativeLayout rcConversationUnread = (RelativeLayout) c0_2.p(id, root);
      if (rcConversationUnread == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_bg;
      ImageView rcConversationUnreadBg = (ImageView) c0_2.p(id, root);
      if (rcConversationUnreadBg == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_count;
      TextView rcConversationUnreadCount = (TextView) c0_2.p(id, root);
      if (rcConversationUnreadCount == null) {
        break missingId;
      }

      id = R.id.room_iv;
      LitCornerImageView roomIv = (LitCornerImageView) c0_2.p(id, root);
      if (roomIv == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) c0_2.p(id, root);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.verified;
      ImageView verified = (ImageView) c0_2.p(id, root);
      if (verified == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a non-null view.
      return new ConversationListItemBinding(rootView);
    }
    // Turns the numeric ID into its full resource name so the message says which child is missing.
    String missingId = root.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, not by returning null, so callers
    // never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
