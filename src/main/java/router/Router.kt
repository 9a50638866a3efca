package router

import com.didi.drouter.router.Request
import router4.Navigator.navigate as navigatePath

/**
 * The router as the screens call it: [build] (also [buildUri], [createUri]) makes a request for a
 * route as [buildUri] in RouteUri.kt does, [navigate] opens a path with extras as
 * router4.Navigator does.
 */
object Router {
    @JvmStatic
    fun build(route: String): Request = router.buildUri(route)

    @JvmStatic
    fun buildUri(route: String): Request = router.buildUri(route)

    @JvmStatic
    fun createUri(route: String): Request = router.buildUri(route)

    @JvmStatic
    fun navigate(path: String, params: Map<String, Any?>?) = path.navigatePath(params)
}
