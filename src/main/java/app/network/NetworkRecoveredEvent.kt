package app.network

/** Posted on the EventBus when the voice room's connection comes back after it was lost. */
class NetworkRecoveredEvent
