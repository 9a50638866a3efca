package app.event

/**
 * Posted on the EventBus after the user's region was changed and saved.
 */
class RegionChangedEvent
