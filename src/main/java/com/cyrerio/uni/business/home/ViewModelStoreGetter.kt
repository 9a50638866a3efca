/*
 * Supplies the activity's view-model store when invoked, so ViewModelLazy scopes models to it.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
