/*
 * Single-method interface with a no-argument onComplete, usable as a lambda.
 */
package app.follow

fun interface FollowCallback {
    fun onComplete()
}
