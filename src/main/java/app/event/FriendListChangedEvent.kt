package app.event

/**
 * Posted when the friend requests have been seen; badges of new friends clear. Carries nothing.
 */
class FriendListChangedEvent
