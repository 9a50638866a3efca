package event

/** Posted on the event bus when the IM connection is taken over by another client (kicked offline). */
class ConnectionEvent
