package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds three lists and a frame under one root.
 */
public final class ThreeRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerOne;

  @NonNull
  public final RecyclerView recyclerThree;

  @NonNull
  public final RecyclerView recyclerTwo;

  /**
   * The lists are passed as one, two, three but stored as fields declared one, three, two. All
   * three share a type, so a misordered call still compiles.
   */
  public ThreeRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerOne, @NonNull RecyclerView recyclerTwo,
      @NonNull RecyclerView recyclerThree, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerOne = recyclerOne;
    this.recyclerThree = recyclerThree;
    this.recyclerTwo = recyclerTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
