/*
 * Binds one filter chip. inflate builds model_type_filter_layout, and bind finds its icon and text
 * by id and wraps them with the LinearLayoutCompat root. The one-argument inflate gives a detached
 * chip, while the three-argument form can also add the chip to a parent.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/** A filter chip of model_type_filter_layout.xml: its icon and its text. */
public final class IconTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  public IconTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the chip is not attached, and no parent supplies
    // LayoutParams for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the chip's own root. When
    // attachToParent is true the view is added afterwards, and parent must then be non-null.
    View view = inflater.inflate(R.layout.model_type_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    return new IconTextBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.icon), rootView.findViewById(R.id.text));
  }
}
