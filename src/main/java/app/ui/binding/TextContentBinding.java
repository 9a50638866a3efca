/*
 * Binds a ConstraintLayout root and one TextView found by id. bind works on a view that has
 * already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.cyrerio.uni.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  public TextContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextContentBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants. The root must be a ConstraintLayout or
    // the cast throws ClassCastException.
    return new TextContentBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.party_float_drop_text));
  }
}
