/*
 * Wraps one Pair of a String and an Int as its event value.
 */
package app.event

class PairEvent(val event: Pair<String, Int>)
