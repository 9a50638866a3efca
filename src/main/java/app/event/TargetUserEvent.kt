/*
 * Carries a single target user id as a String.
 */
package app.event

class TargetUserEvent(val targetUserId: String)
