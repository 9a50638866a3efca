/*
 * Inflates the bind-platform layout and binds its toolbar and the two provider containers. If the
 * layout lacks one of them, it fails at once with that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_bind_platform, the screen binding Google or Facebook to the account (BindThirdPlatformActivity).
 */
public final class ActivityBindPlatformBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final LinearLayout ggContainer;

  @NonNull
  public final LinearLayout fbContainer;

  private ActivityBindPlatformBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull LinearLayout ggContainer, @NonNull LinearLayout fbContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ggContainer = ggContainer;
    this.fbContainer = fbContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPlatformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached, so bind receives the layout's own root. Attaching
    // happens by hand afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPlatformBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being looked up, so breaking out of this labelled block
    // leaves it on the first missing one. For example, it holds R.id.gg_container when the toolbar
    // is found but that container is not.
    missingId: {
      id = R.id.toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.gg_container;
      LinearLayout ggContainer = ViewBindings.findChildViewById(rootView, id);
      if (ggContainer == null) {
        break missingId;
      }

      id = R.id.fb_container;
      LinearLayout fbContainer = ViewBindings.findChildViewById(rootView, id);
      if (fbContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityBindPlatformBinding((LinearLayout) rootView, toolbar, ggContainer, fbContainer);
    }
    // getResourceName turns the numeric id into its package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
