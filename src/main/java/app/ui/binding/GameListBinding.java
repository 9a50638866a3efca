/*
 * Binds fragment_game_list, a RelativeLayout root with nineteen required children: eight
 * TextViews, four RecyclerViews, three ImageViews, a divider, a LinearLayout, a
 * HorizontalScrollView and a UniListView. The two-argument inflate builds the layout against
 * parent without attaching it and looks up every child inside a labeled block. The first missing
 * id stops the lookups and is reported by name in a NullPointerException. The three-argument
 * inflate calls it and adds the root to parent only when asked, and the constructor just stores
 * each view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view instances, and a fresh inflate gives new views and a new binding.
 */
public final class GameListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView allTimeText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView gradeText;

    @NonNull
    public final RecyclerView gradeRecyclerView;

    @NonNull
    public final TextView publishText;

    @NonNull
    public final RecyclerView publishRecyclerView;

    /**
     * Looked up under the refresh_layout id; the field name and the id differ, so search the
     * layout for refresh_layout when changing this view.
     */
    @NonNull
    public final UniListView refreshList;

    @NonNull
    public final RecyclerView scoreRecyclerView;

    /**
     * Comes from the screening_ll id even though the view is a HorizontalScrollView, and the cast
     * in inflate requires that type.
     */
    @NonNull
    public final HorizontalScrollView screeningScroll;

    @NonNull
    public final TextView scriptsText;

    @NonNull
    public final TextView setDateText;

    @NonNull
    public final TextView setEndDateText;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final RecyclerView stateRecyclerView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final LinearLayout timeItemLl;

    @NonNull
    public final ImageView closeFilter;

    @NonNull
    public final ImageView scoreArrow;

    @NonNull
    public final ImageView publishArrow;

    /**
     * Parameters follow the same order as the lookups and the fields. Several neighbours share
     * TextView or RecyclerView types, so a swapped argument still compiles and silently binds the
     * wrong view.
     */
    public GameListBinding(@NonNull RelativeLayout root, @NonNull TextView allTimeText,
                           @NonNull View divider, @NonNull TextView gradeText,
                           @NonNull RecyclerView gradeRecyclerView, @NonNull TextView publishText,
                           @NonNull RecyclerView publishRecyclerView,
                           @NonNull UniListView refreshList,
                           @NonNull RecyclerView scoreRecyclerView,
                           @NonNull HorizontalScrollView screeningScroll,
                           @NonNull TextView scriptsText, @NonNull TextView setDateText,
                           @NonNull TextView setEndDateText, @NonNull TextView stateText,
                           @NonNull RecyclerView stateRecyclerView, @NonNull TextView timeText,
                           @NonNull LinearLayout timeItemLl, @NonNull ImageView closeFilter,
                           @NonNull ImageView scoreArrow, @NonNull ImageView publishArrow) {
        this.root = root;
        this.allTimeText = allTimeText;
        this.divider = divider;
        this.gradeText = gradeText;
        this.gradeRecyclerView = gradeRecyclerView;
        this.publishText = publishText;
        this.publishRecyclerView = publishRecyclerView;
        this.refreshList = refreshList;
        this.scoreRecyclerView = scoreRecyclerView;
        this.screeningScroll = screeningScroll;
        this.scriptsText = scriptsText;
        this.setDateText = setDateText;
        this.setEndDateText = setEndDateText;
        this.stateText = stateText;
        this.stateRecyclerView = stateRecyclerView;
        this.timeText = timeText;
        this.timeItemLl = timeItemLl;
        this.closeFilter = closeFilter;
        this.scoreArrow = scoreArrow;
        this.publishArrow = publishArrow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates the layout and adds it to parent when attachToParent is true.
     */
    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Shares the two-argument method's inflation and missing-view check. The layout is never
        // inflated attached; attaching happens afterwards here.
        GameListBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attach false makes inflate return the layout's own root rather than parent, while a
        // non-null parent still lets the inflater build layout params for that root.
        final View rootView = inflater.inflate(R.layout.fragment_game_list, parent, false);
        // Each lookup returns the child view with the given id, or null when it is absent.
        int id;
        // Any failed lookup breaks out of this labeled block to the code after it, with id holding
        // the id just tried. Success returns from inside the block, so the throw is reached only
        // on failure.
        missingId: {
            id = R.id.all_time;
            final TextView allTimeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.all_time);
            if (allTimeText == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is kept as a plain View, so no cast is made and any view type under that id
            // is accepted.
            final View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.grade;
            final TextView gradeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.grade);
            if (gradeText == null) {
                break missingId;
            }

            // Worked case: if grade_recycler_view is absent, all_time, divider and grade are
            // found, id becomes grade_recycler_view, the check below breaks, and none of the
            // lookups after it run.
            id = R.id.grade_recycler_view;
            final RecyclerView gradeRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.grade_recycler_view);
            if (gradeRecyclerView == null) {
                break missingId;
            }

            id = R.id.publish;
            final TextView publishText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.publish);
            if (publishText == null) {
                break missingId;
            }

            id = R.id.publish_recycler_view;
            final RecyclerView publishRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.publish_recycler_view);
            if (publishRecyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // If refresh_layout holds another view type, this cast throws ClassCastException
            // rather than the NullPointerException below.
            final UniListView refreshList = (UniListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (refreshList == null) {
                break missingId;
            }

            id = R.id.score_recycler_view;
            final RecyclerView scoreRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.score_recycler_view);
            if (scoreRecyclerView == null) {
                break missingId;
            }

            id = R.id.screening_ll;
            final HorizontalScrollView screeningScroll = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.screening_ll);
            if (screeningScroll == null) {
                break missingId;
            }

            id = R.id.scripts;
            final TextView scriptsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.scripts);
            if (scriptsText == null) {
                break missingId;
            }

            id = R.id.set_date;
            final TextView setDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.set_date);
            if (setDateText == null) {
                break missingId;
            }

            id = R.id.set_end_date;
            final TextView setEndDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.set_end_date);
            if (setEndDateText == null) {
                break missingId;
            }

            id = R.id.state;
            final TextView stateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.state);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.state_recycler_view;
            final RecyclerView stateRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.state_recycler_view);
            if (stateRecyclerView == null) {
                break missingId;
            }

            // Written with the fully qualified R, which is the same class as the imported R, so
            // this id resolves like the others.
            id = com.cyrerio.uni.R.id.time;
            final TextView timeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.cyrerio.uni.R.id.time);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.time_item_ll;
            final LinearLayout timeItemLl = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.time_item_ll);
            if (timeItemLl == null) {
                break missingId;
            }

            id = R.id.close_filter;
            final ImageView closeFilter = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.close_filter);
            if (closeFilter == null) {
                break missingId;
            }

            id = R.id.score_arrow;
            final ImageView scoreArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.score_arrow);
            if (scoreArrow == null) {
                break missingId;
            }

            id = R.id.publish_arrow;
            final ImageView publishArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.publish_arrow);
            if (publishArrow == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The root cast requires
            // fragment_game_list to have a RelativeLayout at its top.
            return new GameListBinding((RelativeLayout) rootView, allTimeText, divider, gradeText,
                    gradeRecyclerView, publishText, publishRecyclerView, refreshList,
                    scoreRecyclerView, screeningScroll, scriptsText, setDateText, setEndDateText,
                    stateText, stateRecyclerView, timeText, timeItemLl, closeFilter, scoreArrow,
                    publishArrow);
        }
        // Turns the numeric id into its resource name in package:type/entry form, for example one
        // ending in id/grade_recycler_view for the case traced above, so the message names the
        // view instead of a number.
        final String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a binding with a null view. The message is
        // the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
