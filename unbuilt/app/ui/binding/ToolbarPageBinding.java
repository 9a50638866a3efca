package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a toolbar page: top-bar content, left and right icon/title slots, and the content area.
 */
public final class ToolbarPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout actTopBarContentLayout;

    @NonNull
    public final ConstraintLayout clContentView;

    @NonNull
    public final FrameLayout flContentLayout;

    @NonNull
    public final ImageView ivLeftView;

    @NonNull
    public final ImageView ivRightView;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView tvLeftViewTitle;

    @NonNull
    public final TextView tvRightViewTitle;

    /**
     * Nine parameters of repeating types; ConstraintLayouts, ImageViews and TextViews can be
     * swapped without a compile error, so keep this argument order.
     */
    public ToolbarPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actTopBarContentLayout, @NonNull ConstraintLayout clContentView, @NonNull FrameLayout flContentLayout, @NonNull ImageView ivLeftView, @NonNull ImageView ivRightView, @NonNull BaseToolbar toolbar, @NonNull TextView tvLeftViewTitle, @NonNull TextView tvRightViewTitle) {
        this.rootView = rootView;
        this.actTopBarContentLayout = actTopBarContentLayout;
        this.clContentView = clContentView;
        this.flContentLayout = flContentLayout;
        this.ivLeftView = ivLeftView;
        this.ivRightView = ivRightView;
        this.toolbar = toolbar;
        this.tvLeftViewTitle = tvLeftViewTitle;
        this.tvRightViewTitle = tvRightViewTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
