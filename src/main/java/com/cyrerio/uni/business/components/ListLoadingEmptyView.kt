/*
 * Shows a loading animation, an empty image or an error layout over a list. The binding is made in
 * onFinishInflate, which also starts the frame animation and routes retry clicks to
 * ClickDispatcher3 with code 6. showLoadingState switches the view back to the loading layout. The
 * load listener stays null until setOnLoadListener is called.
 */
package com.cyrerio.uni.business.components

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.clicks.ClickDispatcher3
import app.ui.binding.LoadingEmptyBinding

/**
 * Description:加载数据时的加载动画、无网动画、空数据图片展示类
 */
class ListLoadingEmptyView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set only in onFinishInflate, so calling showLoadingState before the view has inflated throws
     * an UninitializedPropertyAccessException.
     */
    lateinit var binding: LoadingEmptyBinding

    var loadListener: UniListView.LoadDataListener? = null

    /**
     * 手动调用加载状态展示
     */
    fun showLoadingState() {
        binding.apply {
            // Loading shows the first-page and loading layouts and hides both the empty image and
            // the error layout.
            firstPage.visibility = VISIBLE
            loadingLayout.visibility = VISIBLE
            emptyImage.visibility = GONE
            errorLayout.visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LoadingEmptyBinding.bind(this)
        val determinateBar = binding.determinateBar
        // The cast needs determinateBar's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        val frameAnimation = determinateBar.drawable as AnimationDrawable
        frameAnimation.start()
        binding.retryButton.setOnClickListener(ClickDispatcher3(this, 6))
    }

    /**
     * 功能描述：设置加载监听器
     */
    fun setOnLoadListener(onLoadDataListener: UniListView.LoadDataListener) {
        loadListener = onLoadDataListener
    }
}
