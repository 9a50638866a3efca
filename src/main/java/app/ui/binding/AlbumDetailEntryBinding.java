/*
 * Holds an AlbumDetailEntryView root and its label TextView in one object. There is no bind or
 * inflate here, so whoever builds it must pass in both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.business.timeline.album.AlbumDetailEntryView;

public final class AlbumDetailEntryBinding implements ViewBinding {
    @NonNull
    public final AlbumDetailEntryView rootView;

    @NonNull
    public final TextView label;

    public AlbumDetailEntryBinding(@NonNull AlbumDetailEntryView rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
