/*
 * Binds R.layout.view_work_type_gallery: a ConstraintLayout root, six LinearLayout items and two
 * ImageView icons. inflate builds the tree and delegates to bind, which fetches all eight children
 * with findViewById inside one constructor call.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GridMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayout itemFive;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemSix;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemTwo;

  /**
   * Six LinearLayouts and two ImageViews arrive by position in an order (items one and two, icons
   * one and two, then items three to six) that differs from field declaration order; bind follows
   * this order, and a same-typed swap would still compile.
   */
  public GridMenuBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout itemOne,
      @NonNull LinearLayout itemTwo, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull LinearLayout itemThree, @NonNull LinearLayout itemFour,
      @NonNull LinearLayout itemFive, @NonNull LinearLayout itemSix) {
    this.root = root;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }


  @NonNull
  public static GridMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View view = inflater.inflate(R.layout.view_work_type_gallery, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static GridMenuBinding bind(@NonNull View rootView) {
    // Each findViewById result is inferred as the type of its constructor parameter, so a view of
    // another class under one of these ids fails with ClassCastException; findViewById also
    // matches rootView itself, not only its descendants.
    return new GridMenuBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.item_one), rootView.findViewById(R.id.item_two), rootView.findViewById(R.id.icon_one), rootView.findViewById(R.id.icon_two), rootView.findViewById(R.id.item_three), rootView.findViewById(R.id.item_four), rootView.findViewById(R.id.item_five), rootView.findViewById(R.id.item_six));
  }
}
