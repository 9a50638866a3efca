/*
 * Pull-to-refresh header for the SmartRefreshLayout library that plays a frame animation while
 * refreshing. onFinishInflate binds the layout, sets the animation drawable on the icon and keeps
 * a reference to it. onStartAnimator starts the animation and onFinish stops it. The remaining
 * callbacks are empty, so drag distance and state changes do not alter the view.
 */
package com.cyrerio.uni.business.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.ui.binding.RefreshHeaderBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RefreshView extends LinearLayout implements RefreshHeader {

  public AnimationDrawable animation;

  public RefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RefreshHeaderBinding binding;

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    binding = RefreshHeaderBinding.bind(this);
    binding.iconView.setImageResource(R.drawable.refresh_anim);
    // The cast assumes R.drawable.refresh_anim inflates to an AnimationDrawable; any other
    // drawable type throws ClassCastException here.
    animation = (AnimationDrawable) binding.iconView.getDrawable();
  }

  @Override
  public final void onStartAnimator(@NonNull RefreshLayout refreshLayout, int max, int ttl) {
    // The animation is null until onFinishInflate has run, so a header created without inflation
    // skips starting it.
    if (animation != null) {
      animation.start();
    }
  }

  @Override
  public final int onFinish(@NonNull RefreshLayout refreshLayout, boolean fail) {
    if (animation != null) {
      animation.stop();
    }
    // Returning 0 gives no extra finish-animation time before the layout closes the header.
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
  public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState old, @NonNull RefreshState state) {

  }

  @Override
  public void setPrimaryColors(int... ints) {

  }

  @Override
  public final void onInitialized(@NonNull RefreshKernel kernel, int max, int ttl) {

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
    // Translate makes the header move along with the content as it is pulled.
    return SpinnerStyle.Translate;
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }
}
