/*
 * Zero-argument function returning the activity's default ViewModel creation extras, read at each
 * invoke rather than captured once.
 */
package com.cyrerio.uni.business.home

import androidx.activity.ComponentActivity
import lambda.LambdaBase
import kotlin.jvm.functions.Function0

class CreationExtrasLambda(private val activity: ComponentActivity) : LambdaBase(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        return activity.defaultViewModelCreationExtras
    }

}
