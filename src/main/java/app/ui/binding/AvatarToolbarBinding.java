/*
 * Inflates activity_password_create with no parent and binds eight named descendants in one pass,
 * failing with a NullPointerException that names the first absent id. Three of them are not kept
 * as views; each is wrapped by SearchInputBinding.bind, so the binding exposes nested bindings for
 * those sections alongside the avatar, texts, content layout and toolbar. Everything is gathered
 * before the constructor runs, and getRoot returns the inflated root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;

public final class AvatarToolbarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniAvatarView2 avatar;
    @NonNull public final TextView nameText;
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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AvatarToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_password_create, null, false);
        // id records the lookup in progress, and every break leaves it on the id just missed, so
        // the message after the block names exactly that view.
        int id;
        // Each failed lookup breaks out of this labeled block. The block ends in a return, so only
        // a break reaches the throw below.
        missingId: {
            id = R.id.avatar;
            // The target type comes from the assignment, so a view with this id of another class
            // fails as ClassCastException, not as a missing view.
            UniAvatarView2 avatar = ViewBindings.findChildViewById(root, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(root, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.top_section;
            // The section views are held as plain View because they are passed to
            // SearchInputBinding.bind rather than stored directly.
            View topSection = ViewBindings.findChildViewById(root, id);
            if (topSection == null) {
                break missingId;
            }
            id = R.id.bottom_section;
            View bottomSection = ViewBindings.findChildViewById(root, id);
            if (bottomSection == null) {
                break missingId;
            }
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.extra_section;
            View extraSection = ViewBindings.findChildViewById(root, id);
            if (extraSection == null) {
                break missingId;
            }
            id = R.id.toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }
            // The three SearchInputBinding.bind calls run only after every lookup has passed, in
            // the order top, bottom, extra. Any failure of theirs therefore comes after all outer
            // ids are known to be present.
            return new AvatarToolbarBinding((ConstraintLayout) root, avatar, nameText,
                    SearchInputBinding.bind(topSection), SearchInputBinding.bind(bottomSection),
                    contentLayout, SearchInputBinding.bind(extraSection), toolbar, subtitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
