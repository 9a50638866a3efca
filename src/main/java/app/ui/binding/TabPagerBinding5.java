/*
 * Binds fragment_feed into typed fields for its icons, count badges, tab layout, pager and post
 * button. Both inflate overloads create the tree and pass its root to bind. bind checks every
 * required child in a fixed order before building the binding, so a caller gets all eight children
 * or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The feed page: the feedback, notification and new-friend icons with their badges, the following/for-you/new tabs and pager, and the post button.
 */
public final class TabPagerBinding5 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final TextView notificationCountBadge;

  @NonNull
  public final ImageView ivNewFriend;

  @NonNull
  public final TextView friendsCountBadge;

  @NonNull
  public final TabLayout featureTab;

  @NonNull
  public final ViewPager2 featurePager;

  @NonNull
  public final ImageView postSend;

  public TabPagerBinding5(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFeedback, @NonNull ImageView ivNotification, @NonNull TextView notificationCountBadge, @NonNull ImageView ivNewFriend, @NonNull TextView friendsCountBadge, @NonNull TabLayout featureTab, @NonNull ViewPager2 featurePager, @NonNull ImageView postSend) {
    this.rootView = rootView;
    this.ivFeedback = ivFeedback;
    this.ivNotification = ivNotification;
    this.notificationCountBadge = notificationCountBadge;
    this.ivNewFriend = ivNewFriend;
    this.friendsCountBadge = friendsCountBadge;
    this.featureTab = featureTab;
    this.featurePager = featurePager;
    this.postSend = postSend;
  }

  /**
   * Returns ConstraintLayout instead of View. This narrower return type still satisfies
   * ViewBinding and spares callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params without attaching.
    // addView then attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static TabPagerBinding5 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // still names that view for the throw below. The return is reached only if all eight lookups
    // succeed.
    missingId: {
      id = R.id.iv_feedback;
      // findChildViewById is generic, so the result is cast to the variable's type here. A view
      // with this id but another class throws ClassCastException instead of yielding null.
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }
      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }
      id = R.id.notification_count_badge;
      TextView notificationCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountBadge == null) {
        break missingId;
      }
      id = R.id.iv_new_friend;
      ImageView ivNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivNewFriend == null) {
        break missingId;
      }
      id = R.id.friends_count_badge;
      TextView friendsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (friendsCountBadge == null) {
        break missingId;
      }
      id = R.id.feature_tab;
      TabLayout featureTab = ViewBindings.findChildViewById(rootView, id);
      if (featureTab == null) {
        break missingId;
      }
      id = R.id.feature_pager;
      ViewPager2 featurePager = ViewBindings.findChildViewById(rootView, id);
      if (featurePager == null) {
        break missingId;
      }
      id = R.id.post_send;
      ImageView postSend = ViewBindings.findChildViewById(rootView, id);
      if (postSend == null) {
        break missingId;
      }
      // The root cast happens last, after every child is found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new TabPagerBinding5((ConstraintLayout) rootView, ivFeedback, ivNotification, notificationCountBadge, ivNewFriend, friendsCountBadge, featureTab, featurePager, postSend);
    }
    // For example, with feature_tab absent the first five lookups succeed, id holds
    // R.id.feature_tab, and the message ends with a resource name of the form
    // package:id/feature_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
