/*
 * Acts as an ObtainResult callback that ignores its argument.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.ObtainResult

object ObtainResultNoOp : (ObtainResult) -> Unit {
    override fun invoke(it: ObtainResult) {

    }
}
