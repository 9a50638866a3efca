/*
 * Binds the views of a game card whose root is a GameItemView. bind looks up eighteen child ids in
 * turn under the root and throws at the first one that is absent. It then passes nine of those
 * views, with the root, to the constructor; the other ids still have to be present for bind to
 * succeed. missingId builds the exception, so every check reports the same message format. The
 * views are kept in public final fields, so holders read them directly and never search the tree
 * again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.core.view.DraftCardView;
import com.cyrerio.uni.business.home.view.GameItemView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class GameItemBinding implements ViewBinding {
    @NonNull
    public final GameItemView rootView;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final DraftCardView draftView;

    @NonNull
    public final FrameLayout flCard;

    @NonNull
    public final ImageView gameIvCover;

    @NonNull
    public final ImageView gameRecreateBadge;

    @NonNull
    public final TextView gameTvName;

    @NonNull
    public final ImageView more;

    /**
     * Filled from the iv_border id.
     */
    @NonNull
    public final ImageView border;

    /**
     * Filled from the tv_draft_status id, not from an id that matches the field name.
     */
    @NonNull
    public final TextView draftViewTips;

    /**
     * The parameter list puts border before more, the reverse of the field order; positional
     * callers must follow the parameter list.
     */
    public GameItemBinding(@NonNull GameItemView rootView, @NonNull ConstraintLayout cardContainer, @NonNull DraftCardView draftView, @NonNull FrameLayout flCard,
                            @NonNull ImageView gameIvCover, @NonNull ImageView gameRecreateBadge, @NonNull TextView gameTvName,
                            @NonNull ImageView border, @NonNull ImageView more, @NonNull TextView draftViewTips) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.draftView = draftView;
        this.flCard = flCard;
        this.gameIvCover = gameIvCover;
        this.gameRecreateBadge = gameRecreateBadge;
        this.gameTvName = gameTvName;
        this.more = more;
        this.border = border;
        this.draftViewTips = draftViewTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The order of the lookups decides which id is reported when several are missing, because the
     * first absent one in the sequence throws. For example, if both fl_card and more are missing,
     * the message names fl_card.
     */
    @NonNull
    public static GameItemBinding bind(@NonNull View view) {
        // findChildViewById searches below the given view, not the view itself, and returns null
        // when the id is not found; each check turns that null into an exception.
        ConstraintLayout cardContainer = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.card_container);
        if (cardContainer == null) {
            throw missingId(view, com.cyrerio.uni.R.id.card_container);
        }

        ImageView coworkerBadge = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.coworker_badge);
        if (coworkerBadge == null) {
            throw missingId(view, com.cyrerio.uni.R.id.coworker_badge);
        }

        DraftCardView draftView = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.draft_view);
        if (draftView == null) {
            throw missingId(view, com.cyrerio.uni.R.id.draft_view);
        }

        FrameLayout flCard = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.fl_card);
        if (flCard == null) {
            throw missingId(view, com.cyrerio.uni.R.id.fl_card);
        }

        ImageView gameCompetitionBadge = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_competition_badge);
        if (gameCompetitionBadge == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_competition_badge);
        }

        LitCornerImageView gameIvBg = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_iv_bg);
        if (gameIvBg == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_iv_bg);
        }

        ImageView gameIvCover = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_iv_cover);
        if (gameIvCover == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_iv_cover);
        }

        ImageView gameRecreateBadge = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_recreate_badge);
        if (gameRecreateBadge == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_recreate_badge);
        }

        TextView gameTvLikeCount = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_tv_like_count);
        if (gameTvLikeCount == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_tv_like_count);
        }

        TextView gameTvName = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_tv_name);
        if (gameTvName == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_tv_name);
        }

        TextView gameTvVisitedCount = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.game_tv_visited_count);
        if (gameTvVisitedCount == null) {
            throw missingId(view, com.cyrerio.uni.R.id.game_tv_visited_count);
        }

        ImageView border = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.iv_border);
        if (border == null) {
            throw missingId(view, com.cyrerio.uni.R.id.iv_border);
        }

        LinearLayout likeContainer = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.like_container);
        if (likeContainer == null) {
            throw missingId(view, com.cyrerio.uni.R.id.like_container);
        }

        ImageView more = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.more);
        if (more == null) {
            throw missingId(view, com.cyrerio.uni.R.id.more);
        }

        ImageView topLeftBadge = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.top_left_badge);
        if (topLeftBadge == null) {
            throw missingId(view, com.cyrerio.uni.R.id.top_left_badge);
        }

        TextView draftViewTips = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.tv_draft_status);
        if (draftViewTips == null) {
            throw missingId(view, com.cyrerio.uni.R.id.tv_draft_status);
        }

        TextView viewCount = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.view_count);
        if (viewCount == null) {
            throw missingId(view, com.cyrerio.uni.R.id.view_count);
        }

        LinearLayout visitedContainer = ViewBindings.findChildViewById(view, com.cyrerio.uni.R.id.visited_container);
        if (visitedContainer == null) {
            throw missingId(view, com.cyrerio.uni.R.id.visited_container);
        }

        // The root is cast to GameItemView, so binding a tree with a different root type throws
        // ClassCastException even after every child check has passed.
        return new GameItemBinding(
                (GameItemView) view,
                cardContainer,
                draftView,
                flCard,
                gameIvCover,
                gameRecreateBadge,
                gameTvName,
                border,
                more,
                draftViewTips);
    }

    /**
     * Returns the exception instead of throwing it, so each call site reads throw missingId(...)
     * and the compiler sees that branch end. The message carries the id's package:type/entry
     * resource name.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

}
