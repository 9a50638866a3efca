/*
 * Supplier of a ViewModelStore that passes the lazy owner to v0_2.a and returns the resulting
 * owner's viewModelStore, with no fallback.
 */
package com.cyrerio.uni.business.feature

import androidx.fragment.app.v0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return v0_2.a(lazy).viewModelStore
    }
}
