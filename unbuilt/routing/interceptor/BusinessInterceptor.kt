package routing.interceptor

import com.didi.drouter.router.d_2
import com.didi.drouter.router.i_2
import logging.AppLogger as Logger
import router.RouterGlobals
import router.isIgnoredRoute

/**
 * 业务拦截器
 */
class BusinessInterceptor: d_2 {

    init {
        Logger.getInstance().debug("BusinessInterceptor create");
    }

    /**
     * Same flow as BackendInterceptor, but it notifies the secondary navigator.
     */
    override fun handle(request: i_2) {
        //子导航器拦截 ， 进行处理策略判定
        RouterGlobals.secondaryNavigator?.onIntercept(request);
        val uri: String = request.d.toString();
        isIgnoredRoute(uri);
        // Always continues the chain, whatever the navigator or isIgnoredRoute returned.
        request.c().a();
    }
}
