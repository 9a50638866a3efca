/*
 * Binds the activity_growth_boost layout, whose root is a ConstraintLayout. inflate inflates that
 * layout with no parent and passes it to bind. bind casts the root, fetches thirteen child views
 * by id with findViewById, and hands them to the constructor in its parameter order. Unlike the
 * bind methods built on ViewBindings, this one throws no exception that names a missing id. Its
 * failures come as ClassCastException, either from the root cast or from a view whose type differs
 * from the parameter it fills.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.boost.widget.PromoteEmptyView;
import com.cyrerio.uni.business.components.UniListView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a screen that has three list views, each paired with a PromoteEmptyView and a text.
 * The toolbar is stored in a field named toolbar.
 */
public final class EmptyStateListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView listOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final PromoteEmptyView emptyViewOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final PromoteEmptyView emptyViewTwo;

  @NonNull
  public final UniListView listTwo;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final PromoteEmptyView emptyViewThree;

  @NonNull
  public final UniListView listThree;

  public EmptyStateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniListView listOne, @NonNull TextView textOne,
      @NonNull PromoteEmptyView emptyViewOne, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ConstraintLayout containerLayout,
      @NonNull PromoteEmptyView emptyViewTwo, @NonNull UniListView listTwo,
      @NonNull BaseToolbar toolbar, @NonNull TextView textTwo,
      @NonNull TextView textView, @NonNull PromoteEmptyView emptyViewThree,
      @NonNull UniListView listThree) {
    this.rootView = rootView;
    this.listOne = listOne;
    this.textOne = textOne;
    this.emptyViewOne = emptyViewOne;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.containerLayout = containerLayout;
    this.emptyViewTwo = emptyViewTwo;
    this.listTwo = listTwo;
    this.toolbar = toolbar;
    this.textTwo = textTwo;
    this.textView = textView;
    this.emptyViewThree = emptyViewThree;
    this.listThree = listThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer root, not containerLayout.
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build LayoutParams from. The root's
   * layout_width and layout_height are therefore not applied at inflate time.
   */
  @NonNull
  public static EmptyStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_growth_boost, null, false));
  }

  @NonNull
  public static EmptyStateListBinding bind(@NonNull View view) {
    // The cast comes first, so a root that is not a ConstraintLayout fails before any child is
    // looked up.
    ConstraintLayout rootView = (ConstraintLayout) view;
    // findViewById searches the root itself as well as its descendants. Each result is inferred as
    // the type of the parameter it fills, so growth_boost_list_one must be a UniListView or the
    // call throws ClassCastException.
    return new EmptyStateListBinding(rootView,
        rootView.findViewById(R.id.growth_boost_list_one),
        rootView.findViewById(R.id.growth_boost_text_one),
        rootView.findViewById(R.id.growth_boost_empty_one),
        rootView.findViewById(R.id.growth_boost_image_one),
        rootView.findViewById(R.id.growth_boost_image_two),
        rootView.findViewById(R.id.growth_boost_container),
        rootView.findViewById(R.id.growth_boost_empty_two),
        rootView.findViewById(R.id.growth_boost_list_two),
        rootView.findViewById(R.id.growth_boost_toolbar),
        rootView.findViewById(R.id.growth_boost_text_two),
        rootView.findViewById(R.id.growth_boost_text_view),
        rootView.findViewById(R.id.growth_boost_empty_three),
        rootView.findViewById(R.id.growth_boost_list_three));
  }

}
