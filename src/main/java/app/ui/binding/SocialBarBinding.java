/*
 * Binds a SocialLinearView root holding three icon views. bind fetches them by the fb, tt and yb
 * ids through nested null checks, recording each id before its lookup so the exception names the
 * first missing one. The root itself must be a SocialLinearView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.timeline.social.SocialLinearView;

public final class SocialBarBinding implements ViewBinding {
    @NonNull
    public final SocialLinearView socialView;
    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final ImageView twitterIcon;
    @NonNull
    public final ImageView youtubeIcon;

    public SocialBarBinding(@NonNull SocialLinearView socialView, @NonNull ImageView facebookIcon,
                            @NonNull ImageView twitterIcon, @NonNull ImageView youtubeIcon) {
        this.socialView = socialView;
        this.facebookIcon = facebookIcon;
        this.twitterIcon = twitterIcon;
        this.youtubeIcon = youtubeIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return socialView;
    }

    @NonNull
    public static SocialBarBinding bind(@NonNull View rootView) {
        // Each lookup returns the child view with the given id, or null when it is absent.
        int id;
        // id is updated before each lookup. On the failure path it still holds the id that
        // returned null, so the throw below reports that view.
        id = R.id.fb;
        ImageView facebookIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fb);
        if (facebookIcon != null) {
            id = R.id.tt;
            ImageView twitterIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tt);
            if (twitterIcon != null) {
                id = R.id.yb;
                ImageView youtubeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.yb);
                if (youtubeIcon != null) {
                    // Reachable only when all three lookups returned non-null; any null falls
                    // through the nested ifs to the throw.
                    return new SocialBarBinding((SocialLinearView) rootView, facebookIcon, twitterIcon,
                            youtubeIcon);
                }
            }
        }
        // Worked case: when fb is found but tt is not, id holds tt's id here and the message ends
        // with its id/tt resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
