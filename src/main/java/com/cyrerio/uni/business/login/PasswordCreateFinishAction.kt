/*
 * Wraps finishing the given PasswordCreateActivity as a function value.
 */
package com.cyrerio.uni.business.login

class PasswordCreateFinishAction(private val activity: PasswordCreateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
