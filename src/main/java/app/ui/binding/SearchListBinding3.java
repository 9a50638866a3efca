/*
 * Keeps the views of a search list layout: an EditText, a UniListView, a TextView and a plain View
 * under a ConstraintLayout root. Everything comes from the constructor, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class SearchListBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final UniListView listView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final View dividerView;

  /**
   * dividerView is typed as plain View, so a view of any class is accepted for it.
   */
  public SearchListBinding3(@NonNull ConstraintLayout rootView, @NonNull EditText searchEditText,
      @NonNull UniListView listView, @NonNull TextView emptyTextView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.emptyTextView = emptyTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
