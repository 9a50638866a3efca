package app.event

/**
 * Posted on the event bus when a label has been saved, so the label lists reload.
 */
class SaveSuccessEvent
