/*
 * Treats each emitted value as a network Result: it is passed first to onSuccess with a
 * SceneSource for the activity, then to handleError with a ChatHost for it.
 */
package com.cyrerio.uni.business.home

import lambda.LambdaBase
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import kotlin.jvm.functions.Function1

class ObserveBindingLambda(private val activity: GameDetailActivity) : LambdaBase(1),
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val result = value as Result<*>
        onSuccess(result, SceneSource(activity))
        handleError(result,
            ChatHost(activity))
    }

}
