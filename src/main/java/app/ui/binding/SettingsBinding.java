/*
 * Binds dialog_create_server, a ConstraintLayout tree with a button, an inner layout, a frame, two
 * icons, a label, an input, a status text, a switch and a divider. The short inflate passes no
 * parent, and the long one inflates and attaches when asked. Both end in bind, which looks up all
 * ten children by id.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final View dividerView;

  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout frameView,
      @NonNull ImageView iconView, @NonNull TextView labelView, @NonNull EditText inputView,
      @NonNull ImageView secondIconView, @NonNull TextView statusView,
      @NonNull SwitchCompat toggleSwitch, @NonNull View dividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
    this.frameView = frameView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.inputView = inputView;
    this.secondIconView = secondIconView;
    this.statusView = statusView;
    this.toggleSwitch = toggleSwitch;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the inflater return the new root rather than parent. When
    // attaching is requested, addView does it afterwards, which requires a non-null parent.
    View view = inflater.inflate(R.layout.dialog_create_server, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each id matches its field's name, such as action_button for actionButton and toggle_switch
    // for toggleSwitch, and lookups search the root and its descendants. A root that is not a
    // ConstraintLayout, or a found view of the wrong class, fails with ClassCastException.
    return new SettingsBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.action_button), rootView.findViewById(R.id.container_layout), rootView.findViewById(R.id.frame_view), rootView.findViewById(R.id.icon_view), rootView.findViewById(R.id.label_view), rootView.findViewById(R.id.input_view), rootView.findViewById(R.id.second_icon_view), rootView.findViewById(R.id.status_view), rootView.findViewById(R.id.toggle_switch), rootView.findViewById(R.id.divider_view));
  }
}
