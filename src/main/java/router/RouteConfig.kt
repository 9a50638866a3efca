/*
 * Provides the scheme and authority that buildUri puts before routes starting with a slash.
 */
package router

interface RouteConfig {
    fun getScheme(): String
    fun getAuthority(): String
}
