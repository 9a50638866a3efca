/*
 * Callback for a follow request. A success posts the follow flag to micOnLiveData, and a failure
 * is ignored.
 */
package partychat

import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import app.party3.SimpleCallback

class FollowPartyListener(
    val model: PartyChatModel,
    val follow: Boolean
) : SimpleCallback<Void> {

    override fun onFail(code: Int, message: String?) {
    }

    override fun onSuccess() {
        // postValue lets this run off the main thread; observers receive the value on the main
        // thread.
        model.micOnLiveData.postValue(follow)
    }
}
