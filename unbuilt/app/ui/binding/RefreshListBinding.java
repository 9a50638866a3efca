package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

/**
 * Holds the views of one inflated layout whose root is a LinearLayout; every field is final and
 * set once in the constructor.
 */
public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final UniListView list;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Arguments are stored as given, in this order; nothing here checks that they belong to the
     * same view tree.
     */
    public RefreshListBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull EditText searchInput,
                              @NonNull ImageView icon, @NonNull UniListView list, @NonNull ConstraintLayout container) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.searchInput = searchInput;
        this.icon = icon;
        this.list = list;
        this.container = container;
    }

    /**
     * The root is the LinearLayout passed first, so callers attach or detach this view to show the
     * whole layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
