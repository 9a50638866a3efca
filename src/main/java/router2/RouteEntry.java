/*
 * Describes one route: a type code, the class name that RouteInvoker instantiates by reflection,
 * and whether that instance is kept for reuse.
 */
package router2;

public class RouteEntry {


    /**
     * 路由类型
     */
    public int type;
    /**
     * 插件的className
     */
    public String className;
    /**
     * 是否缓存
     */
    public boolean cached;

    public RouteEntry(int type, String className, boolean cached) {
        this.type = type;
        this.className = className;
        this.cached = cached;
    }
    /**
     * Leaves every field at its default for subclasses such as RouteInvoker, which fill them after
     * lookup.
     */
    public RouteEntry() {
    }
}
