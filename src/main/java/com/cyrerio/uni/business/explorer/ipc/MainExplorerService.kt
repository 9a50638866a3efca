/*
 * Lets bound clients pick media: onBind returns one shared binder, and its pickMedia starts
 * ExplorerHolderActivity through its launcher. It hands that launcher a forwarder that passes the
 * picked paths back to the client's MediaSelectCallback.
 */
package com.cyrerio.uni.business.explorer.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.cyrerio.uni.business.explorer.ExplorerHolderActivity

/**
 * This is a service which help user select files
 */
class MainExplorerService : Service(){

    /**
     * Created once for each service instance, so every client that binds gets this same binder.
     */
    private val binder = MainExplorerBinder()
    class MainExplorerBinder: MainExplorer.MainExplorerStub(){

        class ListResultForwarder(
            private val callback: MediaSelectCallback?
        ) : ExplorerHolderActivity.PickCallback {
            override fun onPicked(list: List<String>) {
                // A null or empty pick sends nothing, so the client's callback is never called in
                // that case.
                if (list.isNullOrEmpty()) {
                    return
                }
                try {
                    callback?.onSuccess(list)
                } catch (e: RemoteException) {
                    // The client process is gone; there is no one left to receive the result.
                }
            }
        }

        override fun pickMedia(
            pickMode: Int,
            maxVideoSizeMb: Long,
            pickCount: Int,
            callback: MediaSelectCallback?
        ) {
            ExplorerHolderActivity.Launcher.start2(pickCount,maxVideoSizeMb,pickMode,ListResultForwarder(callback))
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
