/*
 * Binds a tag strip, a divider above a flow of tags under a ConstraintLayout root, which inflate
 * builds with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;
import com.cyrerio.uni.R;

public final class TagsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final FlowLayout tagLayout;

  public TagsBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull FlowLayout tagLayout) {
    this.root = root;
    this.divider = divider;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates view_work_type_tags: a divider over the flow of tags (tag_layout). */
  @NonNull
  public static TagsBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.view_work_type_tags, null, false);
    // The lookups are typed by the constructor and unchecked, so the divider id may be on any View
    // but tag_layout must be a FlowLayout, and both ids must be present.
    return new TagsBinding((ConstraintLayout) view, view.findViewById(R.id.divider),
        view.findViewById(R.id.tag_layout));
  }
}
