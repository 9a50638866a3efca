/*
 * Wraps one party_room_list_top_tab_item view: a FrameLayout root and its title TextView. Only the
 * three-argument inflate builds one; it passes the inflated root and its child straight to the
 * constructor.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/** One tab of the party hall's room list (party_room_list_top_tab_item): its title. */
public final class PartyRoomListTopTabItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private PartyRoomListTopTabItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyRoomListTopTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the root is added to it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.party_room_list_top_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to FrameLayout, and text_view is found under it with findViewById.
    return new PartyRoomListTopTabItemBinding((FrameLayout) root, root.findViewById(R.id.text_view));
  }
}
