/*
 * Event contract carrying an integer action and optional untyped parameters.
 */
package com.cyrerio.uni.common.rx

import androidx.annotation.Keep

@Keep
interface RxBusEvent {
    fun getAction(): Int
    fun getParams(): Any?
}
