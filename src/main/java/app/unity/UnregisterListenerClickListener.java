/*
 * Click handler that logs the process name and detaches the IM message listener from the chat IPC
 * service when a service is present.
 */
package app.unity;

import android.view.View;

import com.cyrerio.uni.business.chat.ipc.ChatIpcService;
import com.cyrerio.uni.business.chat.ipc.ImClient;
import com.cyrerio.unity.UnityTestActivity;

import app.errors.ThrowableTracker;
import logging.AppLogger;
import app.bud.util.ProcessUtil;

public final class UnregisterListenerClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		int zeroCode = UnityTestActivity.zeroCode;

		AppLogger.INSTANCE.d("UnityTestActivity", "btnUnregisterListener " + ProcessUtil.getProcessName());
		try {
			// The static service is read once into a local, so the null check and the call use the
			// same reference.
			ChatIpcService service = ImClient.imService;
			if (service != null) {
				service.unregisterImMessageListener();
			}
		} catch (Exception e) {
			// Any exception from the IPC call is reported under code C0303 and never leaves the
			// click handler.
			ThrowableTracker.INSTANCE.track("C0303", "chat ipc unregister listener fail", e);
		}
	}
}
