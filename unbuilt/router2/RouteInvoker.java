/*
 * Resolves a path to a route and acts on it. invoke looks the path up in RouteRegistry's static
 * table, then the dynamic one, logs when neither has it, and otherwise copies the entry into this
 * object. The route type then selects between obtaining a provider and obtaining a plugin that is
 * called with methodName and arguments. Both are created by reflection from className and, when
 * cached is set, kept in SceneSource's shared providers map.
 */
package router2;

import cn.thinkingdata.android.router.plugin.IPlugin;
import cn.thinkingdata.android.router.plugin.MethodCall;
import cn.thinkingdata.android.router.provider.IProvider;
import cn.thinkingdata.android.utils.TDLog;

import app.HomeFragment;

import java.util.HashMap;

public final class RouteInvoker extends RouteEntry {
    public final HashMap arguments;
    public String methodName;
    public final String path;

    public RouteInvoker(String path) {
        this.arguments = new HashMap();
        this.path = path;
    }

    public final void invoke() {
        PluginCenter.getInstance();
        SceneSource source = SceneSource.getInstance();
        HashMap hashMap = RouteRegistry.routes;
        String requestPath = this.path;
        RouteEntry info = (RouteEntry) hashMap.get(requestPath);
        if (info == null) {
            // Reached only on a static miss; dynamicRoutes must be non-null by then or get throws
            // NullPointerException.
            info = (RouteEntry) RouteRegistry.dynamicRoutes.get(requestPath);
        }
        boolean found = false;
        if (info == null) {
            TDLog.e("ThinkingAnalytics.TRouter", "not find plugin：" + requestPath);
        } else {
            // Copying into the inherited fields lets the steps below read this.type,
            // this.className and this.cached.
            this.type = info.type;
            this.className = info.className;
            this.cached = info.cached;
            found = true;
        }
        if (found) {
            // the route type selects its case through the switch map
            int type = SceneSource$a.a[HomeFragment.ordinalOf(this.type)];
            HashMap mProviders = source.providers;
            switch (type) {
                case 1: // Provider
                    try {
                        // With cached set and an entry present, the stored object is reused;
                        // otherwise a new one is built through the public no-arg constructor and
                        // saved only if cached is true.
                        if (this.cached && mProviders.get(this.className) != null) {
                            IProvider provider = (IProvider) mProviders.get(this.className);
                        } else {
                            IProvider provider = (IProvider) Class.forName(this.className)
                                .getConstructor()
                                .newInstance();
                            if (this.cached) {
                                mProviders.put(this.className, provider);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // Plugin
                    MethodCall call = new MethodCall();
                    // methodName and arguments are whatever callers set before invoke; methodName
                    // may still be null.
                    call.method = this.methodName;
                    call.arguments = this.arguments;

                    try {
                        IPlugin plugin = null;
                        // Plugins share the providers map with case 1, keyed by class name, so a
                        // stored object of another type fails the cast and ends in the catch
                        // below.
                        if (this.cached && mProviders.get(this.className) != null) {
                            plugin = (IPlugin) mProviders.get(this.className);
                        }
                        if (plugin == null) {
                            plugin = (IPlugin) Class.forName(this.className)
                                .getConstructor()
                                .newInstance();
                            if (this.cached) {
                                mProviders.put(this.className, plugin);
                            }
                        }
                        plugin.onMethodCall(call);
                    } catch (Exception e) {
                        // Errors from reflection, the cast or the plugin itself are printed and
                        // swallowed here rather than rethrown.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
