package app.rtc;

import android.content.Context;
import android.util.Log;

import com.cyrerio.uni.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

public final class VoiceEngineHolder extends IRtcEngineEventHandler {

    public RtmClient client;
    public RtcEngine rtcEngine;
    public boolean loggedIn = false;
    /**
     * Lazily creates the RTM client with a listener bound to this holder; any creation failure is
     * rethrown as a RuntimeException.
     */
    public final RtmClient getRtmClient() {
        if (this.client == null) {
            synchronized (this) {
                if (this.client != null) return this.client;
                try {
                    // CallManager.INSTANCE.getAppContext() must be set before the first call; the app id comes
                    // from resources.
                    Context context = CallManager.INSTANCE.getAppContext();
                    client = RtmClient.createInstance(
                        context,
                        context.getString(R.string.agora_app_id),
                        new RtmEventListener(this)
                    );
                } catch (Exception ex) {
                    Log.d("VoiceEngineHolder", "RTM SDK init fatal error!");
                    throw new RuntimeException("You need to check the RTM init process.");
                }
            }
        }
        return client;
    }

    /**
     * Lazily creates the voice engine, with this holder as its first event handler, and hands it to
     * the configured EngineReadyListener (CallManager.rtcListener); a creation failure is rethrown
     * as a RuntimeException.
     */
    public final RtcEngine getRtcEngine() {
        if (this.rtcEngine == null) {
            synchronized (this) {
                if (this.rtcEngine == null) {
                    try {
                        Context context = CallManager.INSTANCE.getAppContext();
                        RtcEngine engine = RtcEngine.create(context, context.getString(R.string.agora_app_id), this);
                        EngineReadyListener listener = CallManager.INSTANCE.getRtcListener();
                        if (listener != null) {
                            listener.onEngineCreated(engine);
                        }
                        rtcEngine = engine;
                    } catch (Exception ex) {
                        Log.d("VoiceEngineHolder", "RTC SDK init fatal error!");
                        throw new RuntimeException("You need to check the RTC init process.");
                    }
                }
            }
        }
        return rtcEngine;
    }

    /** Told the RTM login's result (LoginCallback): true and no error, or false and the error. */
    public interface LoginResultListener {
        void onLoginResult(boolean success, io.agora.rtm.ErrorInfo error);
    }
}
