/*
 * Binds the photo browser: its ConstraintLayout root, a zoomable PhotoView and a close button.
 * Both inflate overloads finish in bind, which requires both child ids to exist. If either is
 * absent, bind throws a NullPointerException naming the first absent one instead of building a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * The image browser screen (layout activity_photo_browse): a zoomable photo and a close button.
 */
public final class ImageBrowseBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Public, so a caller that already holds the views can build a binding with no lookups or
   * checks.
   */
  public ImageBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the ConstraintLayout root itself is returned for bind's cast; the
    // parent is added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBrowseBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order, photo_view then close_iv. A null breaks out
    // with id still set to the failed lookup, so that is the id reported below; if photo_view is
    // missing, close_iv is never searched.
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }
      return new ImageBrowseBinding((ConstraintLayout) rootView, photoView, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
