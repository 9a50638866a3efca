/*
 * Holds a ConstraintLayout root with a VideoView and a UniMediaControllerView, both passed in by
 * the caller. There is no inflate or bind, and getRoot just returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.media.video.widget.UniMediaControllerView;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final UniMediaControllerView controller;
    @NonNull
    public final VideoView videoView;

    /**
     * The constructor takes controller before videoView, matching the field order.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout root, @NonNull UniMediaControllerView controller,
                              @NonNull VideoView videoView) {
        this.root = root;
        this.controller = controller;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
