/*
 * Wraps one shared Gson instance to parse JSON into typed lists, nested LinkTag lists and single
 * objects, and to serialize objects. The list parsers first read the text as a generic JsonElement
 * and accept only a top-level array. They return an empty list on non-array or malformed input
 * rather than throwing. fromJson and toJson pass straight through to Gson, so its exceptions reach
 * the caller.
 */
package app.bud.util

import app.errors.ThrowableTracker
import com.cyrerio.uni.business.login.entity.LinkTag
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

object JsonUtil {
    @JvmField
    val gson = Gson()

    /**
     * 解析 JSON 列表
     */
    @JvmStatic
    fun <T> parseList(clazz: Class<T>?, json: String?): List<T> {
        // A single element that fails conversion discards the whole result, and the failure is
        // tracked under C0110.
        val beans = ArrayList<T>()
        try {
            // Gson returns null for null or empty text, which is not a JsonArray, so the result is
            // an empty list.
            val element: JsonElement = gson.fromJson(json, JsonElement::class.java)
            if (element !is JsonArray) return emptyList()
            for (elementChild in element.asJsonArray) {
                beans.add(gson.fromJson(elementChild, clazz) as T)
            }
        } catch (e: Exception) {
            ThrowableTracker.track("C0110", "JsonUtil parseArray error", e)
            return emptyList()
        }
        return beans
    }

    /**
     * 解析嵌套的 JSON 列表
     */
    @JvmStatic
    fun parseNestedList(json: String?): List<List<LinkTag>> {
        val beans = ArrayList<List<LinkTag>>()
        try {
            val element: JsonElement = gson.fromJson(json, JsonElement::class.java)
            if (element !is JsonArray) return emptyList()
            for (elementChild in element.asJsonArray) {
                val innerElement: JsonElement = gson.fromJson(elementChild, JsonElement::class.java)
                // Inner elements that are not arrays are skipped silently. A parse failure here
                // returns an empty list without tracking.
                if (innerElement is JsonArray) {
                    val tags = ArrayList<LinkTag>()
                    for (tagElement in innerElement.asJsonArray) {
                        tags.add(gson.fromJson(tagElement, LinkTag::class.java) as LinkTag)
                    }
                    beans.add(tags)
                }
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return beans
    }

    /**
     * 对象转 JSON 字符串
     */
    @JvmStatic
    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }

    /**
     * JSON 字符串转 对象
     */
    @JvmStatic
    fun <T> fromJson(clazz: Class<T>?, json: String?): T {
        // There is no catch here, so malformed JSON throws to the caller.
        return gson.fromJson(json, clazz) as T
    }
}
