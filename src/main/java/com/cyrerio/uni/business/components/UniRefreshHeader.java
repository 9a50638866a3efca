/*
 * Pull-to-refresh header built in code rather than from XML. The constructor inflates a header
 * layout into itself, hides one icon and keeps another for the animation. onStateChanged loads the
 * frame animation and starts it when the refresh state with ordinal 1 is entered. onFinish stops
 * the animation if it is still running, and the other callbacks do nothing.
 */
package com.cyrerio.uni.business.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/*
 * 下拉刷新header样式
 * */
@SuppressLint("RestrictedApi")
public class UniRefreshHeader extends LinearLayout implements RefreshHeader {

    public final ImageView iconView;
    /**
     * Null until the first matching state change; onFinish checks for null, so finishing before
     * any animation has started does nothing.
     */
    public AnimationDrawable animation;

    public UniRefreshHeader(Context context) {
        super(context, null, 0);
        View inflate = View.inflate(context, R.layout.view_refresh_header, this);
        ImageView imageView = inflate.findViewById(R.id.icon);
        // Only refresh_header_iv is kept for later use; the other icon is hidden at construction.
        imageView.setVisibility(GONE);
        iconView = inflate.findViewById(R.id.refresh_header_iv);
    }

    @Override
    public final void onStartAnimator(RefreshLayout refreshLayout, int max, int ttl) {

    }

    @Override
    public final int onFinish(@NonNull RefreshLayout refreshLayout, boolean fail) {
        // The isRunning check avoids stopping an animation that has already ended.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        return 0;
    }

    @Override
    public final void onHorizontalDrag(float p, int min, int max) {

    }

    @Override
    public final void onReleased(@NonNull RefreshLayout refreshLayout, int offset, int ttl) {

    }

    @Override
    public final void onMoving(boolean b, float p, int min, int max, int ttl) {

    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState old, RefreshState state) {
        // 进入序号为1的刷新状态时开始动画
        if (state.ordinal() == 1) {
            // The resource is set again on every entry into that state and the reference is
            // replaced, so onFinish always stops the most recent animation.
            iconView.setImageResource(R.drawable.uni_refresh_header_anim);
            animation = (AnimationDrawable) iconView.getDrawable();
            animation.start();
        }
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public final void onInitialized(RefreshKernel kernel, int max, int ttl) {

    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    /** The header is never opened by itself. */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
