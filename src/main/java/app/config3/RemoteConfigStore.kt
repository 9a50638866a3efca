/*
 * Holds the data object from the last accepted remote-config response and reads typed values from
 * it, with the caller's default as fallback.
 */
package app.config3

import org.json.JSONObject

object RemoteConfigStore {
    var configData: JSONObject = JSONObject()

    fun getInt(key: String, defaultValue: Int): Int {
        val v = getConfigValue(defaultValue, key)
        // An Int default makes getConfigValue return optInt's Int, so this cast holds.
        return (v as Number).toInt()
    }

    // key 可用 "." 分隔多级；路径中断时回退到根配置按最后一级 key 查找
    fun getConfigValue(defaultValue: Any, key: String): Any {
        val (config, actualKey) = if (key.contains(".")) {
            val parts = key.split(".").toMutableList()
            val lastKey = parts.removeLast()
            var current: Any? = configData
            var ok = true
            for (k in parts) {
                val node = (current as? JSONObject)
                if (node != null) {
                    current = node.opt(k)
                    if (current != null) {
                        continue
                    }
                }
                ok = false
                break
            }
            // For example, "a.b.c" reads c from a.b, but if a is missing or a.b is not an object,
            // c is read from the root instead.
            if (ok && current is JSONObject) Pair(current, lastKey) else Pair(configData, lastKey)
        } else {
            Pair(configData, key)
        }

        // The default's runtime type picks the opt method; a Double default, for example, throws.
        return when (defaultValue) {
            is Int -> config.optInt(actualKey, defaultValue)
            is String -> config.optString(actualKey, defaultValue)
            is Long -> config.optLong(actualKey, defaultValue)
            is Boolean -> config.optBoolean(actualKey, defaultValue)
            else -> throw IllegalArgumentException("wrong type")
        }
    }
}
