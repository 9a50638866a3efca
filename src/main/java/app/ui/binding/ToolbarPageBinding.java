/*
 * Inflates activity_chat_list_manage and exposes fifteen child views under a ConstraintLayout root
 * as public fields. Both inflate overloads lead into bind. The one-argument form passes no parent;
 * the three-argument form inflates against the given parent and adds the root to it when asked.
 * bind looks each id up and hands the results straight to the constructor, in parameter order,
 * without checking any of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a toolbar page: top-bar content, left and right icon/title slots, and the content area; on
 * the chat list manage page also the fragment container and the "read" (header: subtitle, right
 * icon) and "delete" (content: title, left icon) actions.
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

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView leftIcon;

    public ToolbarPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actTopBarContentLayout, @NonNull ConstraintLayout clContentView, @NonNull FrameLayout flContentLayout, @NonNull ImageView ivLeftView, @NonNull ImageView ivRightView, @NonNull BaseToolbar toolbar, @NonNull TextView tvLeftViewTitle, @NonNull TextView tvRightViewTitle, @NonNull FrameLayout container, @NonNull ConstraintLayout headerContainer, @NonNull TextView subtitleView, @NonNull ImageView rightIcon, @NonNull ConstraintLayout contentContainer, @NonNull TextView titleView, @NonNull ImageView leftIcon) {
        this.rootView = rootView;
        this.actTopBarContentLayout = actTopBarContentLayout;
        this.clContentView = clContentView;
        this.flContentLayout = flContentLayout;
        this.ivLeftView = ivLeftView;
        this.ivRightView = ivRightView;
        this.toolbar = toolbar;
        this.tvLeftViewTitle = tvLeftViewTitle;
        this.tvRightViewTitle = tvRightViewTitle;
        this.container = container;
        this.headerContainer = headerContainer;
        this.subtitleView = subtitleView;
        this.rightIcon = rightIcon;
        this.contentContainer = contentContainer;
        this.titleView = titleView;
        this.leftIcon = leftIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. Passing parent still lets the root's layout params be generated for that
        // parent type.
        View root = inflater.inflate(R.layout.activity_chat_list_manage, parent, false);
        if (attachToParent) {
            // Adding the root after inflation gives the same tree as inflating with attach set to
            // true, while root keeps pointing at the inflated view that bind needs.
            parent.addView(root);
        }
        // Binding runs after any attach, so when attachToParent is true the returned binding's
        // root is already inside parent.
        return bind(root);
    }

    /**
     * No id is checked here. Each field receives whatever findChildViewById returns, and a view
     * found with the wrong class fails its cast with ClassCastException.
     */
    @NonNull
    public static ToolbarPageBinding bind(@NonNull View rootView) {
        // The arguments must stay aligned with the constructor's sixteen parameters; the casts and
        // ids are listed in the same positional order, root first.
        return new ToolbarPageBinding((ConstraintLayout) rootView,
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.act_top_bar_content_layout),
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_content_view),
                (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_content_layout),
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_left_view),
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right_view),
                (BaseToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_left_view_title),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_right_view_title),
                (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container),
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.header_container),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_view),
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.right_icon),
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_container),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view),
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.left_icon));
    }
}
