package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/**
 * Holds three lists and a frame under one root (view_label_selector): the header list, the left
 * and right lists, and the bottom layer behind them.
 */
public final class ThreeRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout workSelectorBottomLayer;

  @NonNull
  public final RecyclerView headerRecycler;

  @NonNull
  public final RecyclerView rightRecyclerView;

  @NonNull
  public final RecyclerView leftRecyclerView;

  /**
   * The lists are passed as header, left, right but stored as fields declared header, right, left.
   * All three share a type, so a misordered call still compiles.
   */
  public ThreeRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView headerRecycler, @NonNull RecyclerView leftRecyclerView,
      @NonNull RecyclerView rightRecyclerView, @NonNull FrameLayout workSelectorBottomLayer) {
    this.rootView = rootView;
    this.workSelectorBottomLayer = workSelectorBottomLayer;
    this.headerRecycler = headerRecycler;
    this.rightRecyclerView = rightRecyclerView;
    this.leftRecyclerView = leftRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeRecyclerBinding bind(@NonNull View rootView) {
    return new ThreeRecyclerBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.label_selector_header),
        rootView.findViewById(R.id.label_selector_left),
        rootView.findViewById(R.id.label_selector_right),
        rootView.findViewById(R.id.work_selector_bottom_layer));
  }
}
