/*
 * Binds the item_icons bar. inflate builds it against an optional parent, adds the root to parent
 * when asked, and hands that root to bind. bind looks up the seven actions and the divider with
 * findViewById and passes them in constructor order; it is public and only needs a root holding
 * these ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/**
 * Views of item_icons, the input bar of UniInputPanel: the at, image, link, topic, video and vote
 * icons, a divider and the visibility text.
 */
public final class ItemIconsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView atAction;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageAction;
    @NonNull
    public final ImageView linkAction;
    @NonNull
    public final ImageView topicAction;
    @NonNull
    public final ImageView videoAction;
    @NonNull
    public final TextView visibleAction;
    @NonNull
    public final ImageView voteAction;

    /**
     * The divider is taken as a plain View, so any view type fits there.
     */
    public ItemIconsBinding(@NonNull ConstraintLayout root, @NonNull ImageView atAction, @NonNull View divider,
                            @NonNull ImageView imageAction, @NonNull ImageView linkAction, @NonNull ImageView topicAction,
                            @NonNull ImageView videoAction, @NonNull TextView visibleAction, @NonNull ImageView voteAction) {
        this.root = root;
        this.atAction = atAction;
        this.divider = divider;
        this.imageAction = imageAction;
        this.linkAction = linkAction;
        this.topicAction = topicAction;
        this.videoAction = videoAction;
        this.visibleAction = visibleAction;
        this.voteAction = voteAction;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, because an attached inflate returns
        // parent; this way bind always receives the item_icons root itself.
        View root = inflater.inflate(R.layout.item_icons, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which then needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIconsBinding bind(@NonNull View root) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException. Each
        // findViewById searches root and its descendants, and its generic result takes the type of
        // the matching constructor parameter.
        return new ItemIconsBinding((ConstraintLayout) root,
                root.findViewById(R.id.at_action),
                root.findViewById(R.id.divider),
                root.findViewById(R.id.image_action),
                root.findViewById(R.id.link_action),
                root.findViewById(R.id.topic_action),
                root.findViewById(R.id.video_action),
                root.findViewById(R.id.visible_action),
                root.findViewById(R.id.vote_action));
    }
}
