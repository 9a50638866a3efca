/*
 * Inflates fragment_party_chat and binds twenty children under a PartyChatLayout root. inflate
 * hands the new tree to bind, which checks one id at a time in constructor order, reusing a single
 * id and view variable, and casts each found view explicitly to its field type. Several fields are
 * named apart from their ids, so the id is given beside each field and must be kept in step when
 * either side is renamed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout;
import com.cyrerio.uni.business.party.partyactivity.view.PartyChatLayout;
import com.cyrerio.uni.business.party.partyactivity.view.PartyRecyclerView;

public final class PartyChatBinding implements ViewBinding {
  /**
   * The root, returned by getRoot; chatOverlay further down is a second PartyChatLayout found by
   * id party_chat_overlay.
   */
  @NonNull
  public final PartyChatLayout chatLayout;

  /**
   * From id party_back.
   */
  @NonNull
  public final ImageView backImage;

  /**
   * From id party_chat_list.
   */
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

  /**
   * From id party_id_desc.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * From id party_mic.
   */
  @NonNull
  public final ImageView moreImage;

  /**
   * From id party_mic_layout.
   */
  @NonNull
  public final PartyAvatarLayout avatarLayout;

  /**
   * From id party_mute_switch.
   */
  @NonNull
  public final AppCompatImageView inviteImage;

  /**
   * From id party_online_count.
   */
  @NonNull
  public final TextView countText;

  /**
   * From id party_follow.
   */
  @NonNull
  public final AppCompatTextView joinText;

  /**
   * From id party_container.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PartyChatLayout chatOverlay;

  /**
   * From id party_mic_image.
   */
  @NonNull
  public final ImageView micImage;

  /**
   * From id party_new_hint.
   */
  @NonNull
  public final TextView hintText;

  /**
   * From id party_input_hint.
   */
  @NonNull
  public final TextView hideEditText;

  /**
   * From id party_room_name_edit.
   */
  @NonNull
  public final ImageView roomNameEdit;

  /**
   * From id party_edit_rule.
   */
  @NonNull
  public final TextView editRule;

  /**
   * Stores each argument as given, in the same order bind finds them; nothing is checked here, so
   * direct callers must pass real views of these types.
   */
  public PartyChatBinding(@NonNull PartyChatLayout rootView, @NonNull ImageView backImage,
      @NonNull PartyRecyclerView recyclerView, @NonNull ImageView closeImage,
      @NonNull ImageView sendImage, @NonNull AppCompatImageView emojiImage,
      @NonNull TextView titleText, @NonNull TextView nameText,
      @NonNull LinearLayout bottomBar, @NonNull ImageView moreImage,
      @NonNull PartyAvatarLayout avatarLayout, @NonNull AppCompatImageView inviteImage,
      @NonNull TextView countText, @NonNull AppCompatTextView joinText,
      @NonNull FrameLayout container, @NonNull PartyChatLayout chatOverlay,
      @NonNull ImageView micImage, @NonNull TextView hintText, @NonNull TextView hideEditText,
      @NonNull ImageView roomNameEdit, @NonNull TextView editRule) {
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
    this.hideEditText = hideEditText;
    this.roomNameEdit = roomNameEdit;
    this.editRule = editRule;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return chatLayout;
  }

  @NonNull
  public static PartyChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false because inflating with attach true would return parent instead of the new
    // tree, and bind needs the tree's own root; the addView below attaches instead, and throws
    // NullPointerException if attachToParent is true with a null parent. A given parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_party_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated fragment_party_chat tree; the first missing view throws with its resource
   * name.
   */
  @NonNull
  public static PartyChatBinding bind(@NonNull View rootView) {
    // id is set before every search so the message can name the id being looked for; view carries
    // each result from the search to its cast.
    int id;
    View view;
    id = R.id.party_back;
    // Searches the root's descendants for the id; a null result is the only sign of absence.
    view = ViewBindings.findChildViewById(rootView, id);
    // Worked case: if party_back is absent, no other id is searched and the message is the fixed
    // prefix plus the resource name from getResourceName, of the form <package>:id/party_back.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The cast comes after the null check, so a view of the wrong class raises ClassCastException
    // instead of the missing-view error.
    ImageView backImage = (ImageView) view;
    id = R.id.party_chat_list;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    PartyRecyclerView recyclerView = (PartyRecyclerView) view;
    id = R.id.party_close;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView closeImage = (ImageView) view;
    id = R.id.party_send;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView sendImage = (ImageView) view;
    id = R.id.party_emoji;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    AppCompatImageView emojiImage = (AppCompatImageView) view;
    id = R.id.party_title;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView titleText = (TextView) view;
    id = R.id.party_id_desc;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView nameText = (TextView) view;
    id = R.id.party_bottom_bar;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    LinearLayout bottomBar = (LinearLayout) view;
    // party_mic is read here for moreImage, while party_mic_image is read later for micImage, so
    // the two must not be swapped.
    id = R.id.party_mic;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView moreImage = (ImageView) view;
    id = R.id.party_mic_layout;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    PartyAvatarLayout avatarLayout = (PartyAvatarLayout) view;
    id = R.id.party_mute_switch;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    AppCompatImageView inviteImage = (AppCompatImageView) view;
    id = R.id.party_online_count;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView countText = (TextView) view;
    id = R.id.party_follow;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    AppCompatTextView joinText = (AppCompatTextView) view;
    id = R.id.party_container;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    FrameLayout container = (FrameLayout) view;
    // A second PartyChatLayout inside the root, distinct from the root itself.
    id = R.id.party_chat_overlay;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    PartyChatLayout chatOverlay = (PartyChatLayout) view;
    id = R.id.party_mic_image;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView micImage = (ImageView) view;
    id = R.id.party_new_hint;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView hintText = (TextView) view;
    id = R.id.party_input_hint;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView hideEditText = (TextView) view;
    id = R.id.party_room_name_edit;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView roomNameEdit = (ImageView) view;
    id = R.id.party_edit_rule;
    view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView editRule = (TextView) view;
    // Reached only after all twenty lookups; the root is cast to PartyChatLayout last, so a
    // missing child is reported before a root of another type throws ClassCastException.
    return new PartyChatBinding((PartyChatLayout) rootView, backImage, recyclerView, closeImage, sendImage, emojiImage, titleText, nameText, bottomBar, moreImage, avatarLayout, inviteImage, countText, joinText, container, chatOverlay, micImage, hintText, hideEditText, roomNameEdit, editRule);
  }
}
