/*
 * Bus event contract: an integer action code plus optional untyped parameters.
 */
package com.cyrerio.uni.util.rx

import androidx.annotation.Keep

@Keep
interface RxBusEvent {

    val action: Int

    val params: Any?
}
