/*
 * The constructor fills each field through find, which throws a NullPointerException naming the
 * first absent id; inflate builds R.layout.dialog_badge_detail without a parent and hands its
 * root, cast to FrameLayout, to the constructor. Lookups run in field order, so with vap_view
 * present and badge_iv missing the message names badge_iv.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Views of the badge detail sheet (layout dialog_badge_detail): the looping background animation,
 * the badge image, name and intro and the close button. Used by
 * BadgeDetailDialog.
 */
public final class DialogBadgeDetailBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final AnimView vapView;
    @NonNull public final ImageView badgeIv;
    @NonNull public final TextView badgeName;
    @NonNull public final TextView badgeIntro;
    @NonNull public final ImageView close;

    private DialogBadgeDetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.vapView = find(rootView, R.id.vap_view);
        this.badgeIv = find(rootView, R.id.badge_iv);
        this.badgeName = find(rootView, R.id.badge_name);
        this.badgeIntro = find(rootView, R.id.badge_intro);
        this.close = find(rootView, R.id.close);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBadgeDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied and nothing is
        // attached.
        return new DialogBadgeDetailBinding((FrameLayout) inflater.inflate(R.layout.dialog_badge_detail, null, false));
    }
}
