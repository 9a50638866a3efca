package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.business.UniAvatarView2;

/**
 * The party hall's screen (activity_party_main): its pages' frame, back, and the toolbar's create
 * button or, for a user who has a room, the entry to it with the host's avatar. The activity looks
 * the views up.
 */
public final class ActivityPartyMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final UniAvatarView2 ivPartyChatToolbarMyRoom;

  @NonNull
  public final ImageView toolbarBtnCreatePartyRoom;

  @NonNull
  public final ConstraintLayout toolbarBtnMyPartyRoom;

  public ActivityPartyMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivBack, @NonNull UniAvatarView2 ivPartyChatToolbarMyRoom,
      @NonNull ImageView toolbarBtnCreatePartyRoom, @NonNull ConstraintLayout toolbarBtnMyPartyRoom) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivPartyChatToolbarMyRoom = ivPartyChatToolbarMyRoom;
    this.toolbarBtnCreatePartyRoom = toolbarBtnCreatePartyRoom;
    this.toolbarBtnMyPartyRoom = toolbarBtnMyPartyRoom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
