/*
 * Connects the topic page's layout to typed fields: inflate builds R.layout.activity_topic_detail
 * under an optional parent, bind looks up eleven required children under the root and the public
 * constructor stores them. The tab area holds both a TabLayout and a ComposeView, and bind
 * requires both, along with the pager and the empty image, so every one of them must be present in
 * the layout. A failed lookup ends bind with a NullPointerException carrying that view's resource
 * name; the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The topic page: back and share, topic name, view and collect counts with the collect button, the tabs of works and their pager, or the empty picture.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView viewsCount;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final TabLayout toolbarTab;

  @NonNull
  public final ComposeView composeTab;

  @NonNull
  public final ViewPager2 mainVpContainer;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Stores the arguments as given; calling it directly skips bind's null checks.
   */
  public ActivityTopicDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView ivShare, @NonNull TextView topicName, @NonNull TextView viewsCount, @NonNull TextView collectCount, @NonNull TextView btnCollect, @NonNull LinearLayout llTabContainer, @NonNull TabLayout toolbarTab, @NonNull ComposeView composeTab, @NonNull ViewPager2 mainVpContainer, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.back = back;
    this.ivShare = ivShare;
    this.topicName = topicName;
    this.viewsCount = viewsCount;
    this.collectCount = collectCount;
    this.btnCollect = btnCollect;
    this.llTabContainer = llTabContainer;
    this.toolbarTab = toolbarTab;
    this.composeTab = composeTab;
    this.mainVpContainer = mainVpContainer;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, the same object as the public rootView field.
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs, while a non-null
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup and read only after the labeled block, where it names the view that
    // was not found.
    int id;
    missingId: {
      // Order matters only for which view is reported: with back and iv_share present but
      // topic_name absent, id ends as R.id.topic_name.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }
      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }
      id = R.id.views_count;
      TextView viewsCount = ViewBindings.findChildViewById(rootView, id);
      if (viewsCount == null) {
        break missingId;
      }
      id = R.id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }
      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }
      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }
      id = R.id.toolbar_tab;
      TabLayout toolbarTab = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTab == null) {
        break missingId;
      }
      id = R.id.compose_tab;
      ComposeView composeTab = ViewBindings.findChildViewById(rootView, id);
      if (composeTab == null) {
        break missingId;
      }
      id = R.id.main_vp_container;
      ViewPager2 mainVpContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVpContainer == null) {
        break missingId;
      }
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }
      // Reached only if all eleven lookups succeeded; the cast of the root is the last step that
      // can fail.
      return new ActivityTopicDetailBinding((LinearLayout) rootView, back, ivShare, topicName, viewsCount, collectCount, btnCollect, llTabContainer, toolbarTab, composeTab, mainVpContainer, ivEmpty);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with, for
    // example, id/topic_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
