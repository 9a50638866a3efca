/*
 * Builds an analytics event by filling one JSONObject, then hands the name and that same object,
 * not a copy, to AnalyticsManager.track, which stamps the time and passes both to each listener.
 * Every setter, alias and page shortcut ends in putString, so each write follows org.json's put
 * rules. Nothing is sent until track or send is called.
 */
package analytics

import org.json.JSONObject

/**
 * One analytics event: a name and its properties, sent to [AnalyticsManager] by [track].
 * The page fields are kept under the keys "page_name", "sub_page_name" and "page_element".
 * Setters return the event so that calls can be chained.
 */
open class TrackEvent(val eventName: String) {

    /**
     * JvmField lets Java callers read and fill the object directly, bypassing the setters.
     */
    @JvmField
    val properties = JSONObject()

    /**
     * A null page name stores nothing: org.json's put with a null value removes the key, so the
     * getter returns null.
     */
    constructor(eventName: String, pageName: String?) : this(eventName) {
        setPageName(pageName)
    }

    constructor(eventName: String, pageName: String?, pageElement: String?) : this(eventName, pageName) {
        setPageElement(pageElement)
    }

    /**
     * optString gives an empty string for a missing key, so takeIf tells an absent name (null)
     * from a stored one; a non-string value comes back as text.
     */
    var pageName: String?
        get() = properties.optString(PAGE_NAME).takeIf { properties.has(PAGE_NAME) }
        /**
         * The JVM name keeps this setter from clashing with setPageName(String?), which has the
         * same parameter list.
         */
        @JvmName("assignPageName") set(value) { putString(PAGE_NAME, value) }

    var subPageName: String?
        get() = properties.optString(SUB_PAGE_NAME).takeIf { properties.has(SUB_PAGE_NAME) }
        @JvmName("assignSubPageName") set(value) { putString(SUB_PAGE_NAME, value) }

    var pageElement: String?
        get() = properties.optString(PAGE_ELEMENT).takeIf { properties.has(PAGE_ELEMENT) }
        @JvmName("assignPageElement") set(value) { putString(PAGE_ELEMENT, value) }

    /**
     * Android's JSONObject.put throws JSONException for a NaN or infinite number; other values are
     * stored as given, and a key set twice keeps the last value.
     */
    fun putString(key: String, value: Any?): TrackEvent {
        properties.put(key, value)
        return this
    }

    fun put(key: String, value: Any?): TrackEvent = putString(key, value)
    /**
     * Same as put, with the arguments reversed.
     */
    fun put(value: Number, key: String): TrackEvent = putString(key, value)
    fun addParam(key: String, value: Any?): TrackEvent = putString(key, value)
    fun param(key: String, value: Any?): TrackEvent = putString(key, value)
    operator fun set(key: String, value: Any?) { putString(key, value) }

    // The value comes first in most callers; both orders are accepted.
    fun putInt(value: Int, key: String): TrackEvent = putString(key, value)
    fun putInt(key: String, value: Int): TrackEvent = putString(key, value)
    fun putLong(value: Long, key: String): TrackEvent = putString(key, value)
    fun putLong(key: String, value: Long): TrackEvent = putString(key, value)
    fun putBoolean(key: String, value: Boolean): TrackEvent = putString(key, value)
    fun setString(key: String, value: Any?): TrackEvent = putString(key, value)
    fun setInt(value: Int, key: String): TrackEvent = putString(key, value)

    fun setPageName(value: String?): TrackEvent = putString(PAGE_NAME, value)
    fun pageName(value: String?): TrackEvent = setPageName(value)
    fun setPage(value: String?): TrackEvent = setPageName(value)
    fun page(value: String?): TrackEvent = setPageName(value)

    fun setSubPageName(value: String?): TrackEvent = putString(SUB_PAGE_NAME, value)
    fun subPageName(value: String?): TrackEvent = setSubPageName(value)
    fun subpageName(value: String?): TrackEvent = setSubPageName(value)

    fun setPageElement(value: String?): TrackEvent = putString(PAGE_ELEMENT, value)
    fun pageElement(value: String?): TrackEvent = setPageElement(value)
    fun setElement(value: String?): TrackEvent = setPageElement(value)
    fun element(value: String?): TrackEvent = setPageElement(value)
    fun eventElement(value: String?): TrackEvent = setPageElement(value)

    fun source(value: String?): TrackEvent = putString("source", value)
    fun tab(value: String?): TrackEvent = putString("tab", value)

    fun track() {
        AnalyticsManager.track(eventName, properties)
    }

    /**
     * Only another name for track; each call hands the event on again.
     */
    fun send() = track()

    object EventFactory {
        @JvmStatic fun clickEvent(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun impressionEvent(pageName: String?) = TrackEvent(IMPRESSION, pageName)
        @JvmStatic fun pageViewEvent(pageName: String?) = TrackEvent(PAGE_VIEW, pageName)
        // Makes a click event, the same event name as clickEvent.
        @JvmStatic fun actionEvent(pageName: String?) = TrackEvent(CLICK, pageName)
    }

    companion object {
        const val PAGE_NAME = "page_name"
        const val SUB_PAGE_NAME = "sub_page_name"
        const val PAGE_ELEMENT = "page_element"
        const val CLICK = "click"
        const val IMPRESSION = "impr"
        const val PAGE_VIEW = "pv"

        @JvmStatic fun clickEvent(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun click(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun pageClick(pageName: String?) = TrackEvent(CLICK, pageName)
        /**
         * Has no JvmStatic, so Java reaches it through Companion.
         */
        fun page(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun forPage(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun eventGameDetailClick(pageName: String?) = TrackEvent(CLICK, pageName)
        @JvmStatic fun pv(pageName: String?) = TrackEvent(PAGE_VIEW, pageName)

        @JvmStatic fun create(eventName: String, pageName: String?) = TrackEvent(eventName, pageName)

        /** An event with two key/value pairs. */
        @JvmStatic
        fun create(eventName: String, key1: String, value1: Any?, key2: String, value2: Any?) =
            TrackEvent(eventName).putString(key1, value1).putString(key2, value2)

        /**
         * These only build the event; it reaches AnalyticsManager once track or send is called on
         * the result.
         */
        @JvmStatic fun track(eventName: String, pageName: String?) = TrackEvent(eventName, pageName)
        @JvmStatic fun track(eventName: String, pageName: String?, pageElement: String?) =
            TrackEvent(eventName, pageName, pageElement)
    }
}
