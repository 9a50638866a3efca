/*
 * Maps each share target to its analytics channel name and the Android package that intents
 * address.
 */
package app.share

enum class SharePlatform(val appName: String, val packageName: String) {
    FACEBOOK("facebook", "com.facebook.katana"),
    TWITTER("twitter", "com.twitter.android"),
    INSTAGRAM("instagram", "com.instagram.android"),
    WHATSAPP("whatsapp", "com.whatsapp");
}
