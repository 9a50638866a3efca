/*
 * Zero-argument function returning the activity's ViewModelStore, looked up each time it is
 * invoked.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import lambda.LambdaBase
import kotlin.jvm.functions.Function0

class StoreLambda(private val activity: ComponentActivity) : LambdaBase(0), Function0<Any?> {
    override fun invoke(): Any? {
        return activity.viewModelStore
    }

}
