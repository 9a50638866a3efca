/*
 * Inflates dialog_party_online_users and binds its close ImageView and UniListView under a
 * ConstraintLayout root. The no-parent inflate delegates to the three-argument form, which
 * inflates, attaches on request and hands the tree to bind; bind takes both children by
 * findViewById without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class UniListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final UniListView listView;

  public UniListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull UniListView listView) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UniListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so inflate returns this tree; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_party_online_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniListBinding bind(@NonNull View rootView) {
    // Ids party_online_users_close and party_online_users_list fill iconImage and listView, in
    // that order.
    return new UniListBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.party_online_users_close),
        rootView.findViewById(R.id.party_online_users_list));
  }
}
