/*
 * Groups the controller's root and eight child views as public final fields. It has no inflate or
 * bind of its own, so the caller must supply every view through the public constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.UniAvatarView2;

/**
 * Binding of the video controller's layout (uni_media_controller); UniMediaControllerView looks its
 * views up itself and hands them over in this order.
 */
public final class MediaControllerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final UniAvatarView2 avatar;
    @NonNull public final ImageView ivBack;
    @NonNull public final ImageView ivPlay;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvUserName;
    @NonNull public final ConstraintLayout userInfoArea;

    /**
     * Nothing is looked up or checked here. Several parameters share a type (two ImageViews, three
     * TextViews and two ConstraintLayouts), so a caller that swaps two of them still compiles but
     * gets the wrong views; follow the parameter order exactly.
     */
    public MediaControllerBinding(@NonNull ConstraintLayout rootView, @NonNull UniAvatarView2 avatar,
            @NonNull ImageView ivBack, @NonNull ImageView ivPlay, @NonNull LinearLayout llBottom,
            @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUserName,
            @NonNull ConstraintLayout userInfoArea) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.llBottom = llBottom;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
        this.userInfoArea = userInfoArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
