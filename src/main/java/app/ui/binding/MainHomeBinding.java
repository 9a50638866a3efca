/*
 * Binds an inflated tree under a FrameLayout root into eighteen child fields, one of which is a
 * nested header binding. The only way in is the static bind, which runs the private constructor;
 * that constructor casts the root first, then fills each field with findViewById, so an absent id
 * simply leaves its field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrerio.uni.business.UniAvatarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Binding of activity_timeline_user, a user's profile page (UserTimelineActivity): the collapsing
 * header (headerView), the toolbar, the tabs and their pager, the blocked/banned hint and the
 * follow/chat row.
 */
public final class MainHomeBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final UserTimelineHeaderBinding headerView;
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final SmartRefreshLayout refreshLayout;
    /**
     * Typed ConstraintLayout, not a Toolbar widget; a view of another class at this id throws
     * ClassCastException on assignment.
     */
    @NonNull public final ConstraintLayout toolbar;
    @NonNull public final ImageView toolbarBack;
    @NonNull public final UniAvatarView toolbarAvatar;
    @NonNull public final TextView toolbarTitle;
    @NonNull public final ImageView more;
    @NonNull public final FrameLayout timelineUserTabContainer;
    @NonNull public final TabLayout toolbarTab;
    @NonNull public final ViewPager2 mainVpContainer;
    @NonNull public final LinearLayout timelineUserBlockHintArea;
    @NonNull public final ImageView timelineUserBlockHintIv;
    @NonNull public final TextView timelineUserBlockHintTv;
    @NonNull public final ConstraintLayout llFollowAndChat;
    @NonNull public final LinearLayout btnFollow;
    @NonNull public final TextView btnFollowTv;
    @NonNull public final LinearLayout btnChat;

    /**
     * Private, so bind is the single entry point; the generic findViewById infers each field's
     * type from its declaration.
     */
    private MainHomeBinding(View root) {
        // Cast first: a root that is not a FrameLayout fails here before any child is read.
        rootView = (FrameLayout) root;
        // The header_view subtree is handed whole to UserTimelineHeaderBinding.bind rather than
        // stored as a view.
        headerView = UserTimelineHeaderBinding.bind(root.findViewById(R.id.header_view));
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarBack = root.findViewById(R.id.toolbar_back);
        toolbarAvatar = root.findViewById(R.id.toolbar_avatar);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        more = root.findViewById(R.id.more);
        timelineUserTabContainer = root.findViewById(R.id.timeline_user_tab_container);
        toolbarTab = root.findViewById(R.id.toolbar_tab);
        mainVpContainer = root.findViewById(R.id.main_vp_container);
        timelineUserBlockHintArea = root.findViewById(R.id.timeline_user_block_hint_area);
        timelineUserBlockHintIv = root.findViewById(R.id.timeline_user_block_hint_iv);
        timelineUserBlockHintTv = root.findViewById(R.id.timeline_user_block_hint_tv);
        llFollowAndChat = root.findViewById(R.id.ll_follow_and_chat);
        btnFollow = root.findViewById(R.id.btn_follow);
        btnFollowTv = root.findViewById(R.id.btn_follow_tv);
        btnChat = root.findViewById(R.id.btn_chat);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes an already-inflated tree; nothing is inflated or attached here.
     */
    @NonNull
    public static MainHomeBinding bind(@NonNull View root) {
        return new MainHomeBinding(root);
    }
}
