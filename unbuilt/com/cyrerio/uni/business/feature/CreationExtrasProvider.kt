/*
 * Supplier of CreationExtras for a view model: it passes the lazy owner to v0_2.a and, if the
 * result implements HasDefaultViewModelProviderFactory, returns its default creation extras;
 * otherwise it returns CreationExtras.Empty.
 */
package com.cyrerio.uni.business.feature

import androidx.fragment.app.v0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(private val lazy: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return v0_2.a(lazy).let { if (it is HasDefaultViewModelProviderFactory) it else null }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
