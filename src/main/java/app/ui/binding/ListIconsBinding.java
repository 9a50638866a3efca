/*
 * Holds a LinearLayout root, an inner LinearLayout, a divider kept as a plain View, a UniListView
 * and four ImageViews. No inflate or bind is declared, so every view comes through the
 * constructor, which stores each argument in the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListIconsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final View divider;
    @NonNull public final UniListView listView;
    @NonNull public final ImageView iconOne;
    @NonNull public final ImageView iconTwo;
    @NonNull public final ImageView iconThree;
    @NonNull public final ImageView iconFour;

    /**
     * Arguments are positional and iconOne to iconFour share a type, so swapping two of them still
     * compiles.
     */
    public ListIconsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull View divider,
            @NonNull UniListView listView,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ImageView iconFour) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.listView = listView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
