/*
 * Holds a search input, a list, an icon, title and subtitle texts, and a footer layout under a
 * ConstraintLayout root. All of them come in already found, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * title and subtitle are both TextView, and the searchInput EditText fits either, so argument
   * order alone keeps them apart. footer and the root are both ConstraintLayout as well.
   */
  public SearchListBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull ImageView icon, @NonNull EditText searchInput, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.footer = footer;
    this.icon = icon;
    this.recycler = recycler;
    this.searchInput = searchInput;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
