/*
 * Receives the result of an RTM login, writes it to holder.loggedIn, and only then posts the
 * listener notification through EventBus: a LoginNotifier on success, or an anonymous Runnable
 * carrying the error otherwise. Nothing is posted when no listener was given.
 */
package app.rtc;

import android.util.Log;

import concurrency.EventBus;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public final class LoginCallback implements ResultCallback<Void> {
    public final VoiceEngineHolder holder;
    public final VoiceEngineHolder.LoginResultListener listener;

    /**
     * The posted jobs tell listener the result (onLoginResult).
     */
    public LoginCallback(VoiceEngineHolder holder, VoiceEngineHolder.LoginResultListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void responseInfo) {
        final LoginCallback loginCallback = LoginCallback.this;
        final VoiceEngineHolder holder = loginCallback.holder;
        holder.loggedIn = true;
        if (loginCallback.listener != null) {
            // Skipped for a null listener because LoginNotifier calls it without a check; the
            // CallManager listeners that the notifier would also tell are skipped along with it.
            EventBus.post(new LoginNotifier(loginCallback));
        }
        LogUtil.log("VoiceEngineHolder", "login success!");
    }

    @Override
    public void onFailure(final ErrorInfo errorInfo) {
        final LoginCallback loginCallback = LoginCallback.this;
        final VoiceEngineHolder holder = loginCallback.holder;
        if (errorInfo.getErrorCode() == 8) { // error 8 is handled as a successful login
            holder.loggedIn = true;
            if (this.listener != null) {
                EventBus.post(new LoginNotifier(this));
            }
            LogUtil.log("VoiceEngineHolder", "login success!");
        } else {
            loginCallback.holder.loggedIn = false;
            if (loginCallback.listener != null) {
                // errorInfo is final so this job can hand it, with false, to onLoginResult.
                EventBus.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginCallback.this.listener.onLoginResult(false, errorInfo);
                    }
                });
            }
            Log.d("VoiceEngineHolder", "login failure!" + errorInfo.toString());
        }
    }
}
