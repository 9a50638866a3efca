/*
 * Click handler that logs the current process name and sends one fixed chat message through the
 * static ImClient.sendMessage call.
 */
package app.unity;

import android.view.View;

import com.cyrerio.uni.business.chat.ipc.ImClient;
import com.cyrerio.unity.UnityTestActivity;

import logging.AppLogger;
import app.bud.util.ProcessUtil;

public final class SendMessageClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		int zeroCode = UnityTestActivity.zeroCode;

		AppLogger.INSTANCE.d("UnityTestActivity", "btnSend " + ProcessUtil.getProcessName());
		// The second argument is a JSON object with objectName, content and extra fields, sent as
		// one string to the fixed target id in the first argument.
		ImClient.sendMessage("TWXV59V", "{\n" +
				"    \"objectName\": \"RC:TxtMsg\",\n" +
				"    \"content\": \"hello world\",\n" +
				"    \"extra\": \"12345\"\n" +
				"}");
	}

}
