/*
 * Holds a ConstraintLayout root and one TextView. The inflate overloads inflate the layout and
 * hand it to bind. bind reads the TextView with findViewById and makes no missing-id check.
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

import androidx.viewbinding.ViewBinding;

/** View binding of item_view_label_selector_header.xml: the label of one selector item. */
public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemViewWorkSelectorTypeTv;

  public TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemViewWorkSelectorTypeTv) {
    this.rootView = rootView;
    this.itemViewWorkSelectorTypeTv = itemViewWorkSelectorTypeTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes LayoutParams from the parent when one is
    // given, and the add itself is left to the next step.
    View view = inflater.inflate(R.layout.item_view_label_selector_header, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // findViewById includes the root itself in its search.
    return new TextOnlyBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.item_view_work_selector_type_tv));
  }
}
