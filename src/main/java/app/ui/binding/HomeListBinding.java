/*
 * Keeps the views of a list page: a toolbar, a header block with cover, titles and a more icon, a
 * recycler list, empty and footer texts, and a nested binding for an included header. The caller
 * builds all of them and passes them in. getRoot returns the outer constraint layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class HomeListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView backImage;
    @NonNull public final ConstraintLayout headerLayout;
    @NonNull public final ImageView coverImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageView moreIcon;
    @NonNull public final RecyclerView listView;
    /**
     * A binding of its own, not a view, so the included layout's views are reached through this
     * object's fields.
     */
    @NonNull public final AmountCurrencyBinding headerInclude;
    @NonNull public final TextView emptyText;
    @NonNull public final TextView footerText;
    @NonNull public final BaseToolbar toolbar;

    /**
     * Image, text and layout parameters each repeat a type, for example three ImageViews and four
     * TextViews, so argument order decides which field each lands in.
     */
    public HomeListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backImage,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageView coverImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView moreIcon,
            @NonNull RecyclerView listView,
            @NonNull AmountCurrencyBinding headerInclude,
            @NonNull TextView emptyText,
            @NonNull TextView footerText,
            @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.headerLayout = headerLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.moreIcon = moreIcon;
        this.listView = listView;
        this.headerInclude = headerInclude;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
