/*
 * Binds activity_inventory. inflate builds the LinearLayoutCompat root, optionally under a parent,
 * and bind finds the ad banner, a pager, a list and the toolbar by id and stores them in public
 * fields. getRoot returns the root.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.cyrerio.compat.BaseToolbar;

public final class ToolbarAdListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final BaseToolbar toolbar;

  public ToolbarAdListBinding(@NonNull LinearLayoutCompat rootView, @NonNull AdView adView,
      @NonNull ViewPager2 pager, @NonNull RecyclerView list, @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.pager = pager;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree that gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only LayoutParams here. Adding the view happens below and requires a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.activity_inventory, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ToolbarAdListBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayoutCompat and each result to its parameter type. A wrong type
    // throws ClassCastException, and a missing id gives null.
    return new ToolbarAdListBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.pager), rootView.findViewById(R.id.list), rootView.findViewById(R.id.toolbar));
  }
}
