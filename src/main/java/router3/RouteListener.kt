/*
 * Callback that receives the DRouter Request once a route matches.
 */
package router3

import com.didi.drouter.router.Request

interface RouteListener {
    fun onRouteMatched(request: Request)
}
