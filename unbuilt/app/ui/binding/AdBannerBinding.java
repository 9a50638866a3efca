package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

/**
 * Keeps the AdView and its FrameLayout container separately, so the container can be shown or
 * hidden without touching the ad view.
 */
public final class AdBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdView adView;

  public AdBannerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adContainer,
      @NonNull AdView adView) {
    this.root = root;
    this.adContainer = adContainer;
    this.adView = adView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
