package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.UniAvatarView2;

/**
 * Holds the views of an avatar toolbar layout; every field is set once in the constructor and
 * never reassigned, so references stay valid for the life of this binding.
 */
public final class AvatarToolbarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniAvatarView2 avatar;
    @NonNull public final TextView nameText;
    /**
     * The three search sections share one binding type, so each field here is a nested binding
     * whose own root sits inside this layout.
     */
    @NonNull public final SearchInputBinding topSection;
    @NonNull public final SearchInputBinding bottomSection;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final SearchInputBinding extraSection;
    @NonNull public final BaseToolbar toolbar;
    @NonNull public final TextView subtitle;

    public AvatarToolbarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniAvatarView2 avatar,
            @NonNull TextView nameText,
            @NonNull SearchInputBinding topSection,
            @NonNull SearchInputBinding bottomSection,
            @NonNull ConstraintLayout contentLayout,
            @NonNull SearchInputBinding extraSection,
            @NonNull BaseToolbar toolbar,
            @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.nameText = nameText;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.contentLayout = contentLayout;
        this.extraSection = extraSection;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
    }

    /**
     * The root is the same ConstraintLayout passed first to the constructor; callers attach this
     * view, not the individual fields.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
