/*
 * Supplier that asks the wrapped FragmentProvider for its fragment and returns it as a
 * ViewModelStoreOwner, which androidx Fragment implements.
 */
package com.cyrerio.uni.business.feature

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelOwnerProvider(private val provider: FragmentProvider) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.provider.invoke() as ViewModelStoreOwner
    }
}
