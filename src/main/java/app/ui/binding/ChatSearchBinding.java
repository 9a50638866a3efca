/*
 * Groups the views of a screen under one ConstraintLayout root: two EditText inputs, a
 * RecyclerView, a toolbar and a title TextView. Only a constructor is provided, so the caller
 * supplies every view, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class ChatSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument goes to the field of the same name, and the two inputs come in the order
   * firstInput, then secondInput.
   */
  public ChatSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull RecyclerView list, @NonNull BaseToolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.list = list;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
