/*
 * Holds a list page's views: a LinearLayout root, a toolbar, the list, two LinearLayout sections
 * named action and error, and a reload button. Only a constructor is provided, so the views come
 * from whoever builds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class ListPageBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout action;

    @NonNull
    public final LinearLayout error;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Button reload;

    @NonNull
    public final BaseToolbar toolbar;

    /**
     * The argument order is root, list, action, error, reload, toolbar, which differs from the
     * field order; pass views positionally in this order.
     */
    public ListPageBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
                             @NonNull LinearLayout action, @NonNull LinearLayout error,
                             @NonNull Button reload, @NonNull BaseToolbar toolbar) {
        this.rootView = rootView;
        this.listView = listView;
        this.action = action;
        this.error = error;
        this.reload = reload;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
