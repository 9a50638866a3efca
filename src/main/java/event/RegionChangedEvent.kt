package event

/**
 * Posted on the EventBus after the user's region was changed and saved; the lists that depend on
 * the region reload. Carries no data.
 */
class RegionChangedEvent
