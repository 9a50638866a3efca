/*
 * Supplies the activity's default view-model factory when invoked, as the factory producer for
 * ViewModelLazy.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
