/*
 * Calls takeDownMic for the dialog's uid; a UserOpCallback handles the outcome.
 */
package party.mic

import app.party3.Analytics

class RegisterUserCallbackTask(private val receiver:PartyUserInfoDialog) : Function0<Unit>{
    override fun invoke() {
        Analytics.sdkTracker.takeDownMic(receiver.uid,UserOpCallback(receiver))
    }
}
