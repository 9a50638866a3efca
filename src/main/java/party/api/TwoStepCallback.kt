/*
 * Declares two callbacks, prepare and release, that every implementer must provide.
 */
package party.api

interface TwoStepCallback {

    fun prepare()

    fun release()
}
