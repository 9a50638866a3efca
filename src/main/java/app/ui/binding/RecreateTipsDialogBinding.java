/*
 * Inflates dialog_recreate_tips with no parent and wraps its FrameLayout root together with the
 * image found under recreate_tips_icon. Callers reach the image through iconView and the whole
 * layout through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/** Views of dialog_recreate_tips: the full-screen recreate guide, closed by tapping its image. */
public final class RecreateTipsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  private RecreateTipsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecreateTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root, and the
    // next line casts that root to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_recreate_tips, null, false);
    return new RecreateTipsDialogBinding((FrameLayout) root, root.findViewById(R.id.recreate_tips_icon));
  }
}
