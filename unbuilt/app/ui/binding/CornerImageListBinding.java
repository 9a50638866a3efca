package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

/**
 * Holds a cover image, a rounded LitCornerImageView, a label and a RecyclerView under one
 * ConstraintLayout root.
 */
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

  /**
   * Arguments run coverImage, recyclerView, cornerImage, label; both image parameters share an
   * ImageView base, so a swap may compile unnoticed.
   */
  public CornerImageListBinding(@NonNull ConstraintLayout root, @NonNull ImageView coverImage,
      @NonNull RecyclerView recyclerView, @NonNull LitCornerImageView cornerImage,
      @NonNull TextView label) {
    this.root = root;
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.cornerImage = cornerImage;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
