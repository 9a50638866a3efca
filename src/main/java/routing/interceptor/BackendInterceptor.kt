/*
 * Hands each routed request to RouterGlobals.primaryNavigator's onIntercept when a navigator is
 * set. It then passes the request's URI string to isIgnoredRoute and calls request.c().a(). Each
 * instance logs its creation.
 */
package routing.interceptor

import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import logging.AppLogger as Logger
import router.RouterGlobals
import router.isIgnoredRoute

/**
 * 后端拦截器（DRouter）
 */
class BackendInterceptor: IRouterInterceptor {

    init {
        Logger.getInstance().debug("BackendInterceptor create");
    }

    override fun handle(request: Request) {
        //主导航器拦截 ， 进行处理策略判定
        RouterGlobals.primaryNavigator?.onIntercept(request);

        val uri: String = request.d.toString();
        isIgnoredRoute(uri);
        request.c().a();
    }
}
