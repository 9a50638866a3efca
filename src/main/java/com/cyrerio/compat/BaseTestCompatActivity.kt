/*
 * Inflates and shows the subclass's binding like BaseCompatActivity, then calls finish() at the
 * end of onCreate, so the screen closes right after creation.
 */
package com.cyrerio.compat

import android.os.Bundle
import android.view.LayoutInflater

abstract class BaseTestCompatActivity<VB : androidx.viewbinding.ViewBinding> : BaseActivity() {
    lateinit var binding: VB

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        finish()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB
}
