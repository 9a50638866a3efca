package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Holds a text input, a list and a toolbar under one root.
 */
public final class ListEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final UniListView list;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The constructor order matches the field declaration order: edit text, list, toolbar.
   */
  public ListEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull UniListView list, @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.editText = editText;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
