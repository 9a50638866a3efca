/*
 * Wraps the chat tab layout. inflate builds fragment_chat_list, looks up ten child views by id
 * beneath the root, and passes them with the root ConstraintLayout to the constructor, which
 * stores each in a public field. Callers then reach the ad, the friends row, the icons, the red
 * dots and the list container through those fields, and getRoot returns the root for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.google.android.gms.ads.AdView;
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

/**
 * The chat tab (fragment_chat_list): an ad and its container, the party panel, the top friends
 * row, three icons (people, add friend, new group), the new-friend and activity red dots, and the
 * container the conversation list goes into.
 */
public final class HorizontalListBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final UniHorizontalRecyclerView horizontalList;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView tvRedDot;

  @NonNull
  public final TextView activityRedDot;

  @NonNull
  public final FrameLayout chatListRv;

  /**
   * Several parameters share a type: three ImageViews, two TextViews, two FrameLayouts, and panel
   * plus the root as ConstraintLayouts. Only position keeps these apart, so the order must stay in
   * step with inflate.
   */
  public HorizontalListBinding4(@NonNull ConstraintLayout rootView, @NonNull AdView adView, @NonNull FrameLayout adContainer, @NonNull ConstraintLayout panel, @NonNull UniHorizontalRecyclerView horizontalList, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull TextView tvRedDot, @NonNull TextView activityRedDot, @NonNull FrameLayout chatListRv) {
    this.rootView = rootView;
    this.adView = adView;
    this.adContainer = adContainer;
    this.panel = panel;
    this.horizontalList = horizontalList;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.tvRedDot = tvRedDot;
    this.activityRedDot = activityRedDot;
    this.chatListRv = chatListRv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that the inflater can build LayoutParams from the root's layout
    // attributes. Attaching is done by hand below, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup is cast to its widget type, so a view of another class under one of these ids
    // throws ClassCastException. A missing id yields null, which is stored without a check.
    return new HorizontalListBinding4((ConstraintLayout) root,
        (AdView) ViewBindings.findChildViewById(root, R.id.ad_view),
        (FrameLayout) ViewBindings.findChildViewById(root, R.id.ad_container),
        (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.panel),
        (UniHorizontalRecyclerView) ViewBindings.findChildViewById(root, R.id.horizontal_list),
        (ImageView) ViewBindings.findChildViewById(root, R.id.icon_one),
        (ImageView) ViewBindings.findChildViewById(root, R.id.icon_two),
        (ImageView) ViewBindings.findChildViewById(root, R.id.icon_three),
        (TextView) ViewBindings.findChildViewById(root, R.id.tv_red_dot),
        (TextView) ViewBindings.findChildViewById(root, R.id.activity_red_dot),
        (FrameLayout) ViewBindings.findChildViewById(root, R.id.chat_list_rv));
  }
}
