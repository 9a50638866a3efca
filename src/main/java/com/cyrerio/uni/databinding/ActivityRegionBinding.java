/*
 * Binds activity_region: its root LinearLayout, the back image, the radio group and four region
 * buttons. Both inflate overloads inflate the layout and call bind. bind checks six views in
 * order: back, radio group, then Brazil, Philippines, Indonesia and international. It builds the
 * binding only if all six are present; otherwise it throws NullPointerException carrying the
 * resource name of the first view not found.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_region, the region screen (RegionActivity).
 */
public final class ActivityRegionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton brazil;

  @NonNull
  public final RadioButton philippines;

  @NonNull
  public final RadioButton indonesia;

  @NonNull
  public final RadioButton international;

  /**
   * Private so that only bind creates instances, after its checks; each final field is set once
   * here.
   */
  private ActivityRegionBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull RadioGroup radioGroup, @NonNull RadioButton brazil, @NonNull RadioButton philippines, @NonNull RadioButton indonesia, @NonNull RadioButton international) {
    this.rootView = rootView;
    this.back = back;
    this.radioGroup = radioGroup;
    this.brazil = brazil;
    this.philippines = philippines;
    this.indonesia = indonesia;
    this.international = international;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no layout params from a parent and must
    // be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added to
    // parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the block at once, so later ids are not searched; the root is cast only
    // after all six lookups succeed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.brazil;
      RadioButton brazil = ViewBindings.findChildViewById(rootView, id);
      if (brazil == null) {
        break missingId;
      }

      id = R.id.philippines;
      RadioButton philippines = ViewBindings.findChildViewById(rootView, id);
      if (philippines == null) {
        break missingId;
      }

      id = R.id.indonesia;
      RadioButton indonesia = ViewBindings.findChildViewById(rootView, id);
      if (indonesia == null) {
        break missingId;
      }

      id = R.id.international;
      RadioButton international = ViewBindings.findChildViewById(rootView, id);
      if (international == null) {
        break missingId;
      }

      return new ActivityRegionBinding((LinearLayout) rootView, back, radioGroup, brazil, philippines, indonesia, international);
    }
    // id still holds the id whose lookup failed. For example, if back, radio_group and brazil are
    // found but philippines is not, it is R.id.philippines. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
