/*
 * Binds the profile page. Every view is looked up with findViewById inside the constructor, and
 * the profile header gets its own nested binding. Unlike the checked bindings, nothing here tests
 * for null: an id absent from the layout leaves its field null and does not throw. inflate is the
 * only way to create an instance, so the tree always comes freshly from fragment_timeline_me.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.ProfileHeaderBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView;

/**
 * View binding of fragment_timeline_me, the "me" page (read by MeTimelineFragment).
 * headerView is the profile header.
 */
public final class FragmentTimelineMeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final AppBarLayout appBarLayout;
    public final ProfileHeaderBinding headerView;
    public final Toolbar toolbar;
    public final UniAvatarView toolbarAvatar;
    public final TextView toolbarTitle;
    public final LinearLayout toolbarBalanceBar;
    public final TextView coinBalanceText;
    public final ImageView toolbarEventCenterBtn;
    public final ImageView setting;
    public final ImageView editAvatar;
    public final TabLayout toolbarTab;
    public final TextView createBoard;
    public final ViewPager2 mainVpContainer;

    /**
     * Private and called only from inflate, so the root passed in is always this layout's inflated
     * root.
     */
    private FragmentTimelineMeBinding(View root) {
        // The cast comes first, so a root that is not a FrameLayout fails before any lookup runs.
        rootView = (FrameLayout) root;
        refreshLayout = root.findViewById(R.id.refresh_layout);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        // The header is bound as a separate binding, rooted at the header_view child. Its inner
        // views are reached through headerView, not through fields of this class.
        headerView = ProfileHeaderBinding.bind(root.findViewById(R.id.header_view));
        toolbar = root.findViewById(R.id.toolbar);
        toolbarAvatar = root.findViewById(R.id.toolbar_avatar);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        toolbarBalanceBar = root.findViewById(R.id.toolbar_balance_bar);
        // The field name and the id differ: coinBalanceText holds the view with id
        // toolbar_balance_text.
        coinBalanceText = root.findViewById(R.id.toolbar_balance_text);
        toolbarEventCenterBtn = root.findViewById(R.id.toolbar_event_center_btn);
        setting = root.findViewById(R.id.setting);
        editAvatar = root.findViewById(R.id.edit_avatar);
        toolbarTab = root.findViewById(R.id.toolbar_tab);
        createBoard = root.findViewById(R.id.create_board);
        mainVpContainer = root.findViewById(R.id.main_vp_container);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentTimelineMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The root is attached by hand below so that the
        // constructor receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_timeline_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTimelineMeBinding(root);
    }
}
