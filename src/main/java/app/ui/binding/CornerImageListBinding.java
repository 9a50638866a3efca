/*
 * Binds a ConstraintLayout-rooted layout with a cover image, a rounded-corner image, a label and a
 * RecyclerView into typed fields. inflate creates the tree from R.layout.view_feed_media_files and
 * delegates to bind. bind looks up the four children in a fixed order and constructs the binding
 * only when all are present; otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.valdator.app.widget.corner.LitCornerImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

public final class CornerImageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LitCornerImageView cornerImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView recyclerView;

  public CornerImageListBinding(@NonNull ConstraintLayout root, @NonNull ImageView coverImage, @NonNull LitCornerImageView cornerImage, @NonNull TextView label, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.coverImage = coverImage;
    this.cornerImage = cornerImage;
    this.label = label;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CornerImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CornerImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root here; attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_media_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static CornerImageListBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path names the view that was not found; for example,
    // if label is absent, id is R.id.label and recycler_view is never searched.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.corner_image;
      LitCornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the cast requires rootView itself to be a
      // ConstraintLayout.
      return new CornerImageListBinding((ConstraintLayout) rootView, coverImage, cornerImage, label, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
