package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding for a page with a search field and results. The EditText and clear ImageView sit beside
 * a UniListView and a RecyclerView, and each is exposed as its own field. The submit button and
 * title are kept separately, so any of these views can be wired independently.
 */
public final class SearchPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final UniListView list;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BaseToolbar toolbar;

  public SearchPageBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull Button submit, @NonNull TextView title,
      @NonNull EditText editText, @NonNull ImageView clear, @NonNull UniListView list,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.submit = submit;
    this.title = title;
    this.editText = editText;
    this.clear = clear;
    this.list = list;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
