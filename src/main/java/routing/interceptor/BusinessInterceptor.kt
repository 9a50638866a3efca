/*
 * Hands each routed request to RouterGlobals.secondaryNavigator's onIntercept when a navigator is
 * set. It then passes the URI string to isIgnoredRoute and calls request.c().a().
 */
package routing.interceptor

import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import logging.AppLogger as Logger
import router.RouterGlobals
import router.isIgnoredRoute

/**
 * 业务拦截器
 */
class BusinessInterceptor: IRouterInterceptor {

    init {
        Logger.getInstance().debug("BusinessInterceptor create");
    }

    override fun handle(request: Request) {
        //子导航器拦截 ， 进行处理策略判定
        RouterGlobals.secondaryNavigator?.onIntercept(request);
        val uri: String = request.d.toString();
        isIgnoredRoute(uri);
        request.c().a();
    }
}
