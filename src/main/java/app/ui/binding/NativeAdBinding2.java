/*
 * Wraps a NativeAdView root for a native ad layout. The constructor also takes icon, title, cta
 * and media views, and getRoot hands back the NativeAdView as the binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valdator.app.widget.corner.LitCornerImageView;

import androidx.viewbinding.ViewBinding;

public final class NativeAdBinding2 implements ViewBinding {
    @NonNull
    public final NativeAdView rootView;

    // Only the root view is kept; the child views are accepted but not stored.
    public NativeAdBinding2(@NonNull NativeAdView rootView, @NonNull LitCornerImageView icon, @NonNull TextView title, @NonNull Button cta, @NonNull MediaView media) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
