/*
 * Inflates home_top_tab_item with no parent and binds its two children: the red_new view and a
 * TextView with id text. They are stored in ivRedNew and textView. There is no separate bind
 * method: the lookups sit inside inflate, and a missing id leaves the labelled block to throw with
 * that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.R;

import androidx.viewbinding.ViewBinding;

public final class HomeTopTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ivRedNew;

  @NonNull
  public final TextView textView;

  /**
   * The tvText argument is stored in the field named textView.
   */
  public HomeTopTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View ivRedNew,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivRedNew = ivRedNew;
    this.textView = tvText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.home_top_tab_item, null, false);
    int id;
    missingId: {
      id = R.id.red_new;
      View ivRedNew = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.red_new);
      if (ivRedNew == null) {
        break missingId;
      }

      // id is set before each lookup, so the message names the view that failed. With red_new
      // present and text absent, the message names text.
      id = com.cyrerio.uni.R.id.text;
      TextView tvText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.cyrerio.uni.R.id.text);
      if (tvText == null) {
        break missingId;
      }

      return new HomeTopTabItemBinding((ConstraintLayout) rootView, ivRedNew, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
