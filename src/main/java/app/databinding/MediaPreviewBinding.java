/*
 * Holds the views of the activity_media_preview layout so callers reach them without looking up
 * ids themselves. inflate builds the view tree and hands its root to bind, which finds the five
 * child views by id in a fixed order and either returns a binding over all of them or throws.
 * getRoot returns the outer ConstraintLayout. Every field is set once, in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The media preview page: a toolbar with back, the select badge and apply, over the paged list of picked files.
 */
public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Takes views that bind has already found; it checks nothing, so views from another layout would
   * be stored without complaint.
   */
  public MediaPreviewBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout toolBar, @NonNull ImageView btnBack, @NonNull TextView tvSelect, @NonNull TextView btnApply, @NonNull RecyclerView recycler) {
    this.root = root;
    this.toolBar = toolBar;
    this.btnBack = btnBack;
    this.tvSelect = tvSelect;
    this.btnApply = btnApply;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied until the root is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so inflate returns the layout's own root rather than the
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error path below, with id still holding the id that
    // was not found.
    missingId: {
      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The root must itself be a ConstraintLayout, or this cast throws.
      return new MediaPreviewBinding((ConstraintLayout) rootView, toolBar, btnBack, tvSelect, btnApply, recycler);
    }
    // If only btn_apply is missing, id holds R.id.btn_apply here, so the message names btn_apply;
    // the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
