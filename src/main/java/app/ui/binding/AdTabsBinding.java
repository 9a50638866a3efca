/*
 * Binds a layout with an AdView, a ViewPager2, a TabLayout, a toolbar and an icon under a
 * ConstraintLayout root. inflate creates it with no parent and fetches each child through find,
 * which throws a NullPointerException naming any missing id, so a returned binding holds every
 * view. Java evaluates the arguments left to right, so when several views are missing, the first
 * in ad_view, pager, tabs, toolbar, icon order is the one reported.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.cyrerio.compat.BaseToolbar;

public final class AdTabsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AdView adView;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final BaseToolbar toolbar;
    @NonNull
    public final ImageView icon;

    public AdTabsBinding(@NonNull ConstraintLayout root, @NonNull AdView adView, @NonNull ViewPager2 pager,
                         @NonNull TabLayout tabs, @NonNull BaseToolbar toolbar, @NonNull ImageView icon) {
        this.root = root;
        this.adView = adView;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.icon = icon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

  @NonNull
  public static AdTabsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.cyrerio.uni.R.layout.activity_ad_tabs, null, false);
    return new AdTabsBinding((ConstraintLayout) root, find(root, com.cyrerio.uni.R.id.ad_view),
        find(root, com.cyrerio.uni.R.id.pager), find(root, com.cyrerio.uni.R.id.tabs),
        find(root, com.cyrerio.uni.R.id.toolbar), find(root, com.cyrerio.uni.R.id.icon));
  }

  /**
   * T is inferred from the constructor parameter each call fills, so the unchecked cast is only
   * checked at that call site, which throws ClassCastException if the view has another type.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
