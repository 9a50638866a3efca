package party.api

/**
 * The party float window the app shows over its screens while the user is in a room.
 */
interface FeatureType {
    fun show()
    fun dismiss()
}
