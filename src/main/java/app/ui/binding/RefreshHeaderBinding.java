/*
 * Binds a RefreshView root and two image views after checking that the root holds each required
 * child. bind is the only factory: it looks the views up in order and either builds the binding or
 * throws, naming the first id that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.RefreshView;

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final RefreshView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView refreshHeaderView;

  public RefreshHeaderBinding(@NonNull RefreshView rootView, @NonNull ImageView iconView,
      @NonNull ImageView refreshHeaderView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.refreshHeaderView = refreshHeaderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its id and break past the return to the
    // shared throw below. If all lookups succeed, the return inside the block leaves the method,
    // so the code after the block runs only on a break.
    missingId: {
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (iconView == null) {
        id = R.id.icon;
        break missingId;
      }

      ImageView refreshHeaderView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.refresh_header_iv);
      if (refreshHeaderView == null) {
        id = R.id.refresh_header_iv;
        break missingId;
      }

      TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      return new RefreshHeaderBinding((RefreshView) rootView, iconView, refreshHeaderView);
    }
    // For example, if refresh_header_iv is missing, the icon lookup succeeds, id holds
    // R.id.refresh_header_iv, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
