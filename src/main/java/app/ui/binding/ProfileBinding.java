/*
 * Binds a LinearLayout page with an avatar, a RecyclerView, a text, an image and a toolbar.
 * inflate builds it with no parent and maps each id to a field whose name differs from the id.
 * Anyone changing the layout must therefore follow the ids, not the field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.UniAvatarView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final UniAvatarView avatar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final BaseToolbar toolbar;

    /**
     * Parameter order is avatar, recyclerView, emptyText, coverImage, toolbar, matching the
     * argument order in inflate.
     */
    public ProfileBinding(@NonNull LinearLayout root, @NonNull UniAvatarView avatar, @NonNull RecyclerView recyclerView,
                          @NonNull TextView emptyText, @NonNull ImageView coverImage, @NonNull BaseToolbar toolbar) {
        this.root = root;
        this.avatar = avatar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.coverImage = coverImage;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates activity_badge_list (the badge list page): name is emptyText, the rules icon is
     * coverImage, the badge grid is recyclerView.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent and no attach, the root is returned detached for the caller to place.
        View root = inflater.inflate(com.cyrerio.uni.R.layout.activity_badge_list, null, false);
        // The root cast requires a LinearLayout, and each findViewById result takes the type of
        // its constructor slot.
        return new ProfileBinding((LinearLayout) root, root.findViewById(com.cyrerio.uni.R.id.avatar),
                root.findViewById(com.cyrerio.uni.R.id.badge_recycle), root.findViewById(com.cyrerio.uni.R.id.name),
                root.findViewById(com.cyrerio.uni.R.id.question), root.findViewById(com.cyrerio.uni.R.id.toolbar));
    }
}
