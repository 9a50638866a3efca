/*
 * Binds the main screen's LinearLayout root to its page pager and its tab bar. inflate builds the
 * activity_main layout detached and looks up main_pager and main_tabs in that order. It either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrerio.uni.R;

/**
 * View holder for the main screen layout: the tab pages above the tab bar.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final TabLayout mainTabs;

  public MainActivityBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mainPager,
      @NonNull TabLayout mainTabs) {
    this.rootView = rootView;
    this.mainPager = mainPager;
    this.mainTabs = mainTabs;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    int id;
    // A null pager breaks out before the tab lookup, so id still holds R.id.main_pager when the
    // message is built below.
    missingId: {
      id = R.id.main_pager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(root, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.main_tabs;
      TabLayout mainTabs = ViewBindings.findChildViewById(root, id);
      if (mainTabs == null) {
        break missingId;
      }

      return new MainActivityBinding((LinearLayout) root, mainPager, mainTabs);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
