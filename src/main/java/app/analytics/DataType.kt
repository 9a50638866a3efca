/*
 * Lists four analytics data categories; each string is a constructor argument only, not kept as a
 * property.
 */
package app.analytics

enum class DataType(value: String) {
    USER_DATA("user_data"),
    APP_DATA("app_data"),
    CUSTOM_DATA("custom_data"),
    CUSTOM_EVENTS("custom_events")
}
