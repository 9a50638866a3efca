/*
 * Binds the icon image and the animation view of one layout into final fields. Both inflate
 * overloads lead to bind, which checks each id in turn and returns a binding only when both views
 * are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.libpag.PAGView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The like icon of UniLikeView with the PAG like animation over it, in one ConstraintLayout root.
 */
public final class AnimatedIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PAGView pagView;

  public AnimatedIconBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView, @NonNull PAGView pagView) {
    this.root = root;
    this.imageView = imageView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AnimatedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the addView
    // below does the attaching; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_uni_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static AnimatedIconBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view leaves the labeled block early, and falling out of it reaches the
    // throw with id still set to that view; if like_icon is found but like_anim is not, the
    // message names like_anim.
    missingId: {
      id = R.id.like_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.like_anim;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }
      return new AnimatedIconBinding((ConstraintLayout) rootView, imageView, pagView);
    }
    // getResourceName turns the numeric id into its full resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
