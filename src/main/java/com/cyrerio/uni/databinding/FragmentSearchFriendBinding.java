/*
 * Binds fragment_search_friend from a view that is already inflated. There is no inflate method,
 * so bind is the only way in. It finds the title, the name input and the list in that order, and
 * either returns a binding holding all three or throws NullPointerException naming the first id
 * not found. The root stays private and is exposed only through getRoot.
 */
package com.cyrerio.uni.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding for the friend search sheet (fragment_search_friend): its title, the search input and
 * the result list.
 */
public final class FragmentSearchFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchFriendTitle;

  @NonNull
  public final EditText editName;

  @NonNull
  public final UniListView list;

  private FragmentSearchFriendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchFriendTitle, @NonNull EditText editName, @NonNull UniListView list) {
    this.rootView = rootView;
    this.searchFriendTitle = searchFriendTitle;
    this.editName = editName;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFriendBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw below can report the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.search_friend_title;
      TextView searchFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendTitle == null) {
        break missingId;
      }
      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }
      id = R.id.list;
      UniListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      return new FragmentSearchFriendBinding((LinearLayout) rootView, searchFriendTitle, editName,
          list);
    }
    // Reached only through a break. For example, if edit_name is missing, the message carries its
    // resource name, and list is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
