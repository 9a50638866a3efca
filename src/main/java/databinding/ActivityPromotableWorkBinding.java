/*
 * Binds the activity_promotable_work layout. Both inflate overloads end in bind, which only casts
 * the root to LinearLayout. The private constructor then finds the toolbar, tabs and pager by id
 * with View.findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_promotable_work: the promotable works screen: toolbar, the two type tabs and their pager.
 */
public final class ActivityPromotableWorkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The lookups happen here rather than in bind, so building an instance always means searching
   * this root.
   */
  private ActivityPromotableWorkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The ids are prefixed with promotable_work_, unlike the field names. findViewById also checks
    // the root itself and infers each result's type from the field, so a view of another class
    // throws ClassCastException.
    this.toolbar = rootView.findViewById(R.id.promotable_work_toolbar);
    this.tabs = rootView.findViewById(R.id.promotable_work_tabs);
    this.pager = rootView.findViewById(R.id.promotable_work_pager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotableWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotableWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the LinearLayout itself. The parent
    // only supplies layout parameters, and a null parent with attachToParent true throws below.
    View root = inflater.inflate(R.layout.activity_promotable_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotableWorkBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast throws.
    return new ActivityPromotableWorkBinding((LinearLayout) rootView);
  }
}
