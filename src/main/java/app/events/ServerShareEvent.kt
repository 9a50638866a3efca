package app.events

/** EventBus event: the friends picked to share a new server with (their uids). */
class ServerShareEvent(val ids: List<String>)
