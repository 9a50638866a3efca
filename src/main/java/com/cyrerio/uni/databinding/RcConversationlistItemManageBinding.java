/*
 * Inflates rc_conversationlist_item_manage and holds its LinearLayout root and the select mark
 * image. The three-argument inflate is the only way to build one. It finds iv_select under the new
 * root and passes both views to the private constructor.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * A conversation row of the chat list manage page: the kit's row with a select mark in front.
 */
public final class RcConversationlistItemManageBinding implements ViewBinding {
  /**
   * Named root rather than rootView; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivSelect;

  private RcConversationlistItemManageBinding(@NonNull LinearLayout root, @NonNull ImageView ivSelect) {
    this.root = root;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RcConversationlistItemManageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent lends layout params only; the root is added afterwards, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.rc_conversationlist_item_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // iv_select is searched among the new root's children, and the result goes to the constructor
    // as found.
    return new RcConversationlistItemManageBinding((LinearLayout) root,
        (ImageView) ViewBindings.findChildViewById(root, R.id.iv_select));
  }
}
