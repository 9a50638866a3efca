/*
 * Adds view binding to BaseActivity. onCreate builds the binding through the subclass's
 * inflateBinding, makes its root the content view, and colours the navigation bar with uni_bg_1.
 * binding is lateinit, so every alias below throws if it is read before onCreate has set it.
 */
package com.cyrerio.compat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import com.cyrerio.uni.R

abstract class BaseCompatActivity<VB : androidx.viewbinding.ViewBinding> : BaseActivity() {
    lateinit var binding: VB

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        val initialColor = getColor(R.color.uni_bg_1)
        window.run {
            // The window must draw system bar backgrounds for navigationBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = initialColor
        }
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    // The screens read the binding under these names too.
    val viewBinding: VB
        get() = binding

    fun viewBinding(): VB = binding

    val mBinding: VB
        get() = binding

    fun requireBinding(): VB = binding

    val vb: VB
        get() = binding
}
