/*
 * Holds the list of server configurations, filled once when the object is first accessed. A JSON
 * array stored under the server_config key in key-value storage is parsed into ServerConfig
 * entries. When nothing is stored, a built-in JSON array of three entries with the same fields is
 * used instead.
 */
package app.server

import android.text.TextUtils
import com.cyrerio.uni.business.login.entity.ServerConfig
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

object ServerConfigs {

    @JvmField
    var servers: List<ServerConfig> = emptyList()

    init {
        // Stored server list, falling back to the built-in defaults
        val string = KvUtil.getString("server_config", "[\n    {\n        \"login_addr\": \"U2FsdGVkX1\\/iS3E\\/xGfOPAJt5zUE35Qe2affYjYsmxo=\",\n        \"html_addr\": \"https:\\/\\/pre.h5.game.example\\/prod\\/\",\n        \"mirror_addr\": \"\",\n        \"download_addr\": \"https:\\/\\/download.game.example\\/\",\n        \"name\": \"\u5916\u7f51\u5148\u884c\u670d\",\n        \"app_addr\": \"https:\\/\\/pre.web.game.example\\/\",\n        \"unity_addr\": \"pre.game.example:4043\",\n        \"upload_addr\": \"https:\\/\\/pre.web.game.example\\/\"\n    },\n    {\n        \"login_addr\": \"U2FsdGVkX1\\/f0+pfgZVit0LhfTrMsq6P9l03H13BjtA=\",\n        \"html_addr\": \"https:\\/\\/prd.h5.game.example\\/prod\\/\",\n        \"mirror_addr\": \"\",\n        \"download_addr\": \"https:\\/\\/cdn.server.game.example\\/\",\n        \"name\": \"\u5916\u7f51\u6b63\u5f0f\u670d\uff082.0\uff09\",\n        \"app_addr\": \"https:\\/\\/prd.web.game.example\\/\",\n        \"unity_addr\": \"prd.game.example:4043\",\n        \"upload_addr\": \"https:\\/\\/prd.web.game.example\\/\"\n    },\n    {\n        \"login_addr\": \"U2FsdGVkX19wn88AkWO9ceC7rBq\\/nt5qDXyaIOqRB5Q=\",\n        \"html_addr\": \"http:\\/\\/h5.game.example\\/test1\\/\",\n        \"mirror_addr\": \"192.168.32.188:8889\",\n        \"download_addr\": \"http:\\/\\/192.168.32.188:8080\\/\",\n        \"name\": \"\u5185\u7f51mirror\u670d\",\n        \"app_addr\": \"http:\\/\\/192.168.32.188:8080\\/\",\n        \"unity_addr\": \"192.168.32.188:4043\",\n        \"upload_addr\": \"http:\\/\\/192.168.32.188:8080\\/\"\n    }\n]")

        // TextUtils.isEmpty is true for null or zero-length text, so in that case parsing is
        // skipped and servers keeps its empty initial value.
        if (!TextUtils.isEmpty(string)) {
            servers = JsonUtil.parseList(
                ServerConfig::class.java,
                string
            )
        }
    }
}
