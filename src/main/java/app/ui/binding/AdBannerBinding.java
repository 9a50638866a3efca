/*
 * Holds typed references to one inflated ad-banner screen so callers avoid repeated id lookups.
 * The static inflate builds the layout with no parent, then finds the container and after it the
 * AdView. It returns a binding only when both are present, and otherwise throws an exception that
 * names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.google.android.gms.ads.AdView;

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

  /**
   * Inflates activity_world_like: the fragment container (adContainer) above the banner ad.
   */
  @NonNull
  public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_world_like, null, false);
    // id is set again before each lookup so that a failed lookup leaves it holding that view's id
    // for the message built below; if the container is missing, id still holds the container's id.
    int id = R.id.activity_world_like_container;
    FrameLayout adContainer = rootView.findViewById(id);
    if (adContainer != null) {
      id = R.id.ad_view;
      AdView adView = rootView.findViewById(id);
      if (adView != null) {
        // The cast needs the layout's top element to be a ConstraintLayout, otherwise a
        // ClassCastException is thrown here.
        return new AdBannerBinding((ConstraintLayout) rootView, adContainer, adView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
