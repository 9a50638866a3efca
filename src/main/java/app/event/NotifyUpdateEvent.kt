package app.event

/**
 * Posted on the event bus when the unread notice counts have been fetched anew.
 */
class NotifyUpdateEvent
