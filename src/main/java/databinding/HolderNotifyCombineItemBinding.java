/*
 * Binds one row of the activity message list. bind looks up eight required children in order and
 * throws NullPointerException naming the first one absent, then casts each view to its widget
 * type. The constructor is public, so a holder can also be built from views the caller already
 * has, without bind's checks. There is no inflate here: the caller inflates the row and passes its
 * root to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView;

/**
 * One row of the activity messages (view_notify_combine_item): title, text, time, the work's
 * cover and one avatar or two overlapping ones.
 */
public final class HolderNotifyCombineItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final FrameLayout flAvatarTwo;

    @NonNull
    public final UniAvatarView avatarSingle;

    @NonNull
    public final UniAvatarView avatar1;

    @NonNull
    public final UniAvatarView avatar2;

    /**
     * Public, unlike the private constructors of the other bindings. Callers that use it directly
     * get none of bind's null checks, so they must supply every view themselves.
     */
    public HolderNotifyCombineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text, @NonNull TextView content, @NonNull TextView time, @NonNull ImageView ivCover, @NonNull FrameLayout flAvatarTwo, @NonNull UniAvatarView avatarSingle, @NonNull UniAvatarView avatar1, @NonNull UniAvatarView avatar2) {
        this.rootView = rootView;
        this.text = text;
        this.content = content;
        this.time = time;
        this.ivCover = ivCover;
        this.flAvatarTwo = flAvatarTwo;
        this.avatarSingle = avatarSingle;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderNotifyCombineItemBinding bind(@NonNull View rootView) {
        // id and view are reused for every lookup. Each check throws at once rather than breaking
        // out, so the first missing view stops the method.
        int id;
        View view;
        // The title text is stored in the field named text, and the body text in content.
        id = R.id.notify_title;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The lookup result is held as a plain View, so an explicit cast is needed. A view of
        // another class under this id throws ClassCastException instead of the missing-view
        // message.
        TextView text = (TextView) view;
        id = R.id.notify_content;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView content = (TextView) view;
        id = R.id.notify_time;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView time = (TextView) view;
        id = R.id.notify_cover;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        ImageView ivCover = (ImageView) view;
        // flAvatarTwo is the container of the two-avatar case; avatar1 and avatar2 below are
        // looked up separately by their own ids.
        id = R.id.notify_avatar_two;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        FrameLayout flAvatarTwo = (FrameLayout) view;
        // avatarSingle and the two-avatar container are both required, even though a row uses only
        // one of them.
        id = R.id.notify_avatar_single;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        UniAvatarView avatarSingle = (UniAvatarView) view;
        id = R.id.notify_avatar_1;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        UniAvatarView avatar1 = (UniAvatarView) view;
        id = R.id.notify_avatar_2;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        UniAvatarView avatar2 = (UniAvatarView) view;
        // Reached only when all eight views exist. The root must be a ConstraintLayout or the cast
        // throws.
        return new HolderNotifyCombineItemBinding((ConstraintLayout) rootView, text, content, time, ivCover, flAvatarTwo, avatarSingle, avatar1, avatar2);
    }
}
