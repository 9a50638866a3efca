package party.mic

import app.party3.ChatSdk

/**
 * Runs the user operation for the dialog's uid, reporting back through UserOpCallback.
 */
class RegisterUserCallbackTask(private val receiver:UserProfileDialog) : Function0<Unit>{
    override fun invoke() {
        ChatSdk.getInstance().userService.operate(receiver.uid,UserOpCallback(receiver))
    }
}
