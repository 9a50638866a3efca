package com.cyrerio.uni.business.timeline

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Base of the visitors list screen: the screen makes its binding in createBinding and reads it
 * back through binding().
 */
abstract class BaseListActivity : Hilt_VisitedListActivity<ViewBinding>() {

    abstract fun createBinding(layoutInflater: LayoutInflater): ViewBinding

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = createBinding(inflater)

    fun binding(): ViewBinding = binding
}
