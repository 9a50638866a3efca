/*
 * Supplier of a ViewModelProvider.Factory: it passes the lazy owner to v0_2.a and, when the result
 * implements HasDefaultViewModelProviderFactory, returns that owner's default factory. Otherwise
 * it falls back to the fragment's own default factory, the only use of the fragment.
 */
package com.cyrerio.uni.business.feature

import androidx.fragment.app.Fragment
import androidx.fragment.app.v0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return v0_2.a(lazy).let { if (it is HasDefaultViewModelProviderFactory) it else null }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
