/*
 * Supplies the activity's default view-model creation extras when invoked, as the extras producer
 * for ViewModelLazy.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
