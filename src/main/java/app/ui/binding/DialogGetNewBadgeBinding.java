/*
 * Gathers the new-badge dialog's animation view, two images and three texts into final fields,
 * resolved once when bind wraps an inflated FrameLayout root. Every field goes through find, so a
 * layout that lacks any of the six ids fails at bind time instead of leaving a null field.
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
 * Views of the new-badge dialog (layout dialog_get_new_badge): the looping background animation,
 * the badge image, name and intro, the details button and the next-badge button. Used by
 * GetNewBadgeDialog.
 */
public final class DialogGetNewBadgeBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final AnimView animView;
    @NonNull public final ImageView imageOne;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final ImageView imageTwo;

    /**
     * Lookups run in field order, so when several ids are absent the exception names the first of
     * them, anim_view before image_one and so on.
     */
    private DialogGetNewBadgeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.animView = find(rootView, R.id.anim_view);
        this.imageOne = find(rootView, R.id.image_one);
        this.textOne = find(rootView, R.id.text_one);
        this.textTwo = find(rootView, R.id.text_two);
        this.textThree = find(rootView, R.id.text_three);
        this.imageTwo = find(rootView, R.id.image_two);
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
    public static DialogGetNewBadgeBinding bind(@NonNull View rootView) {
        return new DialogGetNewBadgeBinding((FrameLayout) rootView);
    }
}
