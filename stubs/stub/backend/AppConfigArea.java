/*
 * Part of the stub backend (see StubBackend): the app configuration the app fetches at start
 * (HomeApiService.loadAppConf, RemoteConfigApi.fetchRemoteConfigs / fetchAsrConfig,
 * LoginApi.getMaterialJumpPage after a registration). Each starts empty; a test sets what the
 * server holds through the public fields.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AppConfigArea implements StubBackend.Area {

    /** What LoadAppConf answers (AppConfig's fields). */
    public final JsonObject appConfig = new JsonObject();
    /** What "remote-configs" answers as data. */
    public final JsonObject remoteConfigs = new JsonObject();
    /** What "ab_testing/asr" answers (AsrBean's fields). */
    public final JsonObject asrConfig = new JsonObject();
    /** The app list the client last posted with LoadAppConf. */
    public JsonArray lastAppList = new JsonArray();
    /** The page a new user is sent to first ("" for none). */
    public String materialJumpPage = "";
    /** What the client last posted with material-jump-page (its install attribution). */
    public JsonObject lastJumpPageParams = new JsonObject();

    @Override
    public void register(StubBackend.Routes routes) {
        routes.post("api/game/request?cmd=LoadAppConf", req -> {
            JsonElement list = req.json().get("app_list");
            if (list != null && list.isJsonArray()) lastAppList = list.getAsJsonArray();
            return appConfig;
        });
        routes.get("/api/ms/v1/uni/remote-configs", req -> remoteConfigs);
        routes.get("/api/ms/v1/uni/ab_testing/asr", req -> asrConfig);
        routes.post("/api/ms/v1/uni/remote-configs/material-jump-page", req -> {
            lastJumpPageParams = req.json();
            JsonObject page = new JsonObject();
            page.addProperty("page_route", materialJumpPage);
            return page;
        });
    }
}
