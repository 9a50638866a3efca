package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout;
import com.cyrerio.uni.business.party.partyactivity.view.PartyChatLayout;
import com.cyrerio.uni.business.party.partyactivity.view.PartyRecyclerView;

/**
 * Holds typed references to the views of one party chat layout so callers avoid repeated view
 * lookups. Every field is final and set once in the constructor.
 */
public final class PartyChatBinding implements ViewBinding {
  @NonNull
  public final PartyChatLayout chatLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final PartyRecyclerView recyclerView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final AppCompatImageView emojiImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final PartyAvatarLayout avatarLayout;

  @NonNull
  public final AppCompatImageView inviteImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatTextView joinText;

  @NonNull
  public final FrameLayout container;

  /**
   * A second PartyChatLayout separate from the root, so code must not assume chatLayout and
   * chatOverlay are the same view.
   */
  @NonNull
  public final PartyChatLayout chatOverlay;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final TextView hintText;

  /**
   * The constructor does no lookups or null checks; the caller must pass views from one inflated
   * tree, with the root first.
   */
  public PartyChatBinding(@NonNull PartyChatLayout rootView, @NonNull ImageView backImage,
      @NonNull PartyRecyclerView recyclerView, @NonNull ImageView closeImage,
      @NonNull ImageView sendImage, @NonNull AppCompatImageView emojiImage,
      @NonNull TextView titleText, @NonNull TextView nameText,
      @NonNull LinearLayout bottomBar, @NonNull ImageView moreImage,
      @NonNull PartyAvatarLayout avatarLayout, @NonNull AppCompatImageView inviteImage,
      @NonNull TextView countText, @NonNull AppCompatTextView joinText,
      @NonNull FrameLayout container, @NonNull PartyChatLayout chatOverlay,
      @NonNull ImageView micImage, @NonNull TextView hintText) {
    this.chatLayout = rootView;
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.closeImage = closeImage;
    this.sendImage = sendImage;
    this.emojiImage = emojiImage;
    this.titleText = titleText;
    this.nameText = nameText;
    this.bottomBar = bottomBar;
    this.moreImage = moreImage;
    this.avatarLayout = avatarLayout;
    this.inviteImage = inviteImage;
    this.countText = countText;
    this.joinText = joinText;
    this.container = container;
    this.chatOverlay = chatOverlay;
    this.micImage = micImage;
    this.hintText = hintText;
  }

  /**
   * Returns chatLayout, the root passed to the constructor, not chatOverlay.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return chatLayout;
  }

}
