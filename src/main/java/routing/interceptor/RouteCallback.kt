/*
 * Single-method callback that receives each Request handed to it during routing.
 */
package routing.interceptor

import com.didi.drouter.router.Request

/**
 * 用于路由时的回调
 */
interface RouteCallback {
    fun onIntercept(request: Request)
}
