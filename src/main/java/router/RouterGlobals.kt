/*
 * Holds process-wide router state: the URI config read by buildUri, and the trusted and ignored
 * sets read by the RouteCheck functions. The sets start empty, and while empty every check returns
 * false.
 */
package router

import navigation.CollaboratorDialogHost
import routing.interceptor.RouteCallback
import java.util.HashSet

object RouterGlobals {
    var primaryNavigator: RouteCallback? = null
    var secondaryNavigator: RouteCallback? = null
    var navigator: CollaboratorDialogHost? = null
    var uriConfig: RouteConfig? = null

    val trustedSchemas: HashSet<String> = hashSetOf()
    val trustedHosts: HashSet<String> = hashSetOf()
    val ignoredRoutes: HashSet<String> = hashSetOf()
}
