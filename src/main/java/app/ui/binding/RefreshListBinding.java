/*
 * Binds a LinearLayout root holding a search row and a UniListView. inflate builds the layout
 * against parent, adds it only when asked, and passes the root to bind. bind looks up the five
 * children by id and the constructor stores them; getRoot returns rootLayout, the field that holds
 * the root here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final EditText editName;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final UniListView list;
    /**
     * Looked up by the search_container id.
     */
    @NonNull
    public final ConstraintLayout container;

    public RefreshListBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cancelTv, @NonNull EditText editName,
                              @NonNull ImageView ivClear, @NonNull UniListView list, @NonNull ConstraintLayout container) {
        this.rootLayout = rootLayout;
        this.cancelTv = cancelTv;
        this.editName = editName;
        this.ivClear = ivClear;
        this.list = list;
        this.container = container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates fragment_friend_list: a search row (edit_name, iv_clear, cancel_tv) over the list. */
    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false so bind receives the layout root. Adding the root to parent is done below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_friend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View root) {
        // Arguments follow the constructor order cancel_tv, edit_name, iv_clear, list,
        // search_container. The root must be a LinearLayout or the cast throws ClassCastException.
        return new RefreshListBinding((LinearLayout) root,
                root.findViewById(R.id.cancel_tv),
                root.findViewById(R.id.edit_name),
                root.findViewById(R.id.iv_clear),
                root.findViewById(R.id.list),
                root.findViewById(R.id.search_container));
    }
}
