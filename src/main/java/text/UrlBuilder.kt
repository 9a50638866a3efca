package text

/** Joins the parts of a web address in order (a base URL, then a path) into the given builder. */
object UrlBuilder {
    @JvmStatic
    fun build(builder: StringBuilder, vararg parts: String): String {
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
}
