/*
 * Destroys the RTC engine when run, so it can be executed asynchronously.
 */
package app.rtc;

import io.agora.rtc.RtcEngine;

public final class DestroyEngineTask implements Runnable {

    public DestroyEngineTask() {}

    @Override
    public void run() {
        RtcEngine.destroy();
    }
}
