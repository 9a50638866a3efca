package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a NestedScrollView root with a title, a search field and icon, two lists and a footer
 * text.
 */
public final class SearchScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final TextView footerText;

    /**
     * Eight views are stored as given; the two RecyclerViews are distinguished only by their
     * position in this list.
     */
    public SearchScrollBinding(@NonNull NestedScrollView scrollView, @NonNull TextView titleText, @NonNull ConstraintLayout container,
                               @NonNull EditText searchInput, @NonNull ImageView searchIcon, @NonNull RecyclerView firstRecyclerView,
                               @NonNull RecyclerView secondRecyclerView, @NonNull TextView footerText) {
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.container = container;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.footerText = footerText;
    }

    /**
     * Returns the NestedScrollView, so the whole layout scrolls as one view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return scrollView;
    }
}
