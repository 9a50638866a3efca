/*
 * Rejects a route unless both its scheme and its host pass isTrustedSchema and isTrustedHost. On
 * rejection it calls request.c().b(), notifies RouterGlobals.navigator and returns. Otherwise it
 * rebuilds the URI as a string with the request's simple extras appended as query parameters,
 * passes it to request.b under internal_page_url, and calls request.c().a().
 */
package routing.interceptor

import android.net.Uri
import android.text.TextUtils
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import logging.AppLogger as Logger
import router.RouterGlobals
import router.isTrustedHost
import router.isTrustedSchema

/**
 * 基础安全校验拦截器
 *
 * 1.检查 schema
 * 校验是否被授信
 * 2.检查 host
 * 校验是否被授信
 */
class BasicSafetyInterceptor: IRouterInterceptor {

    init {
        Logger.getInstance().debug("BasicSafetyInterceptor create");
    }

    override fun handle(request: Request) {

        //检查 schema
        val uri = request.d;
        // A missing scheme or host becomes an empty string, so both checks always receive a
        // non-null value.
        val schema = uri.scheme ?: "";
        val isSchemaTrusted: Boolean = isTrustedSchema(schema);
        //检查 host
        val host = uri.host ?: "";
        val isHostTrusted = isTrustedHost(host);

        // Failing either check alone is enough to reject the route.
        if (!isSchemaTrusted || !isHostTrusted) {
            //  校验不通过
            Logger.getInstance().error(
                "BasicSafetyInterceptor schema or host doesn\'t match , schema: " + uri.scheme + " , host: " + uri.host
            )
            request.c().b();
            RouterGlobals.navigator?.onReject(request);
            // Returning here skips the URL rebuild and the request.c().a() call below.
            return;
        }

        try{
            val originTarget = request.d.toString();
            val target = StringBuilder(originTarget);
            // Extras are appended only when the URI has no query yet and request.b holds entries.
            // A URI that already has a query is passed on unchanged.
            if (!originTarget.contains("?") && request.b.size() > 0){
                var i: Int = 0;
                for (key in request.b.keySet()) {
                    i++;
                    val originValue = request.b.get(key!!);
                    // Keys equal to router_request_build_uri, keys containing :// and keys
                    // starting with DRouter_ are never appended.
                    if (TextUtils.equals(key, "router_request_build_uri") ||
                        key.contains("://") ||
                        key.startsWith("DRouter_")) {
                        continue;
                    }

                    // Only String, Int, Long, Double and Float values are appended; values of any
                    // other type are dropped.
                    if (originValue is String || originValue is Int
                        || originValue is Long || originValue is Double
                        || originValue is Float) {
                    //这些类型可以追加到 url 后面的
                        if (!target.contains("?")) {
                            target.append("?").append(Uri.encode(key)).append("=").append(Uri.encode(request.b.get(key).toString()));
                        } else {
                            target.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(request.b.get(key).toString()));
                        }
                    }
                }
            }

            val result = target.toString();
            // If nothing was appended, this is the original URI string.
            request.b("internal_page_url", result);
        }catch (throwable: Throwable){
            // After the failure is logged, request.c().a() below still runs.
            Logger.getInstance().error("${throwable.localizedMessage}BasicSafetyInterceptor setCompatRouteToIntent ");
        }



        request.c().a();
    }
}
