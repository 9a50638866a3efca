/*
 * Shows a grid of six menu items from one inflated layout and gives each item a click listener
 * object built with this view and an integer code. Both constructors bind straight away and
 * onFinishInflate binds only when no binding exists, so the layout is added once per instance. The
 * result listener is stored separately through setListener, which Java callers see as listenTo.
 */
package com.cyrerio.uni.business.feature.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.ClickDispatcher3
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.applovin.impl.SharedClickDispatcher5
import com.cyrerio.uni.R
import app.ui.binding.GridMenuBinding
import app.dispatch.ConfirmCancelClickListener
import ui.label.OnResultListener

class WorkTypeGalleryView : ConstraintLayout {

    constructor(context: Application) : super(context) {
        bindViews()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * lateinit: reading it before setListener runs throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OnResultListener

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    lateinit var binding: GridMenuBinding

    /**
     * JvmName avoids a JVM signature clash with the setter Kotlin generates for the listener
     * property.
     */
    @JvmName("listenTo")
    fun setListener(listener: OnResultListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Views built with the attrs constructor have already bound once, so the layout is only
        // added here when no binding exists yet.
        if (!::binding.isInitialized) {
            bindViews()
        }
    }

    /**
     * Each call inflates and adds another copy of the layout, so it should run once per instance.
     */
    fun bindViews() {
        val v = LayoutInflater.from(context).inflate(
            R.layout.view_work_type_gallery, null, false
        )
        binding = GridMenuBinding.bind(v)
        binding.root.let {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(it)
        }

        // The codes are passed on as given; itemTwo and itemFive share 8 and itemOne and itemFour
        // share 11, each through a different listener class.
        binding.itemTwo.setOnClickListener(ClickDispatcher3(this, 8))
        binding.itemSix.setOnClickListener(ConfirmCancelClickListener(this, 9))
        binding.itemFive.setOnClickListener(SharedClickDispatcher5(this, 8))
        binding.itemOne.setOnClickListener(SharedClickDispatcher(this, 11))
        binding.itemThree.setOnClickListener(SharedClickDispatcher2(this, 13))
        binding.itemFour.setOnClickListener(SharedClickDispatcher3(this, 11))
    }
}
