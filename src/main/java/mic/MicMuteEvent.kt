package mic

/** Posted on the EventBus after a mic seat's audio was muted again when the room was unmuted. */
class MicMuteEvent
