package app.bud.util

import app.errors.ThrowableTracker
import com.cyrerio.uni.business.login.entity.LinkTag
import ie.i_2
import ie.l_2
import ie.n_2

object JsonUtil {
    @JvmField
    val gson = i_2()

    /**
     * 解析 JSON 列表
     */
    @JvmStatic
    fun <T> parseList(clazz: Class<T>?, json: String?): List<T> {
        // Any parse failure returns an empty list, never a partial one, and the error is logged.
        val beans = ArrayList<T>()
        try {
            val element: n_2 = gson.c(l_2::class.java, json)
            // JSON whose top level is not an array yields an empty list.
            if (element !is l_2) return emptyList()
            for (elementChild in element.d().b) {
                beans.add(gson.b(elementChild, clazz) as T)
            }
        } catch (e: Exception) {
            ThrowableTracker.trackError("C0110", "JsonUtil parseArray error", e)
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
            val element: n_2 = gson.c(l_2::class.java, json)
            if (element !is l_2) return emptyList()
            for (elementChild in element.d().b) {
                val innerElement: n_2 = gson.b(elementChild, l_2::class.java)
                // Inner items that are not arrays are skipped quietly, and no error is logged
                // here.
                if (innerElement is l_2) {
                    val tags = ArrayList<LinkTag>()
                    for (tagElement in innerElement.d().b) {
                        tags.add(gson.b(tagElement, LinkTag::class.java) as LinkTag)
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
        return gson.i(any)
    }

    /**
     * JSON 字符串转 对象
     */
    @JvmStatic
    fun <T> fromJson(clazz: Class<T>?, json: String?): T {
        // Unlike the list parsers, parse errors here reach the caller.
        return gson.c(clazz, json) as T
    }
}
