/*
 * Error callback that accepts a LitNetError and does nothing with it.
 */
package app.home.callbacks

import com.cyrerio.uni.network.LitNetError

/**
 * 忽略网络错误
 */
object IgnoreNetErrorHandler:(LitNetError)->Unit{
    override fun invoke(error: LitNetError) {

    }
}
