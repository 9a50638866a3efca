/*
 * Zero-argument function that reads the activity's ViewModelStore on every invoke rather than
 * once.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import lambda.LambdaBase
import kotlin.jvm.functions.Function0

class StoreLambdaCopy(private val activity: ComponentActivity) : LambdaBase(0), Function0<Any?> {
    override fun invoke(): Any? {
        return activity.viewModelStore
    }

}
