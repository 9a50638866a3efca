/*
 * A FrameLayout that inflates base_toolbar and wraps a Toolbar together with a separate title
 * TextView. It is configured from StyleableAttrs.toolbarAttrs. When includeStatusBar is true, the
 * view pads its top by the status bar height and onMeasure forces its height to the status bar
 * plus actionBarSize, so the toolbar content sits below the status bar. attachToActivity installs
 * the inner Toolbar as the activity's support action bar and clears its own title, leaving the
 * visible text to titleView.
 */
package com.cyrerio.compat

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import app.event.StyleableAttrs

import app.ui6.ColorResolver

import com.cyrerio.uni.R

class BaseToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val toolbar: Toolbar
    val titleView: TextView
    var includeStatusBar: Boolean

    init {
        includeStatusBar = true
        inflate(context, R.layout.base_toolbar, this)
        toolbar = findViewById<Toolbar>(R.id.internal_toolbar)!!
        titleView = findViewById<TextView>(R.id.toolbar_title)!!

        // The styled attributes are read by index, with defaults applying when an attribute is
        // absent.
        val styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.toolbarAttrs)

        styledAttrs.getBoolean(3, false)
        val bool3 = styledAttrs.getBoolean(3, false)
        val bool2 = styledAttrs.getBoolean(7, false)
        styledAttrs.getBoolean(1, false)
        val bool1 = styledAttrs.getBoolean(2, false)
        // Defaults to true, so status bar handling is on unless the attribute turns it off.
        includeStatusBar = styledAttrs.getBoolean(0, true)

        val statusBarInset = includeStatusBar

        if (bool3) {
            // Converts 1.5dp to pixels and rounds to the nearest pixel. Example: a density of 2.0
            // gives 1.5 * 2 + 0.5 = 3.5, truncated to 3 px.
            val dp = (1.5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            elevation = dp.toFloat()
        }

        if (bool2) {
            val trc = ContextCompat.getColor(getContext(), android.R.color.transparent)
            toolbar.setBackgroundColor(trc)
            setBackgroundColor(trc)
        }

        if (bool1) {
            toolbar.popupTheme = R.style.AppTheme_AppBarOverlay
        }

        // Defaults to 21 when unset. TextView.textSize is in scaled pixels.
        setTitleSize(styledAttrs.getFloat(6, 21.0f))
        // Zero insets and title margins let the custom title and navigation icon sit flush with
        // the edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.contentInsetStartWithNavigation = 0

        toolbar.setTitleMargin(0, 0, 0, 0)
        // Recycled after the last read; the attributes must not be used past this point.
        styledAttrs.recycle()

        // The padding uses the value captured at construction. Changing includeStatusBar later
        // changes onMeasure but not this padding.
        setPadding(
            0,
            if (statusBarInset) ColorResolver.statusBarHeight(this as View) else 0,
            0,
            0
        )
    }

    fun setTitleSize(size: Float) {
        this.titleView.textSize = size
    }

    fun attachToActivity(activity: AppCompatActivity, canGoBack: Boolean) {
        toolbar.setTitle("")
        setTitleStyle(R.style.Toolbar_TitleText)
        setNavigationIcon(R.mipmap.menu_back)
        activity.setSupportActionBar(toolbar)

        activity.supportActionBar?.apply {
            // With BaseActivity, pressing the up arrow shown here finishes the screen.
            setDisplayHomeAsUpEnabled(canGoBack)
        }

    }

    fun setNavigationIcon(resId: Int) {
        toolbar.setNavigationIcon(resId)
    }

    fun setTitleStyle(resId: Int) {
        toolbar.setTitleTextAppearance(context, resId)
    }

    fun setSubTitleStyle(resId: Int) {
        toolbar.setSubtitleTextAppearance(context, resId)
    }

    fun setTitle(title: CharSequence?) {
        // Only the custom TextView changes; the inner Toolbar's own title stays as
        // attachToActivity left it.
        titleView.text = title
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without the status bar, the parent's height spec is used as given.
        if (!includeStatusBar) {
            // 忽略状态栏
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // 状态栏高度（像素）
        val statusBarHeight: Int = ColorResolver.statusBarHeight(this)

        // 标准内容高度（像素）
        val context = context
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
        // Example: an actionBarSize of 56dp at density 3 gives 168 px; with a 72 px status bar,
        // the total forced height is 240 px.
        val contentHeight = TypedValue.complexToDimensionPixelSize(
            value.data,
            context.resources.displayMetrics
        )

        // 总高度
        val totalHeight = statusBarHeight + contentHeight

        // 强制精确高度测量
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY)
        )
    }
}
