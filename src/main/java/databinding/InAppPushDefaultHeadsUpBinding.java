/*
 * Wraps an already inflated banner view. The constructor looks up the cover image and two text
 * views with findViewById and does no null check, so an id absent from the tree leaves that field
 * null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of in_app_push_default_heads_up: the in-app push banner's cover, title line and content
 * line.
 */
public final class InAppPushDefaultHeadsUpBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Any View type is accepted as the root. findViewById searches the root's whole subtree for each
   * id.
   */
  private InAppPushDefaultHeadsUpBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.coverImage = rootView.findViewById(R.id.in_app_push_cover);
    this.subtitleText = rootView.findViewById(R.id.in_app_push_title);
    this.titleText = rootView.findViewById(R.id.in_app_push_content);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppPushDefaultHeadsUpBinding bind(@NonNull View rootView) {
    // bind is the only entry point; this class has no inflate method.
    return new InAppPushDefaultHeadsUpBinding(rootView);
  }
}
