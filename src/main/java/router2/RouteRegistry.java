/*
 * Static path-to-RouteEntry tables; dynamicRoutes stays null until something assigns it.
 */
package router2;

import java.util.HashMap;

public final class RouteRegistry {
    public static HashMap dynamicRoutes;
    public static final HashMap routes = new HashMap();
}
