/*
 * Binds R.layout.activity_video_browse. inflate inflates and passes the root to bind, which
 * requires both the media controller view and the video view before calling the private
 * constructor. The root field is private, and getRoot returns it typed as ConstraintLayout, so
 * callers get the concrete type without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.media.video.widget.UniMediaControllerView;

/**
 * Binding of activity_video_browse: the video and the controller laid over it.
 */
public final class ActivityVideoBrowseBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final UniMediaControllerView mediaControllerView;
    @NonNull public final VideoView videoView;

    private ActivityVideoBrowseBinding(@NonNull ConstraintLayout rootView,
            @NonNull UniMediaControllerView mediaControllerView, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.mediaControllerView = mediaControllerView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the inflated root for bind while parent supplies
        // LayoutParams. Attaching by addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBrowseBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the error path reports whichever view was missing,
        // the controller first if both are.
        int id;
        missingId: {
            id = R.id.media_controller_view;
            UniMediaControllerView mediaControllerView = ViewBindings.findChildViewById(rootView, id);
            if (mediaControllerView == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast holds only if the layout's root is a ConstraintLayout; otherwise it throws
            // ClassCastException.
            return new ActivityVideoBrowseBinding((ConstraintLayout) rootView, mediaControllerView, videoView);
        }
        // For example, a layout lacking video_view, with media_controller_view found, produces a
        // message ending in video_view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
