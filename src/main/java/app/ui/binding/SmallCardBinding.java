package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the card root is kept. The cover, badge layout and text views passed in are discarded and
 * have no fields.
 */
public final class SmallCardBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  public SmallCardBinding(@NonNull CardView root, @NonNull ImageView cover,
      @NonNull ConstraintLayout badgeLayout, @NonNull TextView badgeText,
      @NonNull TextView badgeSubtext, @NonNull TextView title) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
