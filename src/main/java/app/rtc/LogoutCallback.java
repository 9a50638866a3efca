/*
 * Result callback for RTM logout that ignores both success and failure.
 */
package app.rtc;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public final class LogoutCallback implements ResultCallback<Void> {

    public LogoutCallback() {}

    @Override
    public void onSuccess(Void responseInfo) {}

    @Override
    public void onFailure(ErrorInfo errorInfo) {}
}
