package app.event

/**
 * Posted when sign-in is done or given up: each login screen that receives it closes its activity.
 */
class CloseLoginEvent
