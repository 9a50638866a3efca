/*
 * A PartyEventTask subclass that adds only a Long delayMillis property.
 */
package app.party4

class PartyDelayedTask(val delayMillis: Long) : PartyEventTask()
