package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;
import com.cyrerio.compat.BaseToolbar;

/**
 * Holds a row of tags, a submit button and a toolbar under one root.
 */
public final class FlowButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final FlowLayout tags;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The tags come before the button in the constructor, which differs from the field declaration
   * order.
   */
  public FlowButtonsBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout tags,
      @NonNull Button submitButton, @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.tags = tags;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
