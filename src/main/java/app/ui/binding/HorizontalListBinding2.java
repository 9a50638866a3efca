/*
 * Gives one row layout typed access to its two lists, its title and the title's layout. Both
 * inflate overloads lead to bind, which looks up each view directly and hands the results to the
 * constructor without checking them.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

/**
 * One category row of the explore list: its title, the title's layout, the grid list and the
 * horizontal list.
 */
public final class HorizontalListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final UniHorizontalRecyclerView contentRecyclerViewHorizontal;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final ConstraintLayout titleCl;

  /**
   * Parameters map by position: list to contentRecyclerView, parent to
   * contentRecyclerViewHorizontal, title to contentTitleTv and titleLayout to titleCl; this parent
   * is a view of the row, not the ViewGroup used when inflating.
   */
  public HorizontalListBinding2(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
      @NonNull UniHorizontalRecyclerView parent, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout) {
    this.root = root;
    this.contentRecyclerView = list;
    this.contentRecyclerViewHorizontal = parent;
    this.contentTitleTv = title;
    this.titleCl = titleLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static HorizontalListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only supplies layout params;
    // the addView below attaches when asked, and that needs a non-null parent.
    View view = inflater.inflate(R.layout.view_horizontal_list2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HorizontalListBinding2 bind(@NonNull View rootView) {
    // Each lookup's type comes from the constructor parameter it fills, so an id on another view
    // class throws ClassCastException, and every id must be present for the non-null fields to
    // hold.
    return new HorizontalListBinding2((ConstraintLayout) rootView, rootView.findViewById(R.id.list), rootView.findViewById(R.id.parent), rootView.findViewById(R.id.title), rootView.findViewById(R.id.title_layout));
  }
}
