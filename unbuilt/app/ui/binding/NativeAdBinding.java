package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valdator.app.widget.corner.LitCornerImageView;

/**
 * Keeps only the NativeAdView root, so callers cannot reach the image, title, button or media view
 * through this holder.
 */
public final class NativeAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  // Only the root view is kept; the child views are accepted but not stored.
  public NativeAdBinding(@NonNull NativeAdView rootView, @NonNull LitCornerImageView cornerImage,
      @NonNull TextView titleView, @NonNull Button button, @NonNull MediaView mediaView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
