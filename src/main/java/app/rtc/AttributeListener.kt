/*
 * Receives a changed attribute as a key and its new value.
 */
package app.rtc

interface AttributeListener {
    fun onAttributeChanged(key: String, value: String)
}
