/*
 * Supplies the fixed scheme and authority that buildUri uses when no RouteConfig is set.
 */
package router

class DefaultRouteConfig : RouteConfig {
    override fun getScheme(): String = "sampleapp"
    override fun getAuthority(): String = "app.example"
}
