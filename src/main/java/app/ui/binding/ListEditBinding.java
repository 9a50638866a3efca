/*
 * Binds list_edit, a LinearLayout with a text input, a list and a toolbar. inflate builds the tree
 * with no parent and hands it to bind, which finds the three children by id and refuses to build a
 * binding when any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class ListEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final UniListView list;

  @NonNull
  public final BaseToolbar toolbar;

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

  @NonNull
  public static ListEditBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_edit, null, false));
  }

  @NonNull
  public static ListEditBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each break skips the return and falls through to the exception. Lookups run in the order
    // edit_text, list, toolbar, so if list and toolbar are both missing the message names list.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.list;
      UniListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ListEditBinding((LinearLayout) rootView, editText, list, toolbar);
    }
    // getResourceName gives the full package:type/entry name; for a missing toolbar it ends in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
